/*
 * Builds the note theme's annotation bitmap. It loads a drawable, tints it with the reader's
 * primary theme color and converts it to a Bitmap on every access. The result is null when the
 * drawable cannot be loaded.
 */
package com.vallezo.galaxy.booxreader.utils

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.toBitmap
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.NoteThemeUtils
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils

object ReaderNoteThemeCallbackImpl : NoteThemeUtils.NoteThemeCallback {

    override val annotationNoteBitmap: Bitmap? get() {
        return ResManager.getDrawable(R.drawable.ic_annotation_subtract)?.apply {
            setTint(
                ThemeUtils.getColorById(
                    com.vallezo.galaxy.booxreader.R.color.theme_reader_color_primary
                )
            )
        }?.toBitmap()
    }

}
