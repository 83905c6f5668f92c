/*
 * Replaces the image of each shape loaded from the ids in args with its own copy of one new image
 * file, resizes the shape to that image, saves it to its note page and then re-renders the visible
 * boxes. Shapes are loaded and saved on the note scheduler, file copies run on the io sequence
 * scheduler, and rendering starts on the main UI scheduler. Shapes are handled one at a time: a
 * stream that pulls the next item from a shared iterator is resubscribed, so one shape's copy and
 * save finish before the next shape starts.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptShapeIndicatorAnchorRect
import com.vallezo.android.sdk.note.common.shape.extension.setQuoteIndicatorAnchorRect
import com.vallezo.android.sdk.note.common.shape.`object`.QuoteShape
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.loadVisibleBoxList
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultArgs
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.io.File
import onyx.org.apache.commons.io.FileUtils
import com.vallezo.android.sdk.replicator.utils.ResourceModels.toShapeResource
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocShape.loadShapeListById
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage

class UpdateQuoteAction(editorBundle: EditorBundle,
                        val args: UpdateExcerptResultArgs) : RxBaseAppAction<UpdateQuoteAction>(editorBundle) {

    /**
     * Emits this action once per visible box after that box is rendered, and only after every
     * quote shape has been updated and saved.
     */
    override fun create(): Observable<UpdateQuoteAction> {
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map {
                    loadQuoteShapes()
                }.flatMap {
                    updateQuoteShapes(it)
                }.observeOn(mainUIScheduler
                ).flatMap {
                    // Visible boxes are loaded only after the updates, so the render reflects the
                    // saved shapes.
                    loadVisibleBoxList()
                }.flatMapIterable(BoxInfoIterableMapper.instance
                ).flatMap {
                    forceRenderNoteToDisplay(it)
                }.map {
                    this
                }
    }

    /**
     * With an empty list this emits immediately without touching files. Otherwise the same
     * iterator is reused by each repetition, so the order of shapes follows the list.
     */
    fun updateQuoteShapes(quoteShapes: List<Shape>): Observable<UpdateQuoteAction> {
        val iterator = quoteShapes.iterator()
        if (!iterator.hasNext()) {
            return Observable.just(this)
        }
        // Handles one shape per repetition; only the emission after the last shape passes the filter.
        return Observable.just(iterator).map {
            // Each resubscription to just(iterator) re-emits the same iterator, and this call
            // advances it by one shape.
            it.next()
        }.flatMap {
            copyImageToCache(it)
        }.observeOn(editorBundle.noteScheduler()
        ).map {
            applyExcerptImage(it.first, it.second)
        }.repeatUntil {
            // Checked each time a repetition completes, so the chain stops right after the last
            // shape is saved.
            isIteratorExhausted(iterator)
        }.filter(IteratorExhaustedPredicate(iterator)
        ).map {
            this
        }
    }

    private fun isIteratorExhausted(iterator: Iterator<Shape>): Boolean {
        return !iterator.hasNext()
    }

    fun loadQuoteShapes(): List<Shape> {
        return editorBundle.noteBundle().noteDoc.loadShapeListById(
                args.quoteShapeIds.toSet())
    }

    /**
     * Every shape gets a separate copy of args.imagePath under a fresh short UUID name in the app
     * cache directory, so shapes never share one image file.
     */
    fun copyImageToCache(shape: Shape): Observable<Pair<Shape, String>> {
        return Observable.just(this).observeOn(editorBundle.ioSequenceScheduler()).map {
            val imagePath = File(ResManager.appContext.cacheDir.absolutePath, UUIDUtils.shortUUID() + ".png")
            FileUtils.copyFile(File(args.imagePath), imagePath)
            return@map Pair(shape, imagePath.absolutePath)
        }
    }

    /**
     * Keeps the shape's old down point as its top-left corner and stretches it to the new image's
     * size, scaled back by bitmapScaleRatio.
     */
    fun applyExcerptImage(oldShape: Shape, newImagePath: String) {
        val quoteShape = oldShape as QuoteShape? ?: return
        val noteBundle = editorBundle.noteBundle()
        val size = Size()
        BitmapUtils.decodeBitmapSizeSupportExif(newImagePath, size)
        val indicatorRect = args.shape.getExcerptShapeIndicatorAnchorRect()
        val originRect = copy(args.shape.originRect)
        val screenRect = size.toRectF()
        val startPoint = oldShape.downPoint.copy()
        quoteShape.points.clear()
        // Must run before the next line and the end point, which both use the scaled size. For
        // example, a 400x200 image with a ratio of 2 becomes 200x100.
        scaleRect(screenRect, 1 / args.bitmapScaleRatio)
        // Rescales the indicator anchor by the factor scaleToPage derives from the excerpt's
        // original rect and the new image rect.
        scaleRect(indicatorRect, scaleToPage(originRect, screenRect))
        quoteShape.onDown(startPoint, startPoint)
        val endPoint = startPoint.copy()
        // For example, a start of (10, 20) and a 200x100 rect give an end point of (210, 120).
        endPoint.x += screenRect.width()
        endPoint.y += screenRect.height()
        quoteShape.onUp(endPoint, endPoint)
        quoteShape.updateShapeRect()
        // The revision id is cleared before the shape is saved with its new resource and geometry.
        quoteShape.revisionId = ""
        quoteShape.setResource(noteBundle.noteDoc.loadAndSaveResource(newImagePath, noteBundle.noteDoc.documentUniqueId).toShapeResource())
        quoteShape.setQuoteIndicatorAnchorRect(indicatorRect)
        // Creates the page if needed, so saving works even when the page is missing from the
        // document.
        val notePage = noteBundle.noteDoc.ensureNotePage(quoteShape.pageUniqueId)
        notePage.saveShape(quoteShape)
    }

    /**
     * Shares the iterator with repeatUntil, so only the emission produced after the last shape
     * passes.
     */
    private class IteratorExhaustedPredicate(private val iterator: Iterator<Shape>) : Predicate<Unit> {
        override fun test(t: Unit): Boolean {
            return !iterator.hasNext()
        }

    }

    /**
     * Identity mapping that lets flatMapIterable emit each box of the list one by one. A single
     * shared instance is used.
     */
    private class BoxInfoIterableMapper : Function<List<BoxInfo>, Iterable<BoxInfo>> {
        companion object {
            val instance = BoxInfoIterableMapper()
        }

        override fun apply(it: List<BoxInfo>): Iterable<BoxInfo> {
            return it
        }
    }

}
