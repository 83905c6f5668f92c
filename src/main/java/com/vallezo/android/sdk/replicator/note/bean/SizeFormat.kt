/*
 * Lists the paper sizes, each with a fixed portrait Size, and matches any size to one of them.
 * fromSize turns landscape input to portrait, then returns the first candidate that
 * areApproximatelyEqual accepts, or CUSTOM if none does. safetyValueOf turns a stored name into a
 * constant, with A4 as the fallback. getSizeFormatName maps each constant to a localized string
 * through ResManager.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.util.Size

import com.vallezo.android.sdk.base.extension.areApproximatelyEqual
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.R

enum class SizeFormat(var size: Size) {

    A1(Size(5940, 8410)),
    A2(Size(4200, 5940)),
    A3(Size(2970, 4200)),
    A4(Size(2100, 2970)),
    A5(Size(1480, 2100)),
    B3(Size(3530, 5000)),
    B4(Size(2500, 3530)),
    B5(Size(1760, 2500)),
    LETTER(Size(2159, 2793)),
    CUSTOM(Size(0, 0)),
    BOUNDLESS(Size(2100, 2100));

    companion object {
        /**
         * Example: Size(2970, 2100) is swapped to (2100, 2970) and matches A4 if A4 is in
         * candidateList. The order of candidateList decides which format wins when several match,
         * and an empty list gives CUSTOM.
         */
        fun fromSize(size: Size, candidateList: List<SizeFormat>): SizeFormat {
            // some sizes may be portrait or landscape.
            // SizeFormat size always in portrait
            val convertSize = if (size.width > size.height) {
                Size(size.height, size.width)
            } else {
                size
            }

            for (format in candidateList) {
                if (convertSize.areApproximatelyEqual(format.size)) {
                    return format
                }
            }

            return CUSTOM
        }

        fun getMaxSize(): Size {
            return B3.size
        }

        /**
         * The check is case-sensitive, so only the exact text "CUSTOM" matches.
         */
        fun isCustom(name: String): Boolean {
            return "CUSTOM".equals(name, ignoreCase = false)
        }

        /**
         * A null value, or a name that valueOf rejects, yields A4; the exception is printed and
         * not rethrown.
         */
        fun safetyValueOf(value: String?): SizeFormat {
            var format = A4
            if (value == null) {
                return format
            }
            try {
                format = SizeFormat.valueOf(value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return format
        }
    }

    val isCustom: Boolean
        get() = this == CUSTOM

    fun getSizeFormatName(): String = when (this) {
        A1 -> ResManager.getString(R.string.a1)!!
        A2 -> ResManager.getString(R.string.a2)!!
        A3 -> ResManager.getString(R.string.a3)!!
        A4 -> ResManager.getString(R.string.a4)!!
        A5 -> ResManager.getString(R.string.a5)!!
        B3 -> ResManager.getString(R.string.b3)!!
        B4 -> ResManager.getString(R.string.b4)!!
        B5 -> ResManager.getString(R.string.b5)!!
        LETTER -> ResManager.getString(R.string.letter)!!
        CUSTOM -> ResManager.getString(R.string.custom)!!
        BOUNDLESS -> ResManager.getString(R.string.boundless)!!
    }



}
