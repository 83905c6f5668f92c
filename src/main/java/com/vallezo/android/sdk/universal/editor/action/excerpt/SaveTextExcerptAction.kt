/*
 * Saves selected text as an excerpt. A screenshot of the text's display slice is written to an
 * image file and its path goes into args.imgPath; the excerpt is then submitted with those args,
 * and the returned shapes are added to the page and rendered. Unlike the rectangle action, there
 * is no empty-region guard and no editor snapshot, because the image comes from the render
 * manager's content slice. The render result is not stored, and args must be set before create.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.excerpt.SaveTextExcerptArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.SaveTextExcerptRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapeAndForceRenderNote
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.events.note.ExcerptInsertedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.request.excerpt.SaveTextExcerptScreenshotRequest

import io.reactivex.rxjava3.core.Observable

class SaveTextExcerptAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveTextExcerptAction>(editorBundle) {
    lateinit var args: SaveTextExcerptArgs
    lateinit var excerptInfoBean: ExcerptInfoBean
    /**
     * Filled from the excerpt request, and empty if that request is skipped.
     */
    var shapeList: MutableList<Shape> = mutableListOf()

    override fun create(): Observable<SaveTextExcerptAction> {
        // Starting from just(this) lets the steps chain with flatMap in a fixed order: screenshot,
        // then excerpt, then shapes.
        return Observable.just(this)
                .flatMap { saveScreenshot() }
                .flatMap { saveExcerptRequest() }
                .flatMap { it.addShapeAndForceRenderNote(
                        it.args.virtualPageBoxInfo, shapeList) }
                .map { this }
    }

    fun  saveExcerptRequest(): Observable<SaveTextExcerptAction> {
        val imgPath = args.imgPath
        // A missing image path means the screenshot was skipped. Nothing is saved, no event is
        // posted and excerptInfoBean stays uninitialized.
        if (imgPath.isNullOrEmpty()) {
            Debug.w(SaveTextExcerptAction::class.java, "imgPath empty.")
            return Observable.just(this)
        }
        val request = SaveTextExcerptRequest(editorBundle.workBundle.noteBundle)
        request.args = args
        return submitRequestToCore(request)
                .flatMap { createCoreObservable {
                    shapeList = request.shapeList
                    excerptInfoBean = request.excerptInfoBean
                    // Converts the bean's page unique id into a virtual page index before the
                    // event is posted.
                    excerptInfoBean.pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(excerptInfoBean.pageUniqueId)
                    this
                } }
                .doOnNext {editorBundle.postEvent(ExcerptInsertedEvent(excerptInfoBean))  }
    }

    fun saveScreenshot(): Observable<SaveTextExcerptAction> {
        val slice = editorBundle.renderManager().getDisplayContentSlice(args.virtualPageBoxInfo)
        // With no rendered slice for this page box there is nothing to capture, so imgPath keeps
        // whatever value it had.
        if (slice == null) {
            return Observable.just(this)
        }
        val request = SaveTextExcerptScreenshotRequest(editorBundle.workBundle, args.virtualPageBoxInfo, slice)
        request.displayRectFList = args.displayRectFList
        request.writingMode = args.writingMode
        return submitRequestToCore(request)
                .map { args.imgPath = request.imgPath }
                .map { this }
    }
}
