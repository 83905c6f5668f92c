/*
 * Saves a rectangular region of the view as an excerpt. create snapshots the editor, crops the
 * snapshot to args.regionInViewport into an image file and writes its path back into args.imgPath,
 * submits the excerpt to the note, then adds the returned shapes to the page. shapeList,
 * excerptInfoBean and result are filled as the chain runs, so they are meaningful only after
 * create's observable emits. args must be assigned before create.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.excerpt.SaveRectExcerptArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.SaveRectExcerptRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapeAndForceRenderNote
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.createSnapshot
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.events.note.ExcerptInsertedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.excerpt.SaveRegionScreenshotRequest

import io.reactivex.rxjava3.core.Observable

class SaveRectExcerptAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveRectExcerptAction>(editorBundle) {
    /**
     * Shared by every step: saveScreenshot writes imgPath into it and saveExcerptRequest reads it
     * back.
     */
    lateinit var args: SaveRectExcerptArgs
    lateinit var excerptInfoBean: ExcerptInfoBean
    /**
     * Stays empty when the excerpt step is skipped, and then an empty list is passed to
     * addShapeAndForceRenderNote.
     */
    var shapeList: MutableList<Shape> = mutableListOf()
    /**
     * Replaced by the bean from addShapeAndForceRenderNote; it keeps this default when create
     * returns early.
     */
    var result = AddShapesBackgroundResultBean()


    override fun create(): Observable<SaveRectExcerptAction> {
        // An empty region ends the action with no snapshot, file or event, and the action is
        // emitted unchanged.
        if (args.regionInViewport.isEmpty) {
            Debug.e(SaveRectExcerptAction::class.java, "Unexpected empty excerpt rect in saving.")
            return Observable.just(this)
        }
        return editorBundle
                .createSnapshot()
                .flatMap { saveScreenshot(it) }
                .observeOn(mainUIScheduler)
                .flatMap { saveExcerptRequest() }
                .flatMap { it.addShapeAndForceRenderNote(
                        it.args.virtualPageBoxInfo, shapeList) }
                .doOnNext { this.result = it }
                .map { this }
    }

    fun  saveExcerptRequest(): Observable<SaveRectExcerptAction> {
        val imgPath = args.imgPath
        // A null or empty path means the screenshot step produced nothing. No excerpt is saved,
        // excerptInfoBean stays uninitialized and no ExcerptInsertedEvent is posted.
        if (imgPath.isNullOrEmpty()) {
            Debug.w(SaveRectExcerptAction::class.java, "imgPath empty.")
            return Observable.just(this)
        }
        val request = SaveRectExcerptRequest(editorBundle.workBundle.noteBundle)
        request.args = args
        return submitRequestToNote(request)
                .flatMap { createCoreObservable {
                    shapeList = request.shapeList
                    excerptInfoBean = request.excerptInfoBean
                    // The request supplies the page's unique id, and it is turned into a virtual
                    // page index before the event carries the bean.
                    excerptInfoBean.pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(excerptInfoBean.pageUniqueId)
                    this
                } }
                .doOnNext {editorBundle.postEvent(ExcerptInsertedEvent(excerptInfoBean))  }
    }

    fun saveScreenshot(safeBitmap: SafeBitmap): Observable<SaveRectExcerptAction> {
        val bitmap = safeBitmap.bitmap
        // An unusable bitmap leaves args.imgPath untouched, which normally makes
        // saveExcerptRequest skip.
        if (!bitmap.isValid) {
            return Observable.just(this)
        }
        val request = SaveRegionScreenshotRequest(editorBundle.workBundle)
        request.regionInViewport = args.regionInViewport
        request.viewBitmap = bitmap
        return submitRequestToCore(request)
                .map { args.imgPath = request.imgPath }
                .map { this }
    }


}
