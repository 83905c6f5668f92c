/*
 * Renders one draft page into a viewport bitmap on the note scheduler, using draft-export settings
 * carried in NoteExportArgs. It looks up the page id for pageIndex, finds the box info whose note
 * info has that id, and shifts that page's box into the coordinate space of the page rectangle
 * before building the thumbnail render arguments. Missing draft args, box info or note info end
 * the render silently. The stream emits only a placeholder string after the render request has
 * executed.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.NoteThumbnailRenderArgs
import com.vallezo.android.sdk.note.request.RenderNotePageThumbnailRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class ExportDraftPageToFileAction(editorBundle: EditorBundle,
                                  private val noteExportArgs: NoteExportArgs,
                                  val pageIndex: Int) : RxBaseAppAction<String>(editorBundle) {

    override fun create(): Observable<String> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { this.renderDraftThumbnail() }
                .map { "" }
    }


    private fun renderDraftThumbnail() {
        // Each early return skips rendering without raising an error.
        val exportDraftPageArgs = noteExportArgs.exportDraftPageArgs ?: return
        val pageId = exportDraftPageArgs.pageIndexMap[pageIndex]
        val boxInfo = (exportDraftPageArgs.boxInfoList.find {
            it.noteInfo?.id == pageId
        } ?: return)
        val pageInfo = boxInfo.noteInfo ?: return
        // Offsetting by the negative top-left of pageRectF makes the bounds relative to the page
        // rectangle: a box at left 120 with pageRectF.left 20 ends up at left 100.
        val bounds = pageInfo.box.copy()
                .apply { offset(-exportDraftPageArgs.pageRectF.left, -exportDraftPageArgs.pageRectF.top) }
        val thumbnailArgs = NoteThumbnailRenderArgs(bounds, boxInfo, pageInfo.id, pageInfo.actualScale,
                exportDraftPageArgs.viewportBitmap!!).also {
            it.showTape = AppConfig.renderTapeInImage
            // Reference-shape rendering and the shape filter are both driven by whether an id list
            // was supplied.
            it.renderReferenceShape = noteExportArgs.exportedDraftShapeIds != null
            it.renderedShapeIds = noteExportArgs.exportedDraftShapeIds
            it.showExcerptIndicator = AppConfig.renderExcerptIndicatorInPdf
        }
        // The request draws into the bitmap held in the render args; nothing is returned from this
        // method.
        RenderNotePageThumbnailRequest(editorBundle.noteBundle(), thumbnailArgs).execute()
    }
}
