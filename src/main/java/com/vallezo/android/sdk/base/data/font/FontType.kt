/*
 * Font categories with helpers that test for CUSTOMIZE and map a charset name to ENGLISH.
 */
package com.vallezo.android.sdk.base.data.font

enum class FontType {
    CJK, ENGLISH, ALL, CUSTOMIZE, SYSTEM;

    companion object {

        fun isCustom(fontType: FontType): Boolean {
            return fontType == CUSTOMIZE
        }

        /**
         * The name must match exactly: "ENGLISH" gives true, while "english" throws
         * IllegalArgumentException, which is caught and gives false.
         */
        fun isEnglishCharSet(charSet: String?): Boolean {
            return try {
                FontType.valueOf(charSet!!) == FontType.ENGLISH
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return false
            }

        }
    }
}
