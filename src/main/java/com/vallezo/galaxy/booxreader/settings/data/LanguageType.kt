/*
 * Lists the app's selectable languages, each with its Locale and a display string resource. It
 * resolves them from two text forms: a "language_country" code such as "en_GB", or a constant name
 * read from the editor config list. Unknown or missing text falls back to DEFAULT or is dropped.
 */
package com.vallezo.galaxy.booxreader.settings.data

import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.galaxy.booxreader.R
import java.util.Locale
import java.util.Objects

enum class LanguageType(val locale: Locale, @StringRes val displayName: Int) {
    /**
     * Its code is "_", since both language and country are empty.
     */
    DEFAULT(Locale(""), R.string.language_default),
    CHINESE_SIMPLIFIED(Objects.requireNonNull<Locale>(Locale.SIMPLIFIED_CHINESE, "SIMPLIFIED_CHINESE must not be null"), R.string.chinese_simplified),
    CHINESE_TRADITIONAL(Objects.requireNonNull<Locale>(Locale.TRADITIONAL_CHINESE, "TRADITIONAL_CHINESE must not be null"), R.string.chinese_traditional),
    ENGLISH_UK(Objects.requireNonNull<Locale>(Locale.UK, "UK must not be null"), R.string.english_uk),
    ENGLISH_US(Objects.requireNonNull<Locale>(Locale.US, "US must not be null"), R.string.english_us),
    ENGLISH(Objects.requireNonNull<Locale>(Locale.ENGLISH, "ENGLISH must not be null"), R.string.english_language),
    GERMAN(Locale("de"), R.string.german),
    SPANISH(Locale("es"), R.string.spanish),
    PORTUGUESE(Locale("pt"), R.string.portuguese),
    TURKISH(Locale("tr"), R.string.turkish),
    KOREAN(Locale("ko"), R.string.korean),
    JAPANESE(Locale("ja"), R.string.japanese),
    ARABIC(Locale("ar"), R.string.arabic),
    FRENCH(Locale("fr"), R.string.french),
    ITALIAN(Locale("it"), R.string.italian),
    RUSSIAN(Locale("ru"), R.string.russian),
    POLISH(Locale("pl"), R.string.polish),
    /**
     * Gives "uk_", which is distinct from ENGLISH_UK, whose Locale.UK gives "en_GB".
     */
    UKRAINIAN(Locale("uk"), R.string.ukrainian);

    companion object {
        /**
         * Codes are compared as language + "_" + country, and every code differs, so find order
         * does not matter. For example, "en_" gives ENGLISH, "en_US" gives ENGLISH_US, and "en"
         * matches nothing and so gives DEFAULT.
         */
        fun getByAppLanguageCode(appLanguageCode: String?): LanguageType {
            if (appLanguageCode == null) return DEFAULT
            if (appLanguageCode == "VALUE_FOLLOW_SYSTEM") return DEFAULT
            return entries.find { it.locale.language + "_" + it.locale.country == appLanguageCode } ?: DEFAULT
        }

        fun getLanguageListFromConfig(): MutableList<LanguageType> {
            // Entries here are constant names such as "ENGLISH_US", not locale codes. The result
            // keeps config order, and duplicates stay.
            val languageList = ReaderConfigManager.editConfigInfo.languageList
            val result= mutableListOf<LanguageType>()
            for (it in languageList){
                // entries that don't name a LanguageType are skipped
                val type = it?.runCatching {
                    enumValueOf<LanguageType>(this)
                }?.getOrNull()
                if (type != null) {
                    result.add(type)
                }
            }
            return result
        }
    }
}
