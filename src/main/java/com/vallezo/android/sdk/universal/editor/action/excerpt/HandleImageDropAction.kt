/*
 * Handles an image dropped onto the editor. It copies the first dropped URI to a file, hit-tests
 * the drop point to find the visible box under it, and pastes the image into that box through one
 * of three sub-actions chosen from the drag intent's extras. The steps run as one Rx chain on the
 * main UI scheduler and pass state through two fields: args, which each step fills in for the
 * next, and shapeList, which collects the shapes the chosen sub-action returns. When shapes were
 * collected, a transform event is posted for them.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.graphics.RectF
import android.net.Uri

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.IntentUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.excerpt.SaveExcerptCollectionArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.SaveUriToFileAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.image.CreateImageShapeAction
import com.vallezo.android.sdk.universal.editor.data.DragEventData
import com.vallezo.android.sdk.universal.editor.events.note.StartDropImageTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import java.io.File
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.base.utils.IntentUtils.getParcelableExtraCompat

class HandleImageDropAction(
        editorBundle: EditorBundle,
        val event: DragEventData,
        private val isFromSameEditor: Boolean
) : RxBaseAppAction<HandleImageDropAction>(editorBundle) {

    /**
     * Filled in stages: saveDroppedUri sets sourceImgPath, then saveToBox sets the source, point
     * and box fields before handing the same object to the chosen sub-action.
     */
    val args = SaveExcerptCollectionArgs()
    /**
     * Accumulates the shapes produced by the paste; postTransformEvent reads it, so it must be
     * filled before the chain's doOnNextIf step runs.
     */
    val shapeList = mutableListOf<Shape>()

    /**
     * If the note layer is not ready, the filter drops the item, the chain completes without
     * emitting, and nothing is saved. saveDroppedUri must run before saveToBox, because saveToBox
     * skips the paste when no image path has been stored.
     */
    override fun create(): Observable<HandleImageDropAction> {
        // switch to main thread
        return Observable.just(this).observeOn(mainUIScheduler)
                .filter { isNoteLayerReady() }
                .flatMap { saveDroppedUri() }
                .flatMap { hitTestVisibleBoxObservable(event.touchPoint) }
                .flatMap { saveToBox(it) }
                .doOnNextIf({ shapeList.isNotEmpty() }, { postTransformEvent(this, it) })
                .map { this }
    }

    private fun isNoteLayerReady(): Boolean {
        return editorBundle.uiBundle.handlerManager.checkNoteLayer()
    }

    private fun pasteFromExcerpt(): Observable<List<Shape>> {
        Debug.d(HandleImageDropAction::class.java, "docId not changed, ${editorBundle.docId()}, paste excerpt shape image")
        return PasteImageShapeFromExcerptAction(editorBundle).apply {
            this.args = this@HandleImageDropAction.args
        }.build().map(PasteImageShapeMapper)
    }

    private fun pasteNormalImage(): Observable<List<Shape>> {
        Debug.d(HandleImageDropAction::class.java, "docId ${editorBundle.docId()}, paste normal image")
        return CreateImageShapeAction(editorBundle, listOf(Uri.fromFile(File(args.sourceImgPath)))).apply {
            this.insertPoint = event.touchPoint
            this.virtualBoxInfo = this@HandleImageDropAction.args.virtualPageBoxInfo
            this.isStartTransform = false
        }.build().map(CreateImageShapeMapper)
    }

    private fun pasteQuoteImage(): Observable<List<Shape>> {
        Debug.d(HandleImageDropAction::class.java, "docId ${editorBundle.docId()}, paste quote shape image")
        return SaveExcerptCollectionAction(editorBundle).apply {
            this.args = this@HandleImageDropAction.args
        }.build().map(SaveExcerptShapeMapper)
    }

    /**
     * Returns this unchanged, with no shapes, when there is no saved image path or the hit box has
     * no note info.
     */
    private fun saveToBox(boxInfo: BoxInfo): Observable<HandleImageDropAction> {
        if (args.sourceImgPath.isEmpty()) {
            Debug.d(HandleImageDropAction::class.java, "docId = ${editorBundle.docId()}, imgPath empty, do not save")
            return Observable.just(this)
        }
        if (boxInfo.noteInfo == null) {
            return Observable.just(this)
        }
        // The down point stored in args is the drop point mapped through this matrix into the
        // box's normalized note coordinates.
        val matrix = boxInfo.noteNormalizeMatrix()
        val intent = event.localIntent
        // Each source field falls back to a default when the drag carries no local intent or lacks
        // that extra; the document id falls back to the current editor's own id.
        args.sourceDocId = intent?.getStringExtra("doc_id") ?: editorBundle.docId()
        args.sourceShapeId = intent?.getStringExtra("source_shape_id") ?: ""
        args.sourceExcerptQuote = intent?.getStringExtra("source_excerpt_quote") ?: ""
        args.sourceType = intent?.getIntExtra("source_type", 0) ?: 0
        args.sourceExcerptQuoteIndicatorAnchorRect = intent?.let {
            it.getParcelableExtraCompat("source_excerpt_indicator_anchor_rect", RectF::class.java)
        } ?: RectF()
        args.sourceRectF = intent?.let {
            it.getParcelableExtraCompat("source_shape_rect", RectF::class.java)
        } ?: RectF()
        args.downPoint = event.touchPoint.copy().apply {
            this.applyMatrix(matrix)
        }
        args.virtualPageBoxInfo = boxInfo.copy()
        // Types 0 and any unknown value create a plain image shape. Type 1 pastes from the excerpt
        // when the source document is this one and saves a quote otherwise. Types 2 and 3 save
        // nothing when the drop came from the same editor; otherwise they create a plain image or
        // paste from the excerpt. For example, sourceType 1 with a sourceDocId equal to
        // editorBundle.docId() goes to pasteFromExcerpt.
        return when (args.sourceType) {
            0 -> pasteNormalImage()
            1 -> {
                if (args.sourceDocId == editorBundle.docId()) {
                    pasteFromExcerpt()
                } else {
                    pasteQuoteImage()
                }
            }
            2 -> {
                if (isFromSameEditor) {
                    Observable.just(emptyList<Shape>()) // dropped within the same editor, do not save
                } else {
                    pasteNormalImage()
                }
            }
            3 -> {
                if (isFromSameEditor) {
                    Observable.just(emptyList<Shape>()) // dropped within the same editor, do not save
                } else {
                    pasteFromExcerpt()
                }
            }
            else -> pasteNormalImage()
        }.map {
            // The returned shapes are appended rather than replacing the list, so each emission of
            // the sub-action adds to shapeList.
            shapeList.addAll(it)
        }.doOnNext {
            Debug.d(javaClass, "docId = ${editorBundle.docId()}, save success")
        }.map { this }
    }

    private fun saveDroppedUri(): Observable<HandleImageDropAction> {
        Debug.d(HandleImageDropAction::class.java, "start handle, docId = ${editorBundle.docId()}")
        // Only the first clip item is used; if there is none, no path is stored and saveToBox
        // later skips the paste.
        val clipDataItem = event.clipData.getItemAt(0) ?: return Observable.just(this)
        return SaveUriToFileAction(editorBundle).apply {
            this.uriList.addAll(listOf(clipDataItem.uri))
        }.build().map {
            // Takes the first saved file path, or whatever safelyGetStr returns when the list is
            // empty.
            args.sourceImgPath = it.filePathList.firstOrNull().safelyGetStr()
            this
        }
    }

    /**
     * These mappers unwrap each finished sub-action into its shape list, so every paste branch
     * yields the same List<Shape> type.
     */
    private object CreateImageShapeMapper : Function<CreateImageShapeAction, List<Shape>> {
        override fun apply(it: CreateImageShapeAction): List<Shape> {
            return it.shapeList
        }
    }

    private object SaveExcerptShapeMapper : Function<SaveExcerptCollectionAction, List<Shape>> {
        override fun apply(it: SaveExcerptCollectionAction): List<Shape> {
            return it.shapeList
        }
    }

    private object PasteImageShapeMapper : Function<PasteImageShapeFromExcerptAction, List<Shape>> {
        override fun apply(it: PasteImageShapeFromExcerptAction): List<Shape> {
            return it.shapeList
        }
    }

    companion object {

        /**
         * Wraps every collected shape in one transform bean, and tags the event with the first
         * shape's document id, or an empty id if that shape has none.
         */
        private fun postTransformEvent(action: HandleImageDropAction, it: HandleImageDropAction) {
            val shapeTransformBean = ShapeTransformBean().setTransformShapes(action.shapeList)
            val firstShapeDocId = action.shapeList.getFirst()?.documentUniqueId ?: ""
            action.editorBundle.postEvent(StartDropImageTransformEvent(firstShapeDocId, shapeTransformBean))
        }
    }
}
