/*
 * Loads an excerpt by excerptId, then the resource model of its image. It decodes that image as a
 * bitmap at the dimensions read from the file. Any missing excerpt, resource or unreadable size
 * ends execute early and leaves bitmap, excerptInfoBean and imgPath at their defaults.
 */
package com.vallezo.android.sdk.note.request.excerpt

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.loadExcerpt
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean

class LoadExcerptBitmapRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    /**
     * Must be assigned before execute runs, since it is read without a check.
     */
    lateinit var excerptId: String

    var bitmap: Bitmap? = null

    var excerptInfoBean: ExcerptInfoBean? = null

    /**
     * Stays empty unless every step, including the size read, succeeds.
     */
    var imgPath: String = ""

    override fun execute(noteBundle: NoteBundle) {
        val excerpt = noteBundle.noteDoc.loadExcerpt(excerptId) ?: return
        val resource = noteBundle.noteDoc.providerHolder.noteResourceProvider.loadResourceModel(excerpt.imgId) ?: return
        val imgPath = resource.path
        val size = Size()
        // A null path is turned into an empty string for the size check. A false result ends the
        // request before anything is set.
        if (!BitmapUtils.decodeBitmapSizeSupportExif(imgPath.orEmpty(), size)) {
            return
        }
        bitmap = BitmapUtils.decodeBitmap(imgPath, size.width, size.height)
        // The local imgPath shadows this field, so the explicit this is needed.
        this.imgPath = imgPath.safelyGetStr()
        excerptInfoBean = excerpt
    }

}
