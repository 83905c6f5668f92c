/*
 * Two app-wide boolean flags stored through MMKVUtils. Each property read or write goes straight
 * to MMKVUtils with no caching.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.data.utils.MMKVUtils

object MiscConfig {

    private const val KEY_QUOTE_CARD_STYLE_FETCHED = "quote_card_style_fetched"
    private const val KEY_SHOW_DEFAULT_LIBRARY = "show_default_library"

    var quoteCardStyleFetched: Boolean
        get() = MMKVUtils.getBoolean(KEY_QUOTE_CARD_STYLE_FETCHED, false)
        set(value) {
            MMKVUtils.putBoolean(KEY_QUOTE_CARD_STYLE_FETCHED, value)
        }

    /**
     * Reads true until a value has been written.
     */
    var showDefaultLibrary: Boolean
        get() = MMKVUtils.getBoolean(KEY_SHOW_DEFAULT_LIBRARY, true)
        set(show) {
            MMKVUtils.putBoolean(KEY_SHOW_DEFAULT_LIBRARY, show)
        }
}
