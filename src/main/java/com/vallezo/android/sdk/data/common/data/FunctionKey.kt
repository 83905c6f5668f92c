/*
 * Holds string keys for app features and the standard shared-storage directory names from
 * Environment. The directory values are read once, when the object is first initialized, and then
 * stay fixed for the process.
 */
package com.vallezo.android.sdk.data.common.data

import android.os.Environment
import com.vallezo.android.sdk.base.extension.isApiLevelAbove

object FunctionKey {

    const val HWR = "hwr"

    const val TEMP = "temp"

    const val INK_BEAUTIFY = "ink_beautify" // handwriting


    const val TEMPLATE = "template"

    const val FONT = "font"

    const val FALLBACK_FONT = "fallback_font"

    const val COLOR = "color"

    const val HWR_SEARCH = "hwr_search"

    const val INK_BEAUTIFY_FONT_DOWNLOADED = "ink_beautify_font_downloaded"

    const val PAGE_THUMBNAIL = "page_thumbnail"

    const val STICKER = "sticker"

    const val ACCOUNT_CONFIGURATIONS = "account_configurations"

    const val NOTIFICATION = "notification"

    const val CHECK_IN = "check_in"

    const val MESSAGE = "message"

    // Environment.DIRECTORY_DCIM
    val PUBLIC_DCIM = Environment.DIRECTORY_DCIM

    // Environment.DIRECTORY_PICTURES
    val PUBLIC_PICTURE = Environment.DIRECTORY_PICTURES

    // Screenshots directory on API 29+, pictures directory before
    val PUBLIC_SCREENSHOT:String = if (isApiLevelAbove(29)) {
        // Chosen once at object initialization from isApiLevelAbove(29); DIRECTORY_SCREENSHOTS
        // exists only from API 29 on, so other devices use the pictures directory.
        Environment.DIRECTORY_SCREENSHOTS
    } else {
        Environment.DIRECTORY_PICTURES
    }

    // Environment.DIRECTORY_MUSIC
    val PUBLIC_MUSIC = Environment.DIRECTORY_MUSIC

    // Environment.DIRECTORY_MOVIES
    val PUBLIC_VIDEO = Environment.DIRECTORY_MOVIES

    // Environment.DIRECTORY_DOCUMENTS
    val PUBLIC_DOCUMENT = Environment.DIRECTORY_DOCUMENTS

    // Environment.DIRECTORY_DOWNLOADS
    val PUBLIC_DOWNLOAD = Environment.DIRECTORY_DOWNLOADS
}
