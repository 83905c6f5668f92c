/*
 * Chooses whether a listing keeps every entry, only files or only directories.
 */
package com.vallezo.android.sdk.transfer.common.data

enum class FileFilter {
    ALL,

    FILE,

    DIR,
}
