/*
 * Stores the chosen app language in MMKV as "language_country" text and maps it back to a
 * LanguageType.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption
import java.util.Locale

object LanguageSettingManager {
    /**
     * Built on first use, so MMKVUtils.get() runs only when a language is first read or saved.
     */
    private val languageOption: StringOption by lazy {  generateLanguageOption() }
    internal fun generateLanguageOption(): StringOption {
        return StringOption(
            MMKVUtils.get(),
            "settings_more_language",
            Locale.CHINESE.language + "_" + Locale.CHINESE.country
        )
    }

    /**
     * With nothing saved, the default text is "zh_" because Locale.CHINESE has no country. No
     * entry forms that text, so DEFAULT is returned.
     */
    fun getSelectLanguageByName(): LanguageType {
        if (languageOption.get() == null) return LanguageType.DEFAULT
        return LanguageType.entries.find { it.locale.language + "_" + it.locale.country == languageOption.get() }
            ?: LanguageType.DEFAULT
    }

    fun saveLanguageType(langType: String) {
        languageOption.put(langType)
    }

}
