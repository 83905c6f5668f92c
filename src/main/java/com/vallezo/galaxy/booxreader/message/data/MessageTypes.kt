/*
 * Integer codes for notification types. Related variants share a prefix, such as 111, 112 and 113
 * for guide text, image and mix.
 */
package com.vallezo.galaxy.booxreader.message.data

object MessageTypes {
    const val UPGRADE_TEXT = 101
    const val UPGRADE_IMAGE = 102
    const val UPGRADE_MIX = 103
    const val GUIDE_TEXT = 111
    const val GUIDE_IMAGE = 112
    const val GUIDE_MIX = 113
    const val RELEASE_NOTE = 121
    const val LINK_WEBPAGE = 131
    const val LINK_RED_BOOK = 132
    const val BANNER_BROADCAST = 141
    const val SIDEBAR_HOME = 151
    const val SIDEBAR_SETTINGS = 152
    const val WEB_VIEW = 161
    const val READER_UPGRADE = 201
}
