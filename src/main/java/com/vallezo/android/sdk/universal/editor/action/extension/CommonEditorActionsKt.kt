/*
 * Extension helpers that let editor actions and the EditorBundle read visible boxes, hit-test
 * screen points or areas, jump to linked pages or shapes, and refresh virtual pages, each
 * returning an RxJava Observable. The RxBaseAppAction overloads forward to their editorBundle,
 * either directly or through another overload here. The EditorBundle overloads reduce touch input
 * to x and y coordinates, or to a bounding rectangle, before building a hit-test action. Built
 * actions are mapped through the extractor and mapper objects, so subscribers receive plain
 * results instead of action instances.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.HitTestVisibleBoxAction
import com.vallezo.android.sdk.universal.editor.action.HitTestVisibleBoxListAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.page.UpdateVirtualPageAction
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.events.app.GotoPageByIdEvent
import com.vallezo.android.sdk.universal.editor.events.app.GotoShapeByIdEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

fun RxBaseAppAction<*>.loadCurrentVisibleBox(): Observable<BoxInfo> =
        editorBundle.loadCurrentVisibleBox()

fun RxBaseAppAction<*>.loadVisibleBoxList(): Observable<List<BoxInfo>> =
        editorBundle.loadVisibleBoxList()

/**
 * Runs CurrentVisibleBoxLoader through createCoreObservable. When the current box id matches no
 * visible box, the stream emits a default BoxInfo rather than an error.
 */
fun EditorBundle.loadCurrentVisibleBox(): Observable<BoxInfo> =
                createCoreObservable(CurrentVisibleBoxLoader)

fun EditorBundle.loadVisibleBoxList(): Observable<List<BoxInfo>> =
        createCoreObservable(VisibleBoxListLoader)

fun RxBaseAppAction<*>.hitTestVisibleBoxObservable(x: Float, y: Float): Observable<BoxInfo> =
        editorBundle.hitTestVisibleBoxObservable(x, y)

fun EditorBundle.hitTestVisibleBoxObservable(touchData: TouchData): Observable<BoxInfo> =
        hitTestVisibleBoxObservable(touchData.touchPoint)

fun RxBaseAppAction<*>.hitTestVisibleBoxObservable(touchData: TouchData): Observable<BoxInfo> =
        hitTestVisibleBoxObservable(touchData.touchPoint)

/**
 * Only the last touch sample is hit-tested, so for a drag of three points the test uses the point
 * where the finger ended. An empty list emits a default BoxInfo without building an action.
 */
fun EditorBundle.hitTestVisibleBoxObservable(list: List<TouchData>): Observable<BoxInfo> =
        if (list.isNotEmpty()) {
            val touchData: TouchData = list.last()
            hitTestVisibleBoxObservable(touchData.touchPoint.x, touchData.touchPoint.y)
        } else Observable.just(BoxInfo())

fun EditorBundle.hitTestVisibleBoxObservable(touchPoint: TouchPoint): Observable<BoxInfo> =
        hitTestVisibleBoxObservable(touchPoint.x, touchPoint.y)

fun RxBaseAppAction<*>.hitTestVisibleBoxObservable(touchPoint: TouchPoint): Observable<BoxInfo> =
            hitTestVisibleBoxObservable(touchPoint.x, touchPoint.y)

/**
 * Reduces every touch point to one bounding rectangle from GeometryUtils.boundRect, then runs a
 * single area hit-test against it.
 */
fun EditorBundle.hitTestVisibleBoxListObservable(list: List<TouchData>): Observable<List<BoxInfo>> {
    return hitTestVisibleBoxListObservable(GeometryUtils.boundRect(list.map { it.touchPoint }))
}

fun EditorBundle.hitTestVisibleBoxListObservable(screenRectF: RectF): Observable<List<BoxInfo>> =
        HitTestVisibleBoxListAction(this, screenRectF)
                .build().map(BoxListExtractor)

/**
 * x and y are assigned inside also, before build(), so the built action tests this point.
 */
fun EditorBundle.hitTestVisibleBoxObservable(x: Float, y: Float): Observable<BoxInfo> {
    return HitTestVisibleBoxAction(this).also {
        it.x = x
        it.y = y
    }.build().map(BoxInfoExtractor)
}

/**
 * A linked shape takes priority over its document page. The page route is used only when the first
 * linked shape id is empty, and if docBean is also null, no event is posted.
 */
fun EditorBundle.gotoPageOrShape(shapeLinkBean: ShapeLinkBean) {
    val firstLinkedShapeId = shapeLinkBean.getFirstLinkedShapeId()
    val event: Any = if (firstLinkedShapeId.isEmpty()) {
        val docBean = shapeLinkBean.docBean ?: return
        GotoPageByIdEvent(docBean.pageId.toString())
    } else {
        GotoShapeByIdEvent(firstLinkedShapeId)
    }
    postEvent(event)
}

/**
 * Emits a copy() of the page found by the virtual policy, not the policy's own object. When
 * obtainVirtualPage returns null, an empty VirtualPage is emitted instead.
 */
fun RxBaseAppAction<*>.obtainVirtualPage(virtualPageBoxInfo: BoxInfo): Observable<VirtualPage> =
        createCoreObservable {
            it.virtualPolicy.obtainVirtualPage(virtualPageBoxInfo)?.copy() ?: VirtualPage()
        }

/**
 * Applies the same state to every slice in the list; an empty list leaves nothing changed.
 */
fun List<SliceInfo>.updateSliceListState(state: SliceInfo.State) {
    forEach { sliceInfo ->
        sliceInfo.updateState(state)
    }
}

/**
 * Single-id wrapper that delegates to updateVirtualPages with a one-element list.
 */
fun RxBaseAppAction<*>.updateVirtualPage(pageId: String): Observable<*> {
    return updateVirtualPages(listOf(pageId))
}

/**
 * An empty collection skips the action and emits true at once. Otherwise the built action's
 * emission is mapped to true, so subscribers see true on either path.
 */
fun RxBaseAppAction<*>.updateVirtualPages(pageIdSet: Collection<String>): Observable<Boolean> {
    return pageIdSet.takeIf { !it.isNullOrEmpty() }?.let {
        UpdateVirtualPageAction(editorBundle, it)
                .build().map(TrueResultMapper)
    } ?: Observable.just(true)
}
