/*
 * Moves shapes that have been dragged off their own page onto the page they now overlap, and
 * records the move as one undo/redo command. create finds the page boxes and groups the stray
 * shapes by target page on the main UI scheduler. It then switches to the note scheduler and, page
 * by page, clones each group into its target page, gathers reference shapes, repoints quote
 * excerpts, deletes the originals and saves tag models. The old-to-new shape map is filled as a
 * side effect of addShapesToPage and emitted once every page is done. applyChangedShapes then
 * turns that map, plus the shared referenceShapeList, into the command.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.shape.AddShapesBackgroundArgs
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.extension.isTagShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxListObservable
import com.vallezo.android.sdk.universal.editor.action.tag.SavePageTagModelAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingScreenRectWithWidth
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTagBean
import com.vallezo.android.sdk.geometry.data.BoxInfo.Companion.getCrossPageMatrix
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isQuoteShape

/**
 * With addToCmdStack false the command is still built and exposed through undoRedoCommand, but it
 * is not pushed onto the note's command manager.
 */
class AddShapesToOtherPageAction(editorBundle: EditorBundle, noteContext: TransformShapeContext, val addToCmdStack: Boolean = true) : RxBaseAppAction<Map<Shape, Shape>>(editorBundle) {
    /**
     * Stays null until applyChangedShapes receives a non-empty map, so it remains null when no
     * shape changed page.
     */
    var undoRedoCommand: UndoRedoCommand? = null
        private set
    private val context: TransformShapeContext = noteContext
    private val virtualBoxInfo: BoxInfo = noteContext.virtualBoxInfo
    private val shapeList: List<Shape> = noteContext.shapeList
    /**
     * Filled from every page's GetReferenceShapeAction and read only in applyChangedShapes, where
     * these shapes are removed in the same command.
     */
    private val referenceShapeList: MutableList<Shape> = mutableListOf()
    /**
     * Loads the excerpt collection that quotes the old shape; if one exists, it is pointed at the
     * new shape's id, gets a reset revision and is saved. If none exists, nothing is written, and
     * the action itself is emitted either way.
     */
    private fun updateQuoteShapeRelation(shape: Shape, newShape: Shape) = createNoteObservable {
        val provider = editorBundle.noteBundle().excerptCollectionProvider
        provider.loadExcerptCollectionByQuoteId(shape.documentUniqueId, shape.shapeUniqueId)?.apply {
            quoteShapeId = newShape.shapeUniqueId
            resetRevisionId()
            provider.saveExcerptCollection(this)
        }
        this@AddShapesToOtherPageAction
    }
    /**
     * Only quote shapes are considered; with none, this is emitted at once so the caller's flatMap
     * still continues.
     */
    private fun updateQuoteShapeRelations(changedShapeMap: Map<Shape, Shape>) = changedShapeMap.entries.filter { it.key.isQuoteShape() }
        .associate { it.key to it.value }
        .let { quoteShapes ->
            return@let if (quoteShapes.isNullOrEmpty()) {
                Observable.just(this)
            } else {
                val updateQuoteShapesFun = { it: Map.Entry<Shape, Shape> -> updateQuoteShapeRelation(it.key, it.value) }
                Observable.fromIterable(quoteShapes.entries).flatMap(updateQuoteShapesFun).takeLastOne().map { this }
            }
        }
    private fun findBoxListObservable(): Observable<List<BoxInfo>> {
        return findBoxListObservable(context, shapeList, virtualBoxInfo)
    }
    private fun deleteShapes(shapes: List<Shape>): Observable<*> {
        return DeleteShapesAction(editorBundle, shapes).apply {
            render = false
        }.build()
    }

    /**
     * Each moved shape adds a remove of the old shape followed by an add of its clone; the
     * reference shapes are removed last. An empty map returns before any command exists.
     */
    private inline fun applyChangedShapes(changedShapeMap: Map<Shape, Shape>) {
        if (changedShapeMap.isNullOrEmpty()) {
            return
        }
        val cmd = UndoRedoCommand()
        changedShapeMap.entries.forEach {
            cmd.removeShapes(listOf(it.key))
                .addShapes(listOf(it.value))
        }
        cmd.removeShapes(referenceShapeList)
        if (addToCmdStack) {
            editorBundle.noteBundle().commandManager.addUndoRedoCommand(cmd)
        }
        undoRedoCommand = cmd
    }

    /**
     * concatMap handles one page at a time, so the shared map and referenceShapeList are never
     * written by two pages at once. The last inner value is not the map, so
     * ConstantShapeMapFunction swaps in the filled map; empty input emits an empty map directly.
     */
    private fun addShapesToPages(pageShapesMap: Map<BoxInfo, MutableList<Shape>>): Observable<Map<Shape, Shape>> {
        val map = mutableMapOf<Shape, Shape>()
        if (pageShapesMap.isNullOrEmpty()) {
            return Observable.just(map)
        }
        return Observable.fromIterable(pageShapesMap.entries)
            .concatMap { addShapesToPage(map, it) }
            .takeLastOne()
            .map(ConstantShapeMapFunction(map))
    }

    /**
     * Shapes are added in the background only when the page's virtual box has noteInfo, with
     * addToCmdStack off because this action builds its own command. Tag models are then saved for
     * the tag shapes among them.
     */
    private fun saveTagShapesToPage(pageId: String, shapes: List<Shape>): Observable<*> = findBoxInfoByNotePageId(pageId)
        .flatMapIf({ it.virtualPageBoxInfo?.noteInfo != null }) {
            AddShapesBackgroundArgs(it.virtualPageBoxInfo?.noteInfo!!.id, it.virtualPageBoxInfo!!, shapes).apply {
                this.addToCmdStack = false
            }.let { addShapes(it) }
        }.flatMap {
            saveTagShapes(pageId, shapes.filter { it.isTagShape() })
        }

    /**
     * Each clone is transformed from virtual-box coordinates into the target page, loses its
     * connections and is recorded against its original before any deletion happens.
     */
    private fun addShapesToPage(shapeMap: MutableMap<Shape, Shape>, entry: Map.Entry<BoxInfo, MutableList<Shape>>): Observable<*> {
        if (entry.value.isNullOrEmpty()) {
            return Observable.just(this)
        }
        val newShapes = entry.value.map { oldShape ->
            ShapeCopyUtils.cloneNewShape(oldShape, oldShape.type).apply {
                postConcat(virtualBoxInfo.getCrossPageMatrix(entry.key))
                resetConnection()
                shapeMap[oldShape] = this
            }
        }
        // Kept as a mutable copy because ReferenceShapeCollector appends merge shapes to it, and
        // deleteShapes then removes those too.
        val oldShapes = entry.value.toMutableList()
        return GetReferenceShapeAction(editorBundle, oldShapes)
            .build()
            .doOnNext {
                referenceShapeList.safeAddAll(it.getReferenceShapeList())
            }
            .doOnNext(ReferenceShapeCollector(oldShapes))
            .flatMap { updateQuoteShapeRelations(shapeMap) }
            .flatMap { deleteShapes(oldShapes) }
            .flatMap { saveTagShapesToPage(entry.key.id, newShapes) }
    }

    private fun saveTagShapes(pageId: String, tagShapeList: List<Shape>): Observable<*> {
        return if (tagShapeList.isNullOrEmpty()) {
            Observable.just(this)
        } else {
            // flatMap runs every tag save, and takeLastOne reduces them to one value so the chain
            // continues once.
            Observable.fromIterable(tagShapeList).flatMap {
                SavePageTagModelAction(editorBundle, pageId, it.getTagBean()).build()
            }.takeLastOne()
        }
    }

    // Shapes that no longer lie on their own page are grouped by the other page they now overlap.
    private fun groupShapesByPage(intersectBoxList: List<BoxInfo>): MutableMap<BoxInfo, MutableList<Shape>> {
        val map = mutableMapOf<BoxInfo, MutableList<Shape>>()
        val deletingShapeList = mutableListOf<Shape>()
        shapeList.forEach { shape ->
            val shapeBelongBoxInfo = intersectBoxList.firstOrNull { it.id == shape.pageUniqueId }
            // A shape counts as off its page when its page is not among the boxes or its bounding
            // rect misses that page's rect with margin.
            if (shapeBelongBoxInfo == null ||
                    !RectF.intersects(shape.getBoundingRectWithWidth(), shapeBelongBoxInfo.originRectFWithMargin)) {
                deletingShapeList.add(shape)
            }
        }
        if (deletingShapeList.isNullOrEmpty()) {
            return map
        }
        // The target is the first box whose visible rect meets the shape's screen rect and that is
        // not its own page. For example, a shape from page A whose screen rect now lies only in
        // page B's visible rect ends up in map[B]. Off-page shapes that match no other box are
        // left out, so they are neither moved nor deleted.
        deletingShapeList.forEach { shape ->
            intersectBoxList.firstOrNull {
                RectF.intersects(shape.getBoundingScreenRectWithWidth(virtualBoxInfo), it.visibleRect) && it.id != shape.pageUniqueId
            }?.let {
                map.computeIfAbsent(it) { mutableListOf() }.add(shape)
            }
        }
        return map
    }

    /**
     * Ignores its input and always returns the map it was built with.
     */
    class ConstantShapeMapFunction(private val shapeMap: Map<Shape, Shape>) : Function<Any, Map<Shape, Shape>> {
        override fun apply(t: Any?): Map<Shape, Shape> {
            return shapeMap
        }
    }

    class ReferenceShapeCollector(private val list: MutableList<Shape>) : Consumer<GetReferenceShapeAction> {
        override fun accept(t: GetReferenceShapeAction) {
            list.safeAddAll(t.mergeShapeList())
        }
    }

    /**
     * Box lookup and grouping run on mainUIScheduler; cloning, deleting and saving run on the note
     * scheduler, and the command is built from the final map.
     */
    override fun create(): Observable<Map<Shape, Shape>> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { findBoxListObservable() }
            .map { groupShapesByPage(it) }
            .observeOn(editorBundle.noteScheduler())
            .flatMap { addShapesToPages(it) }
            .doOnNext { applyChangedShapes(it) }
    }
}
