/*
 * Turns numeric code pages into charset names that the running platform can load, and gives a byte
 * count for one Chinese character in a named charset. A table filled once in the object's
 * initializer maps code pages to the name constants. getCharsetNameByCodePage looks a code page up
 * there and hands the name to isSupportedCharset, which tries Charset.forName and logs failures
 * instead of throwing. Any unknown or unloadable name falls back to UTF-8.
 */
package com.vallezo.android.sdk.base.utils

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.HashMap

object CharsetUtils {

    /**
     * Its name() is the fallback that getCharsetNameByCodePage returns, which is "UTF-8" here.
     */
    val DEFAULT_CHARSET: Charset = StandardCharsets.UTF_8

    const val CHARSET_NAME_UTF_8 = "UTF-8"
    const val CHARSET_NAME_ISO_8859_1 = "ISO-8859-1"

    // Multi-byte
    const val CHARSET_NAME_UTF_16 = "UTF-16"
    const val CHARSET_NAME_UTF_16BE = "UTF-16BE"
    const val CHARSET_NAME_UTF_16LE = "UTF-16LE"
    const val CHARSET_NAME_CHINESE_TRADITIONAL_BIG5 = "Big5" // Chinese/Traditional
    const val CHARSET_NAME_GB2312 = "GB2312" // Chinese/Simplified
    const val CHARSET_NAME_GBK = "GBK" // LikeGB2312
    const val CHARSET_NAME_GB18030 = "GB18030" // LikeGBK
    const val CHARSET_NAME_JAPANESE = "Shift-JIS"
    const val CHARSET_NAME_KOREAN = "ks_c_5601-1987"

    const val CHARSET_NAME_VIETNAMESE = "windows-1258"
    const val CHARSET_NAME_THAI = "windows-874"
    const val CHARSET_NAME_CYRILLIC_MAC = "x-mac-cyrillic"
    const val CHARSET_NAME_UKRAINE_MAC = "x-mac-ukrainian"

    const val CHARSET_NAME_RUSSIAN_OEM = "cp866"
    const val CHARSET_NAME_RUSSIAN_ANSI = "windows-1251"
    const val CHARSET_NAME_RUSSIAN_KOI8_R = "koi8-r"

    const val CHARSET_NAME_LATIN_I = "Windows-1252"
    const val CHARSET_NAME_LATIN_II = "Windows-1250"

    const val CHARSET_NAME_HEBREW = "windows-1255"
    const val CHARSET_NAME_ARABIC = "windows-1256"


    /**
     * Filled once in init and read by getCharsetNameByCodePage; it is public and mutable, so later
     * puts also change lookups. Some constants, such as UTF-16 and GBK, have no code page key.
     */
    val codePageCharsetMap: MutableMap<Int, String> = HashMap()

    init {
        codePageCharsetMap[65001] = CHARSET_NAME_UTF_8
        codePageCharsetMap[1200] = CHARSET_NAME_UTF_16LE
        codePageCharsetMap[1201] = CHARSET_NAME_UTF_16BE

        codePageCharsetMap[936] = CHARSET_NAME_GB2312
        codePageCharsetMap[950] = CHARSET_NAME_CHINESE_TRADITIONAL_BIG5
        codePageCharsetMap[932] = CHARSET_NAME_JAPANESE
        codePageCharsetMap[949] = CHARSET_NAME_KOREAN

        codePageCharsetMap[1258] = CHARSET_NAME_VIETNAMESE
        codePageCharsetMap[874] = CHARSET_NAME_THAI
        codePageCharsetMap[866] = CHARSET_NAME_RUSSIAN_OEM
        codePageCharsetMap[1251] = CHARSET_NAME_RUSSIAN_ANSI
        codePageCharsetMap[20866] = CHARSET_NAME_RUSSIAN_KOI8_R
        codePageCharsetMap[10007] = CHARSET_NAME_CYRILLIC_MAC
        codePageCharsetMap[10017] = CHARSET_NAME_UKRAINE_MAC

        codePageCharsetMap[1250] = CHARSET_NAME_LATIN_II
        codePageCharsetMap[1252] = CHARSET_NAME_LATIN_I
        codePageCharsetMap[1255] = CHARSET_NAME_HEBREW
        codePageCharsetMap[1256] = CHARSET_NAME_ARABIC
    }

    /**
     * Falls back to [DEFAULT_CHARSET] when the code page is unknown or unsupported.
     * @param codePage 代码页
     */
    fun getCharsetNameByCodePage(codePage: Int): String {
        // An absent key yields null, which isSupportedCharset rejects, so code page 437 returns
        // "UTF-8", while 936 returns "GB2312" when the platform can load it.
        val charsetName = codePageCharsetMap[codePage]
        return if (isSupportedCharset(charsetName)) {
            // The !! cannot fire, because isSupportedCharset returns false for null.
            charsetName!!
        } else {
            DEFAULT_CHARSET.name()
        }
    }

    fun getChineseCharacterByteCount(charsetName: String): Int {
        // Matching is exact and case-sensitive, so "gbk" or "utf-16" fall to the else branch and
        // give 3, as does any unlisted name.
        return when (charsetName) {
            CHARSET_NAME_UTF_16, CHARSET_NAME_UTF_16BE, CHARSET_NAME_UTF_16LE -> 4
            CHARSET_NAME_GB2312, CHARSET_NAME_GBK, CHARSET_NAME_GB18030 -> 2
            CHARSET_NAME_UTF_8 -> 3
            CHARSET_NAME_ISO_8859_1 -> 1
            else -> 3
        }
    }

    fun isSupportedCharset(charsetName: String?): Boolean {
        try {
            // Null and "" are rejected before Charset.forName, which would otherwise throw for
            // them.
            if (charsetName.isNullOrEmpty()) {
                return false
            }
            // Only whether the lookup succeeds matters, and the returned Charset is discarded. A
            // malformed name throws IllegalCharsetNameException, which reaches the Throwable
            // branch and is logged as an error rather than a warning.
            Charset.forName(charsetName)
            return true
        } catch (e: UnsupportedCharsetException) {
            Debug.w("unsupported charset: $charsetName")
        } catch (e: Throwable) {
            Debug.e(e)
        }
        return false
    }

}
