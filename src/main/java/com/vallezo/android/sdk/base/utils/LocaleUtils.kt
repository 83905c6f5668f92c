package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * Locale tests and the locale strings the services and recognizers expect ("zh_CN").
 */
object LocaleUtils {

    /** The context's first configured locale. */
    @JvmStatic
    fun getCurrentLocale(context: Context): Locale {
        val configuration = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else @Suppress("DEPRECATION") configuration.locale
    }

    /** language_COUNTRY, or just the language when there is no country. */
    @JvmStatic
    fun getLocaleStr(locale: Locale): String =
        if (locale.country.isNullOrEmpty()) locale.language else locale.language + "_" + locale.country

    /** A locale from "zh_CN", "zh-CN" or "zh"; null for null or blank text. */
    @JvmStatic
    fun getLocalSafely(language: String?): Locale? {
        if (language.isNullOrBlank()) return null
        return try {
            Locale.forLanguageTag(language.trim().replace('_', '-')).takeIf { it.language.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /** The locale for a server language code; the default locale when it cannot be read. */
    @JvmStatic
    fun getLocaleByLang(lang: String?): Locale = getLocalSafely(lang) ?: Locale.getDefault()

    @JvmStatic
    fun isSameLanguage(first: Locale?, second: Locale?): Boolean =
        first != null && second != null && first.language.equals(second.language, ignoreCase = true)

    @JvmStatic
    fun isChineseLocale(locale: Locale?): Boolean = isSameLanguage(locale, Locale.CHINESE)

    /** True when the default locale is Chinese. */
    @JvmStatic
    fun isChinese(): Boolean = isChineseLocale(Locale.getDefault())

    /** Simplified Chinese of mainland China. */
    @JvmStatic
    fun isChinaLocale(locale: Locale?): Boolean =
        isChineseLocale(locale) && locale!!.country.equals("CN", ignoreCase = true)

    /** Chinese of Taiwan, Hong Kong or Macao. */
    @JvmStatic
    fun isTWHKLocale(locale: Locale?): Boolean =
        isChineseLocale(locale) && locale!!.country.uppercase(Locale.ROOT) in setOf("TW", "HK", "MO")

    /** The language the app shows, as chosen in its settings. */
    @JvmStatic
    fun getNoteLanguageLocale(): Locale = LanguageManager.getAppLocale()

    @JvmStatic
    fun getNoteLanguage(): String = getLocaleStr(getNoteLanguageLocale())

    /** The locale string used to pick localized titles from the service. */
    @JvmStatic
    fun getLocalMappingServiceLanguage(): String = getLocaleStr(getNoteLanguageLocale())

    /** The Windows code page text files of the default locale are most likely in. */
    @JvmStatic
    fun getLocaleDefaultCodePage(): Int {
        val locale = Locale.getDefault()
        return when (locale.language) {
            "zh" -> if (isTWHKLocale(locale)) 950 else 936
            "ja" -> 932
            "ko" -> 949
            "ru", "uk", "be", "bg", "sr" -> 1251
            "el" -> 1253
            "tr" -> 1254
            "he" -> 1255
            "ar" -> 1256
            "pl", "cs", "sk", "hu", "ro", "hr", "sl" -> 1250
            else -> 1252
        }
    }
}
