/*
 * Replaces a group of handwritten shapes with one text shape holding the recognized content, and
 * records the swap as an undoable step. create() runs the steps in sequence on the main UI
 * scheduler: delete the non-image originals, resolve the target page and box, place a text shape
 * at the top-left of the shapes' bounding rect with a measured size, gather the shapes to redraw
 * including cross-page ones, re-render the affected boxes, then register an undo/redo command.
 * Private fields carry results between steps: shapesToDelete, notePage, boxInfo, textShape and
 * compositeCommand are each set by one step and read by later ones. When no page or box is found,
 * later steps pass through, and no undo command is added.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.text.TextInputConfig
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.StaticLayoutWrapper
import com.vallezo.android.sdk.note.request.textinput.CreateTextShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoList
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isReferenceShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isImageShape

class HWRConvertToTextShapeAction(editorBundle: EditorBundle, val renderContext: RenderContext, var shapeList: List<Shape>, var content: String) : RxBaseAppAction<HWRConvertToTextShapeAction>(editorBundle) {
    private var notePage: NotePage? = null
    private var boxInfo: BoxInfo? = null
    private var textShape: Shape? = null
    /**
     * Stays null unless collectShapes finds cross-page shapes; addUndoRedoCommand then wraps that
     * command instead of starting a new one.
     */
    private var compositeCommand: CompositeCommand? = null
    private var shapesToDelete: MutableList<Shape> = arrayListOf()

    /**
     * insertPoint and createTextShape both measure shapeList, which deletion leaves unchanged, so
     * placement still uses the original strokes' bounds.
     */
    override fun create(): Observable<HWRConvertToTextShapeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { deleteOriginalShapes() }
                .flatMap { ensureNotePage() }
                .map { insertPoint() }
                .flatMap { createTextShape(it) }
                .flatMap { collectShapes() }
                .flatMap { display(it) }
                .flatMap { addUndoRedoCommand() }
                .map { this }
    }

    /**
     * Builds one undo/redo entry that removes the deleted strokes and adds the new text shape, so
     * a single undo brings the handwriting back.
     */
    private fun addUndoRedoCommand(): Observable<HWRConvertToTextShapeAction> {
        if (textShape == null) return Observable.just(this)
        // Falls back to an empty CompositeCommand when collectShapes recorded no cross-page work.
        val original = compositeCommand ?: CompositeCommand()
        val undoRedoCommand = UndoRedoCommand()
        undoRedoCommand.removeShapes(shapesToDelete)
        undoRedoCommand.addShapes(listOfNotNull(textShape))
        original.addCommand(undoRedoCommand)
        return AddUndoRedoCommandAction(editorBundle, original).build().map { this }
    }

    /**
     * Produces the list of shapes whose pages need redrawing: the text shape, any shapes split
     * onto other pages, and the original strokes.
     */
    private fun collectShapes(): Observable<List<Shape>> {
        val shapes: MutableList<Shape> = mutableListOf()
        shapes.safeAdd(textShape)
        val box = boxInfo
        // Cross-page handling needs both a box and a created text shape; otherwise only the
        // originals are returned, without deduplication.
        if (box != null && shapes.isNotEmpty()) {
            val command = CompositeCommand()
            return addCrossPageShapes(TransformShapeContext(box, shapes), command)
                    .doOnNext { shapes.safeAddAll(it.keys) }
                    .doOnNext { shapes.safeAddAll(shapeList) }
                    .doOnNextIf({ it.isNotEmpty() }, {
                        this.compositeCommand = CompositeCommand()
                        compositeCommand?.addCompositeCommand(command)
                    })
                    .map { shapes.distinct() }
        } else {
            shapes.safeAddAll(shapeList)
        }
        return Observable.just(shapes)
    }

    /**
     * Creates the text shape through a note request; a missing page or box from ensureNotePage
     * skips creation, leaving textShape null.
     */
    private fun createTextShape(point: TouchPoint): Observable<HWRConvertToTextShapeAction> {
        val page = notePage ?: return Observable.just(this)
        val currentBox = boxInfo ?: return Observable.just(this)
        val authContext = CreateTextShapeRequest(editorBundle.noteBundle(), currentBox, page, point)
                .setInputText(content).setInputConfig(inputConfig())
                .limitShapeRectInNotePage(editorBundle.getUiFeature().limitShapeRectInCurrentPage())
        // The text wraps inside the strokes' bounding width, e.g. strokes 300 px wide give a text
        // box no wider than 300 px.
        val targetRect = boundingRect()
        val (textWidth, textHeight) = measureText(content, targetRect.width())
        authContext.defaultShapeTextStyle().apply {
            alignType = 0
            this.textWidth = textWidth
            this.textHeight = textHeight
            authContext.setTextStyle(this)
        }

        return submitRequestToNote(authContext)
                .map {
                    // Read only after the request has been submitted; it stays null if the request
                    // sets no shape.
                    textShape = authContext.textShape
                }
                .map { this }
    }

    /**
     * Finds visible boxes whose id matches any shape's pageUniqueId and renders them one at a time
     * through concatMap; an empty match skips rendering.
     */
    private fun display(shapeList: List<Shape>): Observable<HWRConvertToTextShapeAction> {
        return findBoxInfoList { boxInfo -> shapeList.contains { shape -> shape.pageUniqueId == boxInfo.id } }
                .flatMapIf({ it.isNotEmpty() }, { boxList ->
                    Observable.fromIterable(boxList)
                            .concatMap { forceRenderNoteToDisplay(it) }
                }).map { this }
    }

    private fun deleteOriginalShapes(): Observable<HWRConvertToTextShapeAction> {
        // Shapes whose target is an image are left on the page and are also left out of the undo
        // command's removal list.
        shapesToDelete = shapeList.filterNot { it.getTargetShape().isImageShape() }.toMutableList()
        return DeleteShapesAction(editorBundle, shapesToDelete, false)
                .build()
                .map { this }
    }

    private fun ensureNotePage(): Observable<HWRConvertToTextShapeAction> {
        // Uses the visible box whose note id equals the page id of the first non-reference shape,
        // or the current visible box when none matches.
        val targetBox = editorBundle.visibleBoxList().firstOrNull { it.noteInfo?.id == shapeList.firstOrNull { shape -> !shape.isReferenceShape() }?.pageUniqueId.safelyGetStr() }.getOrElse { editorBundle.currentVisibleBoxInfo() }

        return EnsureNotePageAction(editorBundle, targetBox).create()
                .map {
                    this.notePage = it
                    this.boxInfo = targetBox
                }
                .map { this }
    }

    /**
     * The text shape is anchored at the top-left corner of the strokes' bounding rect.
     */
    private fun insertPoint(): TouchPoint {
        val rect = boundingRect()
        return TouchPoint(rect.left, rect.top)
    }

    private fun boundingRect(): RectF {
        // Only shapes passing filterNormalShapes contribute to the bounds used for position and
        // wrap width.
        return shapeList.filterNormalShapes().getBoundingRectWithWidth()
    }

    private fun inputConfig(): TextInputConfig = MMKVNote.getTextInputConfigOption().get()

    /**
     * Calculate the width and height of a text laid out within the given width,
     * using the text size and spacing of the current input config.
     * The height is scaled by 1.3.
     */
    private fun measureText(content: String, width: Float): Pair<Float, Float> {
        val inputConfig = inputConfig()
        val textPaint = TextPaint()
        // The configured text size is in points and is converted to pixels for the paint.
        textPaint.textSize = DimenUtils.pt2px(ResManager.getAppContext(), inputConfig.textSize)
        val wrapper = StaticLayoutWrapper.create(
                content,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                inputConfig.textSpacing,
                0f,
                true
        )
        wrapper.measureText(content)
        val actualWidth = wrapper.getWidth()
        // The laid-out height is enlarged by 30%, e.g. a 100 px layout gives a 130 px text height.
        val actualHeight = wrapper.getHeight() * 1.3f
        return Pair(actualWidth, actualHeight)
    }
}
