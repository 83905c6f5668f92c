/*
 * Renders the handwritten note content of one box into a new transparent bitmap, held in bitmap.
 * create first builds the blank bitmap on the core scheduler through BlankBitmapCreator and
 * returns to the main thread. It then submits a note thumbnail request that draws into that same
 * bitmap, passing layerId through. When the box has no note info, the action emits with only the
 * blank bitmap.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.vallezo.android.sdk.base.extension.toRectNonNull
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.request.RenderNotePageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RenderNotePageThumbnailAction(editorBundle: EditorBundle, val boxInfo: BoxInfo, val layerId: Int = -1) : RxBaseAppAction<RenderNotePageThumbnailAction>(editorBundle) {

    /**
     * Set by BlankBitmapCreator before the note request runs; the note request draws into this
     * same instance.
     */
    var bitmap: Bitmap? = null

    override fun create(): Observable<RenderNotePageThumbnailAction> {
        return prepareBlankBitmap()
                .flatMap { renderPageThumbnail() }
    }

    private fun prepareBlankBitmap(): Observable<RenderNotePageThumbnailAction> {
        // The size is taken on the calling thread, before the switch to the core scheduler.
        val rect = boxInfo.box.toRectNonNull()
        return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .map(BlankBitmapCreator(rect, this))
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun renderNoteThumbnail(): Observable<RenderNotePageThumbnailAction> {
        // With no note info or no bitmap, the action emits without submitting a request.
        val noteInfo = boxInfo.noteInfo ?: return Observable.just(this)
        val bitmap = bitmap ?: return Observable.just(this)
        val args = NoteThumbnailRenderArgs(noteInfo.box.copy(), boxInfo, noteInfo.id, noteInfo.actualScale, bitmap
        )
        args.layerId = layerId
        return submitRequestToNote(
                RenderNotePageThumbnailRequest(editorBundle.noteBundle(), args))
                .map { this }
    }

    private fun renderPageThumbnail(): Observable<RenderNotePageThumbnailAction> = renderNoteThumbnail()


    /**
     * Map step that allocates the blank bitmap and stores it on the action given at construction.
     * It ignores the stream element passed to apply, which works because prepareBlankBitmap
     * streams that same action.
     */
    internal class BlankBitmapCreator(
        private val rect: Rect,
        private val action: RenderNotePageThumbnailAction
    ) : Function<RenderNotePageThumbnailAction, RenderNotePageThumbnailAction> {

        @Throws(Exception::class)
        override fun apply(imageInfoRequest: RenderNotePageThumbnailAction): RenderNotePageThumbnailAction {
            return createBlankBitmap(imageInfoRequest)
        }

        private fun createBlankBitmap(imageInfoRequest: RenderNotePageThumbnailAction): RenderNotePageThumbnailAction {
            // A rect with zero width or height makes createBitmap throw, and subscribers receive
            // that as an error.
            val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.TRANSPARENT)
            action.bitmap = bitmap
            return action
        }
    }

}
