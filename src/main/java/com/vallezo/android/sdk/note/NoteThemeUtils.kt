/*
 * Supplies the annotation note bitmap through a swappable callback; the default converts a
 * drawable on every read, gives null when no drawable comes back, and nothing here caches the
 * result.
 */
package com.vallezo.android.sdk.note

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.toBitmap
import com.vallezo.android.sdk.base.utils.ResManager

object NoteThemeUtils {
    interface NoteThemeCallback {
        val annotationNoteBitmap: Bitmap?
    }

    var noteThemeCallback: NoteThemeCallback = object : NoteThemeCallback {
        override val annotationNoteBitmap: Bitmap?
            get() {
                return ResManager.getDrawable(R.drawable.ic_annotation_subtract)?.toBitmap()
            }
    }


    val annotationNoteBitmap: Bitmap?
        get() = noteThemeCallback.annotationNoteBitmap


}
