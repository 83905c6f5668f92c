/*
 * Maps the default locale's language to a bundled help page, using the English page for any
 * language without an entry.
 */
package com.vallezo.android.sdk.transfer.common.utils

import java.util.Locale

class TransferHelpUtil {

    companion object {

        // {language to local help url}
        var localTransferHelpMap: Map<String, String> = HashMap<String, String>().apply {
            put("ru", "file:///android_asset/mc/booxTransfer_help_ru.html")
            put(Locale.ENGLISH.language, "file:///android_asset/mc/booxTransfer_help_en.html")
        }

        fun getLocalTransferHelpUrl(): String {
            val language = Locale.getDefault().language
            // A "de" locale has no key, so lang falls back to "en"; the !! below relies on the
            // English entry staying in the map.
            val lang = if (localTransferHelpMap.containsKey(language)) language else Locale.ENGLISH.language
            return localTransferHelpMap[lang]!!
        }
    }
}
