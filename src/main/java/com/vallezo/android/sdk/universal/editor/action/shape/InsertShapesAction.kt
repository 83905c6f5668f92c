/*
 * Pastes a list of shapes into the note so that their combined top-left corner lands at a touch
 * point. `create` chains the steps in a fixed order. First it drops audio links from other
 * documents, hit-tests the visible box under the point and normalizes the shape matrices. It then
 * makes sure a note page exists and, on the note scheduler, translates, stores and propagates the
 * shapes. Finally it records a single undo/redo command. Several steps read or reassign the shared
 * `shapes` and `virtualBoxInfo` fields, so later steps see the list as earlier steps left it.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.shape.AddShapesBackgroundArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.extension.isTagShape
import com.vallezo.android.sdk.note.extension.loadAndSaveResource
import com.vallezo.android.sdk.note.extension.pointsBoundingRect
import com.vallezo.android.sdk.note.request.excerpt.SaveExcerptCollectionListByPasteRequest
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxListObservable
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.tag.SavePageTagModelAction
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.replicator.utils.ResourceModels.toShapeResource
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getShapeLinkBean
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTagBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isQuoteShape

/**
 * `shapes` is a `var` because other-page replacement and cross-page copies swap in new lists;
 * `autoSelect` makes the inserted shapes enter a transform afterwards.
 */
class InsertShapesAction(editorBundle: EditorBundle,
                         var shapes: List<Shape>,
                         val startPoint: TouchPoint,
                         val autoSelect: Boolean = false) : RxBaseAppAction<InsertShapesAction>(editorBundle) {

    /**
     * Assigned only in `hitTestVisibleBox`; every later step reads it, so that step must run
     * first.
     */
    private lateinit var virtualBoxInfo: BoxInfo
    /**
     * Filled by the first step of `create` and checked at its end to decide on the toast.
     */
    private lateinit var unqualifiedInsertShapes: List<Shape>
    /**
     * Cloned with a box and a shape list wherever boxes are found or shapes are added to other
     * pages.
     */
    private val transformContext = TransformShapeContext()

    /**
     * The first four steps run on the main UI scheduler and the rest on the note scheduler. The
     * undo command is built from `shapes` after `addShapesToPage`, so it covers replaced shapes
     * and cross-page copies too.
     */
    override fun create(): Observable<InsertShapesAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { removeUnqualifiedShapes() }
                .flatMap { hitTestVisibleBox() }
                .flatMap { normalizeShapesMatrix(it) }
                .flatMap { ensureNotePage(it) }
                .observeOn(editorBundle.noteScheduler())
                .flatMap { addShapesToPage(it) }
                .flatMap { AddUndoRedoCommandAction(editorBundle, UndoRedoCommand().addShapes(shapes)).build() }
                .doOnNextIf({ autoSelect }, { postTransformEvent(this, it) })
                .doOnNextIf({ unqualifiedInsertShapes.isNotEmpty() }, { command -> showPasteAudioToast(command) })
                .map { this }
    }

    /**
     * With nothing left to insert, no translation, resource loading or saving happens.
     */
    private fun addShapesToPage(notePage: NotePage): Observable<List<Shape>> {
        if (shapes.isEmpty())
            return Observable.just(shapes)
        // Copies the start point before mapping it, so `startPoint` itself stays unchanged; the
        // copy is put into the box's normalized coordinates.
        val point = TouchPoint(startPoint).apply { applyMatrix(virtualBoxInfo.noteNormalizeMatrix()) }
        // Each shape's point bounds are mapped through its own `shapeMatrix`, when it has one,
        // before the group's top-left is taken.
        val topLeft = computeTopLeft(shapes.toMap({ it }, { it.pointsBoundingRect.apply { it.shapeMatrix?.mapRect(this) } }))
        val deltaMatrix = Matrix().apply {
            // Example: point (100, 200) and top-left (30, 50) give a translation of (70, 150),
            // which moves the group without changing the shapes' relative layout.
            postTranslate(point.x - topLeft.x, point.y - topLeft.y)
        }
        shapes.forEach { it.postConcat(deltaMatrix) }
        loadShapeResources()
        // `addToCmdStack` is false because `create` pushes one command for the whole insert
        // instead.
        val args = AddShapesBackgroundArgs(notePage.pageUniqueId, virtualBoxInfo, shapes).also { it.addToCmdStack = false }
        // The box list emitted here is not used; it only orders the box lookup before `addShapes`.
        return findBoxList(shapes)
                .flatMap { addShapes(args) }
                .flatMap { updateOtherPageShapes(it) }
                .flatMap { result -> forceRenderIntersectsNoteDirtyRectToDisplay(shapes).map { result } }
                .flatMap { createCrossPageShapes(shapes) }
                .flatMap { saveQuoteExcerpts() }
                .flatMap { saveTagModels() }
                .map { shapes }
    }

    /**
     * The other-page action emits a map from original shape to replacement. Each replacement takes
     * its original's index in a copy, so each key must be one of the current shapes. The add
     * result is passed through unchanged.
     */
    private fun updateOtherPageShapes(result: AddShapesBackgroundResultBean): Observable<AddShapesBackgroundResultBean> {
        val c = shapes.toMutableList()
        // Only normal shapes are offered to the other-page action.
        val context = transformContext.clone(virtualBoxInfo, shapes.filterNormalShapes())
        return AddShapesToOtherPageAction(editorBundle, context, false).build().doOnNext { newShapes ->
            newShapes.forEach {
                c[c.indexOf(it.key)] = it.value
            }
            shapes = c
        }.map { result }
    }

    private fun ensureNotePage(virtualBoxInfo: BoxInfo): Observable<NotePage> {
        return EnsureNotePageAction(editorBundle, virtualBoxInfo).build()
    }

    // Audio links that belong to another document are not pasted.
    private fun removeUnqualifiedShapes() {
        val docId = editorBundle.docId()
        // A shape is dropped only if its link is an audio link whose document id differs from the
        // editor's; a missing `docBean` compares as null here.
        unqualifiedInsertShapes = shapes.filter {
            val linkBean = it.getShapeLinkBean()
            linkBean != null && linkBean.isLinkAudioType && linkBean.docBean?.documentId != docId
        }
        // Removal works on a fresh copy, so the list given to the constructor is not modified.
        shapes = shapes.toMutableList().apply {
            removeAll(unqualifiedInsertShapes)
        }
    }

    private fun findBoxList(shapeList: List<Shape>): Observable<List<BoxInfo>> {
        return findBoxListObservable(transformContext, shapeList, virtualBoxInfo)
    }

    /**
     * Example: rects with (left, top) of (10, 40) and (5, 60) give (5, 40). An empty map gives (0,
     * 0).
     */
    private fun computeTopLeft(map: Map<Shape, RectF>): TouchPoint {
        if (map.isEmpty())
            return TouchPoint(0f, 0f)
        var minX = map.values.first().left
        var minY = map.values.first().top
        map.values.forEach {
            if (it.left < minX) {
                minX = it.left
            }
            if (it.top < minY) {
                minY = it.top
            }
        }
        return TouchPoint(minX, minY)
    }

    private fun hitTestVisibleBox(): Observable<BoxInfo> {
        // Stores the hit box as a side effect, then passes it on to matrix normalization.
        return hitTestVisibleBoxObservable(startPoint)
                .doOnNext {
                    virtualBoxInfo = it
                }
    }

    /**
     * Only resources whose file exists on disk are loaded into the note document under this doc
     * id; other shapes keep their resource as is.
     */
    private fun loadShapeResources() {
        shapes.forEach {
            it.getResource()?.path?.let { path ->
                if (FileUtils.isFileExist(path)) {
                    it.setResource(editorBundle.noteBundle().noteDoc.loadAndSaveResource(path, editorBundle.docId()).toShapeResource())
                }
            }
        }
    }

    private fun normalizeShapesMatrix(virtualBoxInfo: BoxInfo): Observable<BoxInfo> {
        return NormalizeShapesMatrixAction(editorBundle, virtualBoxInfo, shapes).build()
    }

    /**
     * Finds the boxes that the translated shapes touch. For each box, it collects the normal
     * shapes whose `pageUniqueId` equals the box id, and those groups are flattened when copies
     * are created.
     */
    private fun createCrossPageShapes(shapeList: List<Shape>): Observable<*> {
        val c = shapeList.toMutableList()
        val filterShapeList = shapeList.filterNormalShapes()
        return findBoxList(shapeList)
                .map { list ->
                    list.toMapList({ item -> filterShapeList.filter { item.id == it.pageUniqueId } })
                }.flatMap { map ->
                    addCrossPageShapesMap(c, map)
                }
    }

    /**
     * An empty map returns `c` as given and leaves `shapes` untouched.
     */
    private fun addCrossPageShapesMap(c: MutableList<Shape>, map: Map<BoxInfo, List<List<Shape>>>): Observable<*> {
        if (map.isNullOrEmpty())
            return Observable.just(c)
        val newShapeMap = mutableMapOf<Shape, BoxInfo>()
        // `concatMap` creates the copies for one box at a time, and each result map of new shape
        // to box is merged into `newShapeMap`.
        return Observable.fromIterable(map.entries).concatMap {
            addCrossPageShapes(transformContext.clone(it.key, it.value.flatten()))
        }.doOnNext {
            newShapeMap.putAll(it)
        }.takeLastOne()
                .doOnNext {
                    // The new cross-page shapes are appended to the existing list, which then
                    // becomes `shapes` and is rendered.
                    c.safeAddAll(newShapeMap.keys)
                }.map { c }
                .doOnNext { shapes = it }
                .flatMap { forceRenderNoteDirtyRectToDisplay(c) }
    }

    private fun saveQuoteExcerpts(): Observable<InsertShapesAction> {
        // Only quote shapes are sent to the excerpt request; with none, no request is submitted.
        val list = shapes.filter { it.isQuoteShape() }
        if (list.isEmpty()) {
            return Observable.just(this)
        }
        return submitRequestToNote(SaveExcerptCollectionListByPasteRequest(editorBundle.noteBundle(), list)).map { this }
    }

    private fun saveTagModels(): Observable<InsertShapesAction> {
        // Only tag shapes with a non-blank tag list are saved, one after another in list order.
        val list = shapes.filter { it.isTagShape() }.filter { it.getTagBean().tagList.isNonBlank() }
        if (list.isEmpty()) {
            return Observable.just(this)
        }
        return Observable.fromIterable(list).concatMap { shape ->
            SavePageTagModelAction(editorBundle, shape.pageUniqueId, shape.getTagBean()).build()
        }.takeLastOne().onErrorReturnItemWithLog(emptyList()).map { this }
    }

    companion object {
        /**
         * Reads `action.shapes` when called, which is the final list, including replacements and
         * cross-page copies; `command` is not used.
         */
        private fun postTransformEvent(action: InsertShapesAction, command: Command) {
            val bean = ShapeTransformBean().setTransformShapes(action.shapes)
            action.editorBundle.postEvent(StartTransformEvent(bean))
        }

        /**
         * Posted when at least one audio link from another document was dropped before insertion.
         */
        private fun showPasteAudioToast(command: Command) {
            ToastUtils.show(R.string.can_note_paste_audio_link)
        }
    }
}
