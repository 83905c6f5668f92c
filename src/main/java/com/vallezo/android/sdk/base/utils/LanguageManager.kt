/*
 * Keeps the app's chosen locale in SharedPreferences, either as a language$country string or as a
 * follow-system marker, and applies it through AppCompatDelegate. setLocale saves the choice, sets
 * the application locales and relaunches the app after 100 ms. applyAppLanguage re-applies a saved
 * locale that is not the follow-system marker to AppCompat, the default LocaleList and the given
 * context. The getters turn the stored string back into a Locale or a language_country string,
 * some falling back to the system language and the strict ones returning null.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.vallezo.android.sdk.base.extension.updateLocaleConfiguration
import java.util.Locale
import java.util.concurrent.TimeUnit

object LanguageManager {

    const val LOCALE_SEPARATOR = '$'
    const val LANGUAGE_TAG_SEPARATOR = '-'
    const val KEY_LOCALE = "KEY_LOCALE"
    const val SP_FILE_NAME = "Utils"
    const val VALUE_FOLLOW_SYSTEM = "VALUE_FOLLOW_SYSTEM"
    /**
     * The "Utils" preferences file holds KEY_LOCALE, and a missing key reads as
     * VALUE_FOLLOW_SYSTEM.
     */
    val prefs = SPUtils.getInstance(SP_FILE_NAME)
    val localeSetting
        get(): String {
            return prefs.getString(KEY_LOCALE, VALUE_FOLLOW_SYSTEM)
        }

    fun applyAppLanguage(appContext: Context) {
        if (isFlowSystem()) return

        val locale = getAppLocale()
        val systemLocales = LocaleListCompat.forLanguageTags(toLanguageTag(locale))
        AppCompatDelegate.setApplicationLocales(systemLocales)
        LocaleList.setDefault(LocaleList(locale))
        appContext.updateLocaleConfiguration(locale)
    }

    /**
     * A stored value is parsed only if it has exactly one '$': "en$US" passes, while "en" or
     * "a$b$c" are rejected.
     */
    private fun isValidLocale(localStr: String): Boolean {
        val count = localStr.count { it == LOCALE_SEPARATOR }
        return count == 1
    }

    /**
     * Splits at the '$', so "zh$CN" gives Locale("zh", "CN"), and "en$" gives an empty country.
     */
    private fun parseLocale(language: String): Locale? {
        if (!isValidLocale(language)) {
            return null
        }
        return try {
            val separatorIndex = language.indexOf(LOCALE_SEPARATOR)
            val languageTag = language.substring(0, separatorIndex)
            val country = language.substring(separatorIndex + 1)
            val locale = Locale(languageTag, country)
            locale
        } catch (e: Exception) {
            null
        }
    }

    private fun toLanguageTag(locale: Locale): String {
        return "${locale.language}$LANGUAGE_TAG_SEPARATOR${locale.country}"
    }

    private fun toStorageString(locale: Locale): String {
        return "${locale.language}$LOCALE_SEPARATOR${locale.country}"
    }

    private fun saveLocale(language: String, isFlowSystem: Boolean) {
        if (isFlowSystem) {
            prefs.put(KEY_LOCALE, VALUE_FOLLOW_SYSTEM)
        } else {
            prefs.put(KEY_LOCALE, language)
        }
    }

    fun getAppLanguage(): String {
        // Replaces '$' with '_', so a stored "en$US" is returned as "en_US". The follow-system
        // marker has no '$' and still compares equal.
        val locale = localeSetting.replace("\$", "_", ignoreCase = true)
        return if (locale == VALUE_FOLLOW_SYSTEM) {
            val systemLocale = LanguageUtils.getSystemLanguage()
            "${systemLocale.language}_${systemLocale.country}"
        } else {
            return locale
        }
    }

    fun getAppLanguageStrict(): String? {
        val locale = localeSetting.replace("\$", "_", ignoreCase = true)
        return if (locale == VALUE_FOLLOW_SYSTEM) {
            null
        } else {
            locale
        }
    }


    fun getAppLocale(): Locale {
        // Any value that fails parsing, including the follow-system marker, falls back to the
        // system language.
        return parseLocale(localeSetting) ?: LanguageUtils.getSystemLanguage()
    }

    fun getAppLocaleStrict(): Locale? {
        val locale = localeSetting
        return if (locale == VALUE_FOLLOW_SYSTEM) {
            null
        } else {
            parseLocale(locale)
        }
    }

    fun isFlowSystem(): Boolean = localeSetting == VALUE_FOLLOW_SYSTEM

    fun setLocale(locale: Locale, isFlowSystem: Boolean) {
        val tag = toLanguageTag(locale)
        val language = toStorageString(locale)
        val systemLocales: LocaleListCompat  =
        if (isFlowSystem) {
            // An empty locale list makes AppCompat follow the system locales.
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(tag)
        }

        AppCompatDelegate.setApplicationLocales(systemLocales)

        saveLocale(language, isFlowSystem)

        // The relaunch runs on a 100 ms timer, after the choice has been saved, so the relaunched
        // app can read it.
        RxTimerUtil.timer(100L, TimeUnit.MILLISECONDS) { AppUtils.relaunchApp(true) }
    }
}
