/*
 * Works out which page boxes a set of shapes touches, and returns the answer as RxJava Observables
 * built on core requests and the editor's visible box list. Shapes are grouped by page, and each
 * page is mapped to its visible box. For every such box, the boxes that intersect its shapes are
 * gathered, then merged with the current visible boxes and with boxes of pages still left
 * uncovered. Results build up in local mutable lists that the streams' doOnNext steps fill in
 * order, and the final list is deduplicated by box id. TransformShapeContext caches the result, so
 * once its box list is filled, later calls skip the lookup.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.collectIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.updateToVisibleBox
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.page.FindBoxInfoByNotePageIdRequest
import com.vallezo.android.sdk.universal.editor.request.page.FindBoxInfoListRequest
import com.vallezo.android.sdk.universal.editor.request.page.FindVisibleBoxInfoByNotePageIdRequest
import com.vallezo.android.sdk.universal.editor.request.page.GetPageBoxInfoRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageIdSet

/**
 * Whenever the context already holds a box list, that list is returned and shapes and
 * virtualBoxInfo are ignored. Otherwise the list is computed and stored in the context together
 * with the given virtual box and shapes, so a second call reuses the first result.
 */
fun RxBaseAppAction<*>.findBoxListObservable(transformShapeContext: TransformShapeContext,
                                             shapes: List<Shape>,
                                             virtualBoxInfo: BoxInfo): Observable<List<BoxInfo>> {
    return if (transformShapeContext.boxList.isNotEmpty()) {
        Observable.just(transformShapeContext.boxList)
    } else {
        getIntersectsAndVisibleBoxList(shapes).doOnNext {
            transformShapeContext.boxList = it
            transformShapeContext.virtualBoxInfo = virtualBoxInfo
            transformShapeContext.shapeList = shapes
        }
    }
}

/**
 * Starts from the editor's visible boxes and adds the boxes that intersect the shapes around the
 * box whose id matches virtualBoxInfo. If no visible box has that id, virtualBoxInfo itself is
 * used.
 */
fun RxBaseAppAction<*>.getIntersectsAndVisibleBoxList(shapes: List<Shape>,
                                                      virtualBoxInfo: BoxInfo): Observable<List<BoxInfo>> {
    val boxList = editorBundle.visibleBoxList().toMutableList()
    val shapePageIdSet = shapes.toPageIdSet()
    var diffShapePageIdSet: Set<String> = emptySet()
    val boxInfo = boxList.find { it.id == virtualBoxInfo.id }.getOrElse { virtualBoxInfo }
    // Visible and intersecting boxes can repeat each other, which is why the merged list is
    // deduplicated by id at the end.
    return findIntersectsVisibleBoxInfoList(shapes, boxInfo).doOnNext {
        boxList.addAll(it)
    }.doOnNext {
        // Box ids are compared against shape page ids, so this set holds the pages whose shapes
        // have no box in the list yet. It is a captured var assigned in this step, which must run
        // before the flatMapIf condition reads it.
        diffShapePageIdSet = shapePageIdSet.diff(boxList.map { it -> it.id }.toSet())
    }.flatMapIf({ diffShapePageIdSet.isNonBlank() }, {
        // Pages of shapes not covered by the boxes found so far are looked up separately
        val shapeList = shapes.filter { shape -> diffShapePageIdSet.contains(shape.pageUniqueId) }
        findVisibleBoxInfoList(shapeList).doOnNext {
            boxList.addAll(it)
        }
    }).map { boxList }.map { it.distinctBy { boxInfo -> boxInfo.id } }
}

fun RxBaseAppAction<*>.findBoxListObservable(transformShapeContext: TransformShapeContext): Observable<List<BoxInfo>> {
    // A missing or empty shape list also returns the context's current box list, possibly empty,
    // without any lookup.
    return if (transformShapeContext.shapeList.isNullOrEmpty() || transformShapeContext.boxList.isNotEmpty()) {
        Observable.just(transformShapeContext.boxList)
    } else {
        getIntersectsAndVisibleBoxList(transformShapeContext.shapeList).doOnNext {
            transformShapeContext.boxList = it
        }
    }
}

fun RxBaseAppAction<*>.getIntersectsAndVisibleBoxList(boxShapesMap: Map<BoxInfo, List<Shape>>): Observable<List<BoxInfo>> {
    val boxList = mutableListOf<BoxInfo>()
    if (boxShapesMap.isNullOrEmpty()) {
        return Observable.just(listOf())
    }
    // concatMap handles one box at a time, in map order, and each emitted list is added to the
    // shared boxList. Only the last emission is kept, and it is replaced by that accumulated list.
    return Observable.fromIterable(boxShapesMap.entries).concatMap {
        getIntersectsAndVisibleBoxList(it.value, it.key).doOnNext {
            boxList.addIfNotContains(it)
        }
    }.takeLastOne().map { boxList }
}

/**
 * Chains transformToBoxShapesMap and the map overload, then removes boxes that were found through
 * more than one page, keeping one per id.
 */
fun RxBaseAppAction<*>.getIntersectsAndVisibleBoxList(shapeList: List<Shape>): Observable<List<BoxInfo>> {
    return transformToBoxShapesMap(shapeList).flatMap {
        getIntersectsAndVisibleBoxList(it)
    }.map {
        it.distinctBy { boxInfo -> boxInfo.id }
    }
}

fun RxBaseAppAction<*>.findBoxInfoByNotePageId(notePageId: String): Observable<FindBoxInfoByNotePageIdRequest> {
    return submitRequestToCore(FindBoxInfoByNotePageIdRequest(editorBundle.workBundle, notePageId))
}

fun RxBaseAppAction<*>.findBoxInfoList(predicate: (BoxInfo) -> Boolean): Observable<List<BoxInfo>> {
    val request = FindBoxInfoListRequest(editorBundle.workBundle, predicate)
    return submitRequestToCore(request).map { request.boxList }
}

fun RxBaseAppAction<*>.findBoxInfoListWithPageIdList(notePageIdList: Collection<String>): Observable<List<BoxInfo>> {
    return createCoreObservable {
        // Pages with no box are dropped, so the result can be shorter than notePageIdList.
        notePageIdList.mapNotNull { id ->
            it.obtainBoxManager().findBoxInfoByPageId(id)
        }
    }
}

fun RxBaseAppAction<*>.findIntersectsVisibleBoxInfoList(shapeList: List<Shape>, virtualBoxInfo: BoxInfo): Observable<MutableList<BoxInfo>> {
    return createCoreObservable { workBundle ->
        workBundle.collectIntersectsVisibleBoxList(shapeList, virtualBoxInfo).toMutableList()
    }
}

fun RxBaseAppAction<*>.findVisibleBoxInfoByNotePageId(notePageId: String,
                                                      updateToVisibleBox: Boolean = false): Observable<FindVisibleBoxInfoByNotePageIdRequest> {
    return editorBundle.findVisibleBoxInfoByNotePageId(notePageId, updateToVisibleBox)
}

fun RxBaseAppAction<*>.findVisibleBoxInfoList(shapeList: List<Shape>): Observable<List<BoxInfo>> {
    val boxList = mutableListOf<BoxInfo>()
    // Empty input returns an empty list without sending any core request.
    if (shapeList.isEmpty()) {
        return Observable.just(boxList)
    }
    val shapePageIdSet = shapeList.toPageIdSet()
    // The predicate does the work: for each box whose id is one of the shapes' page ids, it adds a
    // copy updated to its visible box and leaves the original untouched. The request's own result
    // is discarded in favour of these copies.
    return findBoxInfoList { boxInfo ->
        if (shapePageIdSet.contains(boxInfo.id)) {
            val visibleBoxInfo = boxInfo.copy()
            editorBundle.workBundle.updateToVisibleBox(visibleBoxInfo)
            boxList.safeAdd(visibleBoxInfo)
            true
        } else {
            false
        }
    }.map { boxList }
}

fun RxBaseAppAction<*>.getCurrentPageBoxInfo(): Observable<BoxInfo> {
    // Looks up the box of the page at the editor's current page index.
    val request = GetPageBoxInfoRequest(editorBundle.workBundle, editorBundle.currentPageIndex())
    return submitRequestToCore(request).map { request.boxInfo }
}

fun RxBaseAppAction<*>.transformToBoxShapesMap(shapeList: List<Shape>)
        : Observable<Map<BoxInfo, List<Shape>>> {
    val pageShapeMap = shapeList.toPageShapeMap()
    val boxShapeMap = mutableMapOf<BoxInfo, List<Shape>>()
    if (pageShapeMap.isNullOrEmpty()) {
        return Observable.just(boxShapeMap)
    }
    return Observable.fromIterable(pageShapeMap.entries).concatMap {
        // Each page id is looked up in turn with updateToVisibleBox set. Pages whose request
        // carries no virtualPageBoxInfo are left out, so their shapes are missing from the map. If
        // two pages resolve to an equal box key, the later page's shapes overwrite the earlier
        // ones.
        findVisibleBoxInfoByNotePageId(it.key, true).doOnNextIf({ request ->
            request.virtualPageBoxInfo != null
        }, { request ->
            boxShapeMap[request.virtualPageBoxInfo!!] = it.value
        })
    }.takeLastOne().map { boxShapeMap }
}
