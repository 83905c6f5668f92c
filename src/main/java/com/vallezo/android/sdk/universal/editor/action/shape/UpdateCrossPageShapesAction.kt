/*
 * Works out which page boxes a set of transformed shapes spans across pages, and records the
 * resulting shape additions and removals in a ChangedShapeBean. create chains the steps in order:
 * find the visible boxes, build the shape-to-box map, queue stale reference shapes for removal,
 * optionally drop duplicated reference shapes, then add each key's target shape to the bean and
 * keep the map. The steps share virtualBoxInfo, changedShapeBean and shapeList, so
 * crossPageShapeMap and getTargetPageShapeMap hold results only after create has emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxListObservable
import com.vallezo.android.sdk.universal.editor.request.shape.CreateCrossPageShapesRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterByShapeIds

/**
 * Used to update cross page shape info.
 */
class UpdateCrossPageShapesAction(
    editorBundle: EditorBundle,
    private val transformShapeContext: TransformShapeContext
) : RxBaseAppAction<Map<Shape, BoxInfo>>(editorBundle) {

    val shapeList = transformShapeContext.shapeList
    var virtualBoxInfo = transformShapeContext.virtualBoxInfo
    /**
     * Collects removals from cleanInvalidateCrossShapes and additions from
     * addTargetShapesToChangedBean.
     */
    var changedShapeBean = ChangedShapeBean()
    var crossPageShapeMap = mapOf<Shape, BoxInfo>()
    /**
     * While false, removeDuplicatedShapes passes the map through without any lookup, so set it
     * before create is subscribed.
     */
    var checkDuplicatedShapes = false

    override fun create(): Observable<Map<Shape, BoxInfo>> {
        return getVisibleBoxListObservable()
            .map { boxInfoList -> createShapeMap(boxInfoList) }
            .flatMap { cleanInvalidateCrossShapes(it) }
            .flatMap { removeDuplicatedShapes(it) }
            .doOnNext { addTargetShapesToChangedBean(it) }
            .doOnNext { crossPageShapeMap = it }
    }

    /**
     * Pairs every added shape with one shared box; the result stays empty until create has
     * emitted.
     */
    fun getTargetPageShapeMap(): Map<Shape, BoxInfo> = changedShapeBean.addShapeList.associateWith { virtualBoxInfo }

    fun addTargetShapesToChangedBean(crossPageShapeMap: Map<Shape, BoxInfo>) {
        // Several keys can resolve to the same target shape; distinct keeps each one from being
        // added twice.
        crossPageShapeMap.keys.map { shape -> shape.getTargetShape() }.distinct().let { shapes ->
            changedShapeBean.addShapeList(shapes)
        }
    }

    fun cleanInvalidateCrossShapes(shapeMap: Map<Shape, BoxInfo>): Observable<Map<Shape, BoxInfo>> {
        val referenceShapeBeanList = shapeList.filterNormalShapes()
            .filter { it.hasReferenceShapeBeanList() }
        // With no normal shape holding references there is nothing to invalidate, so no lookup
        // runs.
        if (referenceShapeBeanList.isNullOrEmpty()) {
            return Observable.just(shapeMap)
        }
        // Keyed by box id but compared against reference pageId, so a reference whose page has no
        // box in the map is stale: boxes A and B with a reference on page C put that reference's
        // shapeId in the list.
        val crossPageIdMap = shapeMap.values.associateBy { it.id }
        val referenceShapeIdList = referenceShapeBeanList.mapNotNull { shape ->
            shape.shapeSrcBean?.referenceShapeBeanList
        }.map { referenceShapeBeanList ->
            referenceShapeBeanList.filter { !crossPageIdMap.containsKey(it.pageId) }
        }.flatMap { shapeBeanList -> shapeBeanList.map { it.shapeId } }
        // Only the bean's remove list grows; the map itself is emitted unchanged.
        return GetReferenceShapeAction(editorBundle, referenceShapeBeanList)
            .build()
            .map(ReferenceShapesByIdMapper(referenceShapeIdList))
            .doOnNext { changedShapeBean.addRemoveShapeList(it) }
            .map { shapeMap }
    }

    private class ReferenceShapesByIdMapper(private val shapeIds: List<String>) :
        Function<GetReferenceShapeAction, List<Shape>> {
        override fun apply(t: GetReferenceShapeAction): List<Shape> {
            return t.getReferenceShapeList().filterByShapeIds(shapeIds)
        }
    }

    fun createShapeMap(visibleBoxList: List<BoxInfo>): Map<Shape, BoxInfo> {
        // Swaps in the visible box with the same id, keeping the old one if none matches; this
        // changes the field that getTargetPageShapeMap later uses.
        virtualBoxInfo = visibleBoxList.find { it.id == virtualBoxInfo.id } ?: virtualBoxInfo
        val request = CreateCrossPageShapesRequest(editorBundle.workBundle, visibleBoxList, virtualBoxInfo, shapeList)
        request.execute()
        return request.shapeMap
    }

    fun getVisibleBoxListObservable(): Observable<List<BoxInfo>> {
        return findBoxListObservable(transformShapeContext, shapeList, virtualBoxInfo)
    }

    fun isSameReferenceShape(s1: Shape, s2: Shape): Boolean {
        // Shapes on the same page with no reference bean also count as the same, since null equals
        // null.
        return s1.pageUniqueId == s2.pageUniqueId
            && s1.shapeReferenceBean?.shapeId == s2.shapeReferenceBean?.shapeId
            && s1.shapeReferenceBean?.pageId == s2.shapeReferenceBean?.pageId
    }

    fun removeDuplicatedShapes(shapeMap: Map<Shape, BoxInfo>): Observable<Map<Shape, BoxInfo>> {
        if (!checkDuplicatedShapes || shapeMap.isNullOrEmpty()) {
            return Observable.just(shapeMap)
        }
        // Edits a copy so the map passed in is left untouched.
        val changedShapeMap = shapeMap.toMutableMap()
        val removedReferenceShapeList = mutableSetOf<Shape>()
        val referenceShapeBeanList = shapeList.filterNormalShapes()
        return GetReferenceShapeAction(editorBundle, referenceShapeBeanList)
            .build()
            .map(ReferenceShapeListExtractor)
            .doOnNext { referenceShapeList ->
                changedShapeMap.keys.forEach { shape ->
                    if (referenceShapeList.any { isSameReferenceShape(it, shape) }) {
                        // Shapes are gathered first and removed after the loop, because removing
                        // from the keys while iterating them would throw.
                        removedReferenceShapeList.add(shape)
                    }
                }
                removedReferenceShapeList.forEach { changedShapeMap.remove(it) }
                // Also unlinks the dropped shapes from the normal shapes' reference lists,
                // mutating those shapes in place.
                removeReferenceShapeConnection(referenceShapeBeanList, removedReferenceShapeList)
            }
            .map(ReferenceShapesToMapMapper(changedShapeMap))
    }

    fun removeReferenceShapeConnection(normalShapes: Collection<Shape>, removedReferenceShapes: Collection<Shape>) {
        // Matched against each reference bean's shapeId, so beans pointing to a removed shape's
        // unique id are cleared.
        val shapeIdSet = removedReferenceShapes.map(Shape::shapeUniqueId)
        if (shapeIdSet.isNullOrEmpty()) {
            return
        }
        normalShapes.forEach { shape ->
            shape.shapeSrcBean?.referenceShapeBeanList?.removeIf {
                shapeIdSet.contains(it.shapeId)
            }
        }
    }

    /**
     * Passes the full reference list on; the filtering happens in the doOnNext step that follows.
     */
    private object ReferenceShapeListExtractor :
        Function<GetReferenceShapeAction, List<Shape>> {
        override fun apply(t: GetReferenceShapeAction): List<Shape> {
            return t.getReferenceShapeList()
        }
    }

    /**
     * Ignores the incoming list and emits the map edited in doOnNext, so the list only drives side
     * effects.
     */
    private class ReferenceShapesToMapMapper(private val shapeMap: Map<Shape, BoxInfo>) :
        Function<List<Shape>, Map<Shape, BoxInfo>> {
        override fun apply(t: List<Shape>): Map<Shape, BoxInfo> {
            return shapeMap
        }
    }
}
