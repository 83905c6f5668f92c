/*
 * Applies a text-box edit to a note shape and, when saving, stores the shape and records undo
 * history. create() runs one chain on the note scheduler in this order: send the rect update,
 * render the text into the editor's render cache, save the shape, move it to another page, add
 * cross-page shapes, record a rich-text change, then redraw the touched areas. Callers configure
 * the action through the fluent setters before building it. The baseline values (origin rect and
 * style, last matrix, last rich text) decide whether commands go into the shared compositeCommand.
 * shapeBoxInfos gathers each touched shape with its page box so the final redraw covers all of
 * them.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.approximatelyTheSame
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.TransformDirectlyCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.extension.setVisible
import com.vallezo.android.sdk.note.request.textinput.SaveTextShapesRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.textbox.action.RenderTextShapeByEditorAction
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddTextShapeRichTextCommandAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.shape.AddShapesToOtherPageAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.textinput.UpdateTextShapeRectRequest
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTextShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setVisible

class UpdateTextShapeRectAction(editorBundle: EditorBundle,
                                var textBoxView: TextBoxView,
                                val renderContext: RenderContext,
                                val notePage: NotePage,
                                val shape: Shape) : RxBaseAppAction<UpdateTextShapeRectAction>(editorBundle) {

    /**
     * Render rect, passed unchanged to the update request.
     */
    private var React: RectF? = null
    /**
     * Editor-space rect; getNormalizedEditorRect maps this same RectF object in place, so the
     * caller's instance is changed when executeUpdateRequest runs.
     */
    private var editorRect: RectF? = null
    private var textWidth = 0f
    private var textHeight = 0f
    private var updateRectOnly = false
    /**
     * When false, the rendering, saving, page-transfer, cross-page and rich-text steps each emit
     * their input unchanged.
     */
    private var saveShape = false
    /**
     * Checked before the visible boxes in findBoxInfoByPageId.
     */
    private var virtualBoxInfo: BoxInfo? = null
    private var transformType: TransformType? = null

    private var shapeTransformBean: ShapeTransformBean? = null
    /**
     * Starts as the constructor shape; create() replaces it with the shape emitted by
     * applyRichTextChange, which may be the shape moved to another page.
     */
    var savedShape = shape

    /**
     * Matrix before the edit, compared with shape.shapeMatrix; if never set, any non-null shape
     * matrix counts as changed.
     */
    private var lastShapeMatrix: Matrix? = null

    private var lastRichText: String? = null

    /**
     * Baseline for isBoundingRectChanged; stays an empty RectF when setOriginShape is not called
     * or gets null.
     */
    private var originRect = RectF()

    private var originTextStyle: ShapeTextStyle? = null

    /**
     * Insertion-ordered; filled by saveTextShape, transformShapesToOtherPage and
     * addCrossPageShapes, and read by forceRenderDirtyRect.
     */
    val shapeBoxInfos = LinkedHashMap<Shape, BoxInfo>()

    /**
     * Shared undo container, also handed to the cross-page and rich-text steps so one undo covers
     * the whole edit.
     */
    var compositeCommand = CompositeCommand()
    fun setRenderRect(renderRect: RectF?): UpdateTextShapeRectAction {
        this.React = renderRect
        return this
    }

    fun setEditorRect(editorRect: RectF?): UpdateTextShapeRectAction {
        this.editorRect = editorRect
        return this
    }

    fun setTextWidth(textWidth: Float): UpdateTextShapeRectAction {
        this.textWidth = textWidth
        return this
    }

    fun setTextHeight(textHeight: Float): UpdateTextShapeRectAction {
        this.textHeight = textHeight
        return this
    }

    fun setUpdateRectOnly(value: Boolean): UpdateTextShapeRectAction {
        this.updateRectOnly = value
        return this
    }

    fun setSaveShape(saveShape: Boolean): UpdateTextShapeRectAction {
        this.saveShape = saveShape
        return this
    }

    fun setVirtualBoxInfo(boxInfo: BoxInfo?): UpdateTextShapeRectAction {
        virtualBoxInfo = boxInfo
        return this
    }

    fun setTransformType(transformType: TransformType?): UpdateTextShapeRectAction {
        this.transformType = transformType
        return this
    }

    fun setShapeTransformBean(shapeTransformBean: ShapeTransformBean): UpdateTextShapeRectAction {
        this.shapeTransformBean = shapeTransformBean

        return this
    }

    fun setLastShapeMatrix(mtx: Matrix): UpdateTextShapeRectAction {
        this.lastShapeMatrix = mtx
        return this
    }

    fun setLastRichText(richText: String?): UpdateTextShapeRectAction {
        this.lastRichText = richText
        return this
    }

    fun setOriginShape(shape: Shape?): UpdateTextShapeRectAction {
        // A null shape yields an empty rect and a null style, which makes most real shapes count
        // as changed.
        originRect = shape?.boundingRect?.copy() ?: RectF()
        originTextStyle = shape?.textStyle?.clone()
        return this
    }

    fun executeUpdateRequest(): UpdateTextShapeRectAction {
        // The editor rect is normalized just before sending; the request runs synchronously on the
        // calling thread, which is the note scheduler inside create().
        val request = UpdateTextShapeRectRequest(editorBundle.workBundle, renderContext, shape)
                .setRenderRect(React)
                .setEditorRect(getNormalizedEditorRect())
                .setTextWidth(textWidth)
                .setTextHeight(textHeight)
                .setSaveShape(saveShape)
                .setTransformType(transformType)
                .setUpdateRectOnly(updateRectOnly)
        request.execute()
        return this
    }

    override fun create(): Observable<UpdateTextShapeRectAction> {
        // Each step reads state set by the earlier ones (shapeBoxInfos, compositeCommand, the
        // moved shape), so the order must be kept.
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .map {
                executeUpdateRequest()
            }
            .flatMap {
                renderTextShapeIfNeeded()
            }
            .flatMap {
                saveTextShape()
            }
            .flatMap {
                transformShapesToOtherPage()
            }
            .flatMap {
                addCrossPageShapes(it)
            }
            .flatMap {
                applyRichTextChange(it)
            }
            .doOnNext {
                // Only the last shape in the chain is kept for callers.
                savedShape = it
            }
            .flatMap {
                forceRenderDirtyRect()
            }
            .map {
                this
            }
    }

    // Maps the editor rect in place into normalized note coordinates.
    private fun getNormalizedEditorRect(): RectF? {
        // A null editorRect gives null and is sent as such.
        return editorRect?.run {
            val matrix = BoxInfoUtils.normalizeMatrix(getNoteBoxInfo())
            matrix.mapRect(this)
            this
        }
    }

    fun renderTextShapeIfNeeded(): Observable<UpdateTextShapeRectAction> {
        // A detached view cannot render, so nothing is cached.
        if (!textBoxView.isAttachedToWindow) {
            return Observable.just(this)
        }
        val editorScaleWidthInt = textBoxView.getEditorScaleWidthInt()
        val editorScaleHeightInt = textBoxView.getEditorScaleHeightInt()
        // Renders only when saving, the editor supports a cache and none exists at the current
        // scale; for example, a cache built at 100x40 does not satisfy a view now at 200x80.
        return if (!saveShape
                || !textBoxView.getEditor().supportRenderCache()
                || TextRenderUtil.isRenderCacheExists(shape, editorScaleWidthInt, editorScaleHeightInt)) {
            Observable.just(this)
        } else {
            RenderTextShapeByEditorAction(textBoxView)
                    .setTextShape(shape)
                    .setRenderContext(renderContext)
                    .build()
                    .map {
                        this
                    }
        }
    }

    private fun onShapesSaved(request: SaveTextShapesRequest) {
        // Reached only when the matrix or bounds changed, so the request is not needed here.
        buildTransformCommands()
    }

    // Records the matrix/style change for undo and removes the transformed non-text shapes.
    fun buildTransformCommands() {
        // Each pair is (before, after) for the matrix and the text style.
        val infos = TransformDirectlyCommand.Infos(
                Pair(lastShapeMatrix.copy(), shape.shapeMatrix.copy()),
                Pair(originTextStyle?.clone(), shape.textStyle))
        val transformShapes = hashMapOf(shape to infos)
        compositeCommand.addCommand(TransformDirectlyCommand(transformShapes))
        shapeTransformBean?.transformShapes?.let { shapes ->
            val transformedTextShapes = shapes.filter { it.isTextShape() }
            // Only the non-text shapes are removed through the undo command; text shapes stay.
            val realTransformedShapes = shapes - transformedTextShapes
            realTransformedShapes.takeIf { it.isNotEmpty() }?.let { tShapes ->
                tShapes.setVisible(true)
                val command = UndoRedoCommand().removeShapes(tShapes)
                compositeCommand.addCommand(command)
            }

        }
    }

    fun getVirtualBoxInfo(): BoxInfo? {
        return findBoxInfoByPageId(notePage.pageUniqueId)
    }

    fun saveTextShape(): Observable<UpdateTextShapeRectAction> {
        if (!saveShape) {
            return Observable.just(this)
        }
        shape.setVisible(true)
        // With no box for this page the chain stops here without saving, although the shape is
        // already visible.
        val currentPageBoxInfo = getVirtualBoxInfo() ?: return Observable.just(this)
        val observable = SaveTextShapesRequest(editorBundle.noteBundle(), notePage, listOf(shape))
        // Unchanged saves add no transform commands, so a plain save leaves no undo entry.
        return submitRequestToNote(observable).doOnNextIf({
            isShapeMatrixChanged() || isBoundingRectChanged()
        }, {
            onShapesSaved(observable)
        }).doOnNext {
            // Records the page box so the redraw covers this shape.
            shapeBoxInfos[shape] = currentPageBoxInfo
        }.map {
            return@map this
        }
    }

    fun forceRenderDirtyRect(): Observable<*> {
        return forceRenderNoteDirtyRectToDisplay(shapeBoxInfos)
    }

    fun transformShapesToOtherPage(): Observable<Shape> {
        var transformShape = shape
        if (!saveShape) {
            return Observable.just(transformShape)
        }
        // Looks up the page the shape currently belongs to, not necessarily notePage.
        val shapeBoxInfo = findBoxInfoByPageId(transformShape.pageUniqueId)
        if (shapeBoxInfo == null) {
            return Observable.just(transformShape)
        }
        // Shapes dropped by filterNormalShapes are not moved and pass through unchanged.
        val shapeList = mutableListOf(shape).filterNormalShapes()
        if (shapeList.isEmpty()) {
            return Observable.just(transformShape)
        }
        transformShape = shapeList.first()
        val action = AddShapesToOtherPageAction(editorBundle, TransformShapeContext(shapeBoxInfo, shapeList), false)
        return action.build().doOnNext {
            // The result maps original to moved shape; if there is no entry, the original shape is
            // used.
            transformShape = it[transformShape] ?: shape
            findBoxInfoByPageId(transformShape.pageUniqueId)?.let { boxInfo ->
                shapeBoxInfos[transformShape] = boxInfo
            }
        }.doOnNextIf({
            // The move's undo command is added only when the geometry changed.
            isShapeMatrixChanged() || isBoundingRectChanged()
        }, {
            addOtherPageUndoCommand(action, it)
        }).map {
            transformShape
        }
    }

    private fun addOtherPageUndoCommand(action: AddShapesToOtherPageAction, mutableMap: Map<Shape, Shape>) {
        compositeCommand.addCommand(action.undoRedoCommand)
    }

    fun findBoxInfoByPageId(pageId: String?): BoxInfo? {
        // virtualBoxInfo is matched by its own id, while the visible boxes are matched by noteInfo
        // id; a null pageId with no virtualBoxInfo returns null at once.
        if (virtualBoxInfo?.id == pageId) {
            return virtualBoxInfo
        }
        return editorBundle.visibleBoxList().find { it.noteInfo?.id == pageId }
    }

    fun addCrossPageShapes(shape: Shape): Observable<Shape> {
        var transformShape = shape
        if (!saveShape) {
            return Observable.just(transformShape)
        }
        val shapeBoxInfo = findBoxInfoByPageId(transformShape.pageUniqueId)
        if (shapeBoxInfo == null) {
            return Observable.just(transformShape)
        }
        val context = TransformShapeContext(shapeBoxInfo, listOf(transformShape))
        // Passing null instead of compositeCommand means an unchanged shape records no cross-page
        // undo.
        return addCrossPageShapes(context, if (isShapeMatrixChanged() || isBoundingRectChanged()) compositeCommand else null).doOnNext { shapeBoxInfos.putAll(it) }
                .map { transformShape }
    }

    fun applyRichTextChange(shape: Shape): Observable<Shape> {
        // A rich-text change is recorded only when saving and the text differs from the value
        // before the edit, including a change to or from null.
        if (saveShape && shape.richText != lastRichText) {
            val action = AddTextShapeRichTextCommandAction(editorBundle, shape, lastRichText, false)
            // Shares this action's composite so the rich-text undo joins the transform commands.
            action.compositeCommand = compositeCommand
            return action.build().map {
                        shape
                    }
        }
        return Observable.just(shape)
    }

    fun getNoteBoxInfo(): BoxInfo? {
        // Gives the note info of this page's box, or null when no box matches.
        return getVirtualBoxInfo()?.noteInfo
    }

    fun isShapeMatrixChanged(): Boolean {
        // A shape with no matrix is treated as unchanged.
        val transformedMatrix = shape.shapeMatrix ?: return false
        // Matrix equality compares values, so an equal but separate matrix is not a change.
        return transformedMatrix != lastShapeMatrix
    }

    fun isBoundingRectChanged(): Boolean {
        // The approximate comparison ignores tiny floating-point drift in the bounds.
        return !shape.boundingRect.approximatelyTheSame(originRect)
    }
}
