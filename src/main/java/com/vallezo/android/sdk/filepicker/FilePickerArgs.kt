/*
 * Carries insertPageIndex, which starts at -1 until set.
 */
package com.vallezo.android.sdk.filepicker

class FilePickerArgs {
    var insertPageIndex = -1
}
