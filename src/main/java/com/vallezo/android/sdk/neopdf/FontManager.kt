/*
 * Loads the native engine library and gives it a list of system font files, so that native code
 * can find substitute fonts for characters. initSystemFonts records the accepted list, and
 * findSubstFonts falls back to the default list when nothing has been loaded yet. destroy releases
 * the native side and clears the list, so the next call initializes again.
 */
package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.base.utils.Debug
import java.io.File

object FontManager {
    /**
     * A null or empty value means native fonts are not initialized.
     */
    private var loadedSystemFonts: Array<String>? = null
    val DEFAULT_SYSTEM_FONTS = arrayOf(
        "/system/fonts/Roboto-Regular.ttf",
        "/system/fonts/NotoSansCJK-Regular.ttc"
    )

    init {
        System.loadLibrary("engine_sdk")
    }

    private external fun nativeDestroy()

    @JvmStatic
    fun destroy() {
        nativeDestroy()
        loadedSystemFonts = null
        Debug.d(FontManager::class.java, "destroy")
    }

    private external fun nativeInit(systemFonts: Array<String>): Boolean

    @JvmStatic
    fun initSystemFonts(fonts: Array<String>): Boolean {
        // If fonts have already been initialized, you don't need to init again
        if (!loadedSystemFonts.isNullOrEmpty()) {
            // A later call with a different list is ignored until destroy clears this field.
            return true
        }

        if (fonts.isEmpty()) {
            Debug.e(FontManager::class.java, "System fonts can not be null or empty!")
            return false
        }

        // If native setup fails, nothing is recorded, so the next call tries again.
        if (!nativeInit(fonts)) {
            return false
        }

        // The array is cloned, so later changes to the caller's array leave the recorded list
        // unchanged.
        loadedSystemFonts = fonts.clone()
        Debug.d(FontManager::class.java, "init")
        return true
    }

    private external fun nativeFindSubstFont(
        charList: Array<String?>,
        fontList: Array<String?>,
        substFontList: Array<String?>,
        faceIndexList: IntArray
    ): Boolean

    /**
     * @param charList
     *      Input, char of font to check.
     *
     * @param fontList
     *      Input, font list of the char list.
     *
     * @param substFontList
     *      Output, substitute font list for every char.
     *
     * @param faceIndexList
     *      Output, substitute font index for every char.
     */
    @JvmStatic
    fun findSubstFonts(charList: Array<String?>, fontList: Array<String?>, substFontList: Array<String?>, faceIndexList: IntArray): Boolean {
        if (loadedSystemFonts.isNullOrEmpty()) {
            // Initializes lazily on first use, with a default list built fresh from the font
            // directory.
            if (!initSystemFonts(defaultSystemFonts)) {
                return false
            }
        }

        return nativeFindSubstFont(charList, fontList, substFontList, faceIndexList)
    }

    @JvmStatic
    val defaultSystemFonts: Array<String>
        get() {
            val resultList: MutableList<String> = ArrayList()
            for (path in DEFAULT_SYSTEM_FONTS) {
                resultList.add(path)
            }

            try {
                val pdfFontsDirs = File("/system/fonts/").listFiles()
                // listFiles returns null when the directory cannot be read, and then only the two
                // fixed paths are returned.
                if (pdfFontsDirs.isNullOrEmpty()) {
                    return resultList.toTypedArray()
                }

                for (file in pdfFontsDirs) {
                    val path = file.absolutePath
                    // Style variants are skipped by substring, so a file such as Roboto-Bold.ttf
                    // is left out.
                    if (path.contains("Thin")
                        || path.contains("Light")
                        || path.contains("Italic")
                        || path.contains("Medium")
                        || path.contains("Black")
                        || path.contains("Bold")
                        || path.contains("Condensed")
                        || path.contains("Mono")
                        || path.contains("Serif")
                    ) {
                        // Filter special font
                        continue
                    }

                    resultList.add(file.absolutePath)
                }
            } catch (ex: Throwable) {
                // Any error while listing is logged, and the paths gathered so far are returned.
                Debug.w(ex)
            }

            return resultList.toTypedArray()
        }
}
