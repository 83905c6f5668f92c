/*
 * Integer codes for link types, plus a check for loaded links.
 */
package com.vallezo.android.sdk.reader.api

object ReaderLinkType {
    const val UNKNOWN = 0
    const val URI = 1
    const val SHOW_TEXT = 2
    const val GOTO_POSITION = 3
    const val POSITION_NOT_LOADED = 4
    const val ILLEGAL_LINK = 5
    const val EMAIL = 6
    const val SOUND = 7
    const val CLICK = 8
    const val DICT = 9

    /**
     * Only URI, SHOW_TEXT, GOTO_POSITION, ILLEGAL_LINK and EMAIL count as loaded. UNKNOWN,
     * POSITION_NOT_LOADED, SOUND, CLICK, DICT and any other value give false.
     */
    fun isLinkLoaded(linkType: Int): Boolean = when (linkType) {
        URI -> true
        SHOW_TEXT -> true
        GOTO_POSITION -> true
        ILLEGAL_LINK -> true
        EMAIL -> true
        else -> false
    }
}
