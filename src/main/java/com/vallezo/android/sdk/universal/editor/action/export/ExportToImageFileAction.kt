/*
 * Exports a note's pages to PNG images, with a separate path for draft scenes where the selected
 * boxes render onto one shared bitmap. The public export chain loads page ids, filters them and
 * records them on the shared NoteExportArgs. It then prepares the draft bitmap and exports pages
 * one at a time with concatMap, reporting progress after each page. Only the last page result goes
 * on to the IO scheduler, where the draft bitmap is saved and recycled and the document is closed.
 * NoteExportArgs carries state between steps, so prepareDraftExport must run before the page
 * exports and saveDraftBitmap must run after them.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.genericshape.DrawContext
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIndexFromIdAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.ExportDraftPageArgs
import com.vallezo.android.sdk.universal.editor.data.ExportPageToImageFileArgs
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import io.reactivex.rxjava3.core.Observable

/**
 * Export to image file
 */
class ExportToImageFileAction(
    docManagerBundle: EditorBundle,
    noteExportArgsList: List<NoteExportArgs>,
    exportFilePath: String
) : BaseExportNoteAction(docManagerBundle, noteExportArgsList, exportFilePath) {

    override fun export(editorBundle: EditorBundle): Observable<Boolean> {
        val exportPageIds = mutableListOf<String>()
        var processCount = 0
        val exportArgs = getExportArgs(editorBundle.docId())

        // start a draft export with an empty set of exported shape ids
        if (NoteScene.isDraft(exportArgs.noteModel.activeScene)){
            // A draft export starts with an empty id set, and doFinally clears it again, so ids
            // never carry over between runs.
            exportArgs.exportedDraftShapeIds = mutableSetOf()
        }
        return Observable
            .just(this)
            .observeOn(editorBundle.coreScheduler())
            .flatMap {
                loadExportPageIdList(editorBundle)
            }.map {
                filterValidExportPages(editorBundle, it, exportArgs)
            }.doOnNext {
                exportArgs.exportPageIdList = it
                // Filled before any page is emitted, so the fromIterable below and the progress
                // total both see the full filtered list.
                exportPageIds.safeAddAll(it)
            }.map {
                // The return value is discarded; the step matters for its side effect of setting
                // exportDraftPageArgs, which later picks the draft path in exportPageImage.
                prepareDraftExport(editorBundle, exportArgs)
            }.flatMap {
                Observable.fromIterable(exportPageIds)
            }.concatMap { pageId ->
                export(editorBundle, exportArgs, pageId)
            }
            .doOnNext {
                // processCount is incremented after it is read, so three pages report 0/3, 1/3,
                // 2/3.
                onProgress(editorBundle.docId(), ProgressInfo(processCount++, exportPageIds.getSize()))
            }
            .takeLast(1)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map {
                // Because of takeLast(1), this runs once after all pages finish. If no page was
                // emitted, nothing reaches here, and both the save and the close are skipped.
                saveDraftBitmap(editorBundle, exportArgs)
            }.flatMap {
                editorBundle.ensureCloseDoc()
            }
            .doFinally {
                // Runs on completion, error or disposal, so the draft id set is cleared in every
                // case.
                exportArgs.exportedDraftShapeIds?.clear()
            }
            .map {
                // The stream emits a single true only when the whole chain succeeds.
                true
            }
    }

    override fun export(
        editorBundle: EditorBundle,
        exportArgs: NoteExportArgs,
        pageId: String
    ): Observable<String> {
        // An id with no resolved index falls back to page index 0.
        return GetPageIndexFromIdAction(editorBundle, listOf(pageId))
            .build()
            .map { it.firstOrNull() ?: 0 }
            .flatMap { pageIndex ->
                exportArgs.exportDraftPageArgs?.pageIndexMap?.set(pageIndex, pageId)
                // When draft args exist, pageIndexMap has already mapped this index back to its
                // page id before rendering.
                exportPageImage(
                    editorBundle,
                    exportArgs,
                    pageIndex
                )
            }
    }

    fun exportPageImage(
        editorBundle: EditorBundle,
        exportArgs: NoteExportArgs,
        pageIndex: Int
    ): Observable<String> {
        val docId = editorBundle.docId()
        // The output directory is looked up by document id and may be null if no path was
        // registered.
        val exportFileDirPath = getPathMap()[docId]
        FileUtils.mkdirs(exportFileDirPath)
        // Draft args are present only when prepareDraftExport created a bitmap, and their presence
        // selects the draft renderer.
        return if (exportArgs.exportDraftPageArgs != null) {
            return ExportDraftPageToFileAction(editorBundle, exportArgs, pageIndex).build()
        } else {
            // The file name is the base name plus the index, so page 2 gives base_2 with a png
            // extension. It becomes empty if combine returns null.
            val pageExportFileName = FileUtils.combine(
                "${generateValidFileName(editorBundle)}_${pageIndex}", "png"
            ) ?: ""
            ExportPageToImageFileAction(
                editorBundle, ExportPageToImageFileArgs(
                    pageIndex,
                    exportFileDirPath,
                    FileUtils.getValidFileName(pageExportFileName),
                    exportArgs.exportTemplate,
                    AppConfig.renderExcerptIndicatorInImage
                )
            ).build()
        }
    }

    fun saveDraftBitmap(editorBundle: EditorBundle, exportNoteArgs: NoteExportArgs) {
        // Non-draft exports have no shared bitmap, so there is nothing to save.
        val draftPageArgs = exportNoteArgs.exportDraftPageArgs ?: return
        val fileName = generateValidFileName(editorBundle)
        // The path has the form cacheDir/fileName/fileName.png.
        val filePath =
            Paths.append(
                Paths.append(getExportCacheDir().toPath(), fileName),
                FileUtils.combine(
                    fileName,
                    "png"
                )
            ).toAbsolutePath().toString()
        draftPageArgs.viewportBitmap?.save(filePath)
        // The bitmap is recycled right after saving and cannot be drawn to afterwards.
        draftPageArgs.viewportBitmap?.recycle()
    }

    /**
     * to compatible draft, because draft maybe over loaded page size need to
     * to scale bitmap page size.
     */
    fun prepareDraftExport(editorBundle: EditorBundle, exportArg: NoteExportArgs): ExportToImageFileAction {
        val activeScene = editorBundle.noteBundle().noteDoc.noteModel.activeScene
        if (!NoteScene.isDraft(activeScene)) {
            return this
        }
        val pageRectF = loadExportPageRect(editorBundle, exportArg)
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        // The viewport is copied so its scale and scroll can be restored once the box list has
        // been taken.
        val originViewport = boxManager.viewport.copy()
        // With scale 1, box geometry is read at natural page size unless it is shrunk below.
        boxManager.setScale(1.0f)

        val renderMax = AppConfig.exportDraftNoteMaxSize
        // When either side exceeds the limit, the page rect is moved to the origin and fitted to a
        // square of renderMax. The resulting scale shrinks both the page rect and the box manager.
        if (pageRectF.width() > renderMax || pageRectF.height() > renderMax) {
            val targetPageRect =
                RectF(0f, 0f, renderMax, renderMax)
            val scale = pageRectF.copy().apply { offsetTo(0f, 0f) }
                .scaleToPage(targetPageRect)
            pageRectF.scaleRect(scale)
            boxManager.setScale(scale)
        }
        // Only boxes whose ids are in exportPageIdList, set earlier in the chain, are kept.
        val boxInfoList = boxManager.copyBoxList().filter {
            exportArg.exportPageIdList.contains(it.id)
        }

        // If the bitmap cannot be created, exportDraftPageArgs stays unset, and page exports then
        // take the non-draft path.
        val bitmap = BitmapUtils.createBitmapOrNull(pageRectF) ?: return this
        boxManager.setScale(originViewport.actualScale)
        boxManager.scrollTo(originViewport.left(), originViewport.top())

        exportArg.exportDraftPageArgs = ExportDraftPageArgs().also {
            it.pageRectF = pageRectF
            it.boxInfoList = boxInfoList
            it.viewportBitmap = bitmap
        }
        drawTemplateOnBitmap(editorBundle, exportArg)
        return this
    }

    fun drawTemplateOnBitmap(editorBundle: EditorBundle, exportArgs: NoteExportArgs) {
        // The template background is drawn only when the export requests it.
        if (!exportArgs.exportTemplate) {
            return
        }
        val draftPageArgs = exportArgs.exportDraftPageArgs ?: return
        val bitmap = draftPageArgs.viewportBitmap ?: return
        val layout = editorBundle.workBundle.virtualPolicy.loadGeoLayoutBackground() ?: return
        val canvas = Canvas(bitmap)
        // The identity matrix makes the layout draw directly in bitmap pixel coordinates.
        val context = DrawContext(canvas, Matrix())
        layout.properties.pageMargins?.let {
            // The margins are laid out on the page rect moved to the origin, which matches the
            // bitmap's own coordinate space.
            it.layoutRect = draftPageArgs.pageRectF.copy().apply { offsetTo(0f, 0f) }
        }
        layout.draw(context)
    }
}
