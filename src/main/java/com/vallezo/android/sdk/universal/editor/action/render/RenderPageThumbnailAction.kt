/*
 * Builds a page thumbnail in layers on one shared bitmap. create runs three steps in order: it
 * obtains the virtual page to learn its content path, asks the core to create the page bitmap,
 * then draws the reader template and finally the note content onto that bitmap. The order matters,
 * because the reader step needs contentPath from the first step and the bitmap from the second.
 * Drawing the note last puts it on top. A step whose inputs are missing emits the action
 * unchanged.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.request.RenderNotePageThumbnailRequest
import com.vallezo.android.sdk.reader.data.ReaderThumbnailRenderArgs
import com.vallezo.android.sdk.reader.request.RenderReaderPageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.data.RenderPageThumbnailArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest
import com.vallezo.android.sdk.universal.editor.request.page.CreateVirtualPageBitmapRequest
import io.reactivex.rxjava3.core.Observable

/**
 * 首先渲染core
 * 然后渲染书籍背景
 * 最后渲染手写内容
 */
class RenderPageThumbnailAction(editorBundle: EditorBundle, private val args: RenderPageThumbnailArgs) : RxBaseAppAction<RenderPageThumbnailAction>(editorBundle) {

    /**
     * Created by the core request; the reader and note steps draw into this same instance.
     */
    var bitmap: Bitmap? = null

    var virtualPage: VirtualPage? = null

    /**
     * Filled from the virtual page config and passed to the reader as its content path.
     */
    var contentPath = ""

    override fun create(): Observable<RenderPageThumbnailAction> {
        return obtainVirtualPage()
                .flatMap { renderCoreBitmap() }
                .flatMap { renderReaderThenNote() }
    }

    /**
     * The renderTemplate flag goes to the core here and also decides whether the reader step runs.
     */
    private fun renderCoreBitmap() = submitRequestToCore(
        CreateVirtualPageBitmapRequest(editorBundle.workBundle, args.boxInfo, args.renderTemplate))
            .doOnNext {
                this.bitmap = it.bitmap
            }.map { this }
            .observeOn(mainUIScheduler)

    private fun obtainVirtualPage(): Observable<RenderPageThumbnailAction> {
        return submitRequestToCore(
                ObtainVirtualPageRequest(editorBundle.workBundle, args.boxInfo))
                .map {
                    this.virtualPage = it.virtualPage
                    // The page, its config or the path may be null; safelyGetStr yields the String
                    // stored here.
                    this.contentPath = safelyGetStr(virtualPage?.config?.contentPath)
                    this
                }
    }

    private fun renderNoteThumbnail(): Observable<RenderPageThumbnailAction> {
        val noteInfo = args.boxInfo.noteInfo ?: return Observable.just(this)
        val bitmap = bitmap ?: return Observable.just(this)
        // This local args shadows the field, so the flags below read the field through this.args.
        val args = NoteThumbnailRenderArgs(
                noteInfo.box.copy(), args.boxInfo, noteInfo.id, noteInfo.actualScale, bitmap
        )
        args.showTape = this.args.renderTape
        args.renderPageMarin = this.args.renderPageMargin
        args.showExcerptIndicator = this.args.renderExcerptIndicator
        return submitRequestToNote(
                RenderNotePageThumbnailRequest(editorBundle.noteBundle(), args))
                .map { this }
    }

    private fun renderReaderThenNote(): Observable<RenderPageThumbnailAction> =
            renderReaderTemplate().flatMap { renderNoteThumbnail() }

    private fun renderReaderTemplate(): Observable<RenderPageThumbnailAction> {
        // Without template rendering the reader step is skipped, and only the core and note layers
        // appear.
        if (!args.renderTemplate){
            return Observable.just(this)
        }
        val contentInfo = args.boxInfo.contentInfo ?: return Observable.just(this)
        val bitmap = bitmap ?: return Observable.just(this)
        val args = ReaderThumbnailRenderArgs(
                contentPath,
                contentInfo.actualScale,
                contentInfo.box.copy(),
                contentInfo.id,
                contentInfo.originRectF.copy(),
                bitmap)
        return submitRequestToReader(
                RenderReaderPageThumbnailRequest(editorBundle.readerBundle(), args))
                .map { this }
    }


}
