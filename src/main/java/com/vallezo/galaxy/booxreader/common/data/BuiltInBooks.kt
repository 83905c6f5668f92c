/*
 * Holds the settings for bundled books: an on/off flag, a version string, the book count, and the
 * names of their folder and version file.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.content.Context

import java.io.File

object BuiltInBooks {

    const val BUILT_IN_BOOK_ENABLE = true

    const val BUILT_IN_BOOK_VERSION = "1"

    /**
     * total book size
     */
    const val BUILT_IN_BOOK_SIZE = 1

    const val BUILT_IN_BOOK_DIR = "built-in-books"
    const val BUILT_IN_BOOK_VERSION_FILE = "books-version.txt"


    /**
     * Returns null when the app's external storage is unavailable.
     */
    fun getBuiltInBookDir(context: Context): File? {
        return context.getExternalFilesDir(BUILT_IN_BOOK_DIR)
    }
}
