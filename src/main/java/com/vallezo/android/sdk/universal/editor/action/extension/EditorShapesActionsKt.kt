/*
 * Extension functions on RxBaseAppAction that add shapes to note virtual pages, including
 * cross-page adds, single-tap hit tests and forced redraws. addShapes(boxInfo, list) builds
 * AddShapesBackgroundArgs and flags a single tap when the list is one short, nearly stationary
 * stroke. addShapes(args) then runs a tape hit test, runs an excerpt hit test only when the tape
 * test found nothing, and finally submits the add request and refreshes the virtual page. One
 * AddShapesBackgroundResultBean is mutated at each step and returned at the end. The cross-page
 * helpers group shapes by BoxInfo, add each group in order, and append every group's shapes to the
 * source undo command.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.shape.AddShapesBackgroundArgs
import com.vallezo.android.sdk.note.common.data.shape.SingleTapExcerptShapeArgs
import com.vallezo.android.sdk.note.common.data.shape.SingleTapTapeShapeArgs
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.request.AddShapesBackgroundRequest
import com.vallezo.android.sdk.note.request.SingleTapTapeShapesRequest
import com.vallezo.android.sdk.rxgesture.RxGestureConstant
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SingleTapExcerptShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.AddCrossPageShapesAction
import com.vallezo.android.sdk.universal.editor.data.AddShapesBackgroundResultBean
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingPageDisplayRectFWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

/**
 * @Summary:  一些页面跨屏相关的逻辑处理方法
 */

fun RxBaseAppAction<*>.addCrossPageShapes(boxInfo: BoxInfo,
                                          shapeList: List<Shape>,
                                          compositeCommand: CompositeCommand? = null
): Observable<Map<Shape, BoxInfo>> {
    // Wraps the box and shapes in a TransformShapeContext so both overloads share one path.
    return addCrossPageShapes(TransformShapeContext(boxInfo, shapeList), compositeCommand)
}

/**
 * 跨屏添加图形数据
 *
 * @param shapeMap [Shape] [boxInfo]
 *
 */
fun RxBaseAppAction<*>.addShapes(
    srcShapeAddResult: AddShapesBackgroundResultBean,
    shapeMap: Map<Shape, BoxInfo>
): Observable<Map<Shape, BoxInfo>> {
    // Filled in as each group is added; this map, not any emitted value, is what callers receive.
    var shapeMapInParentRenderContext = mutableMapOf<Shape, BoxInfo>()
    if (shapeMap.isEmpty()) {
        return Observable.just(shapeMapInParentRenderContext)
    }
    // Groups shapes that share a BoxInfo, e.g. {A→b1, B→b2, C→b1} becomes {b1:[A, C], b2:[B]}, so
    // each box needs only one add request.
    val shapeMapByBoxInfo = shapeMap.entries.groupBy { it.value }
    val shapesByMap = shapeMapByBoxInfo.mapValues { it.value.map { it.key } }
    // concatMap adds the groups one after another in grouping order instead of running their
    // requests concurrently.
    return Observable
        .fromIterable(shapesByMap.entries)
        .concatMap { entry ->
            addShapes(AddShapesBackgroundArgs(entry.key.id, entry.key, entry.value).apply {
                // No separate undo entry per group; undo relies on the shapes being appended to
                // the source result's command below.
                addToCmdStack = false
            })
                .doOnNext {
                    // 跨屏的形状需要保存当前範圍的box
                    entry.value.forEach { shape -> shapeMapInParentRenderContext[shape] = entry.key }
                }
                .doOnNext {
                    // 需要跨页的相关数据保存到命令堆栈，否则没法undo
                    srcShapeAddResult.undoRedoCommand?.addShapes(entry.value)
                }
        }
        .takeLastOne()
        .map {
            // Whatever the last group emitted is discarded in favour of the accumulated
            // shape-to-box map.
            shapeMapInParentRenderContext
        }
}


/**
 * Only a list of exactly one shape can count as a tap; an empty list or several shapes gives
 * false.
 */
fun List<Shape>.isSingleTap(virtualPageBoxInfo: BoxInfo): Boolean {
    if (size != 1) {
        return false
    }
    return firstOrNull()?.points?.isSingleTap(virtualPageBoxInfo) ?: false
}

/**
 * 跨屏添加图形数据，返回一个映射关系。
 *
 * @param transformShapeContext 以虚拟页面为父容器的Context。
 */
fun RxBaseAppAction<*>.addCrossPageShapes(
    transformShapeContext: TransformShapeContext,
    compositeCommand: CompositeCommand? = null
): Observable<Map<Shape, BoxInfo>> {
    // The emitted box list is not read here; each emission builds and runs a fresh
    // AddCrossPageShapesAction.
    return findBoxListObservable(transformShapeContext)
        .flatMap {
            val action = AddCrossPageShapesAction(editorBundle, transformShapeContext)
            action
                .build()
                .doOnNext {
                    // When the caller passed a composite command, the action's commands are folded
                    // into it, so one undo can cover the whole cross-page add.
                    compositeCommand?.addCompositeCommand(action.compositeCommand)
                }
        }
}

/**
 * 辅助方法判断 是否 一个点的绘制事件, 点的整个移动过程的方向距离阈值是 [maxDistance] 点的绘制知道抬笔时间阈值 [timeout] 以内的。
 * @param maxDistance 事件关起起点到终点的距离阈值
 * @param timeout 事件从第一个点到最后一个点的时间阈值
 * @return Boolean 是否是单点事件
 */
fun TouchPointList.isSingleTap(virtualPageBoxInfo: BoxInfo,
                               maxDistance: Int = RxGestureConstant.SINGLE_TAP_DISTANCE_THRESHOLD,
                               timeout: Long = 300L): Boolean {
    val points = points
    // A tap needs at least one point; with a single point, start and end are the same point, so
    // distance and duration are both zero.
    if (isEmpty()) {
        return false
    }
    // Points are mapped through the page's render matrix, so the distance threshold is measured in
    // rendered coordinates.
    val matrix = virtualPageBoxInfo.noteRenderMatrix()
    // Copies are transformed so the stroke's stored points stay unchanged.
    val startPoint = points.first().copy().apply { applyMatrix(matrix) }
    val endPoint = points.last().copy().apply { applyMatrix(matrix) }

    // A distance exactly equal to maxDistance still passes, because only a larger distance is
    // rejected.
    if (MathUtils.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) > maxDistance) {
        return false
    }
    val time = endPoint.timestamp - startPoint.timestamp
    // With the default 300 ms, durations 0 through 299 pass; a negative duration from out-of-order
    // timestamps is rejected.
    return time in 0 until timeout
}

/**
 * 向笔记SDK指定虚拟页面添加形状
 * @param virtualPageBoxInfo 虚拟页面的BoxInfo 一般为当前视角[BoxInfo]
 * @param shapeList 待添加到[virtualPageBoxInfo]上的[shapeList]
 * @param addToCmdStack 是否添加当前改行为到命令堆栈，默认添加到命令堆栈
 * */
fun RxBaseAppAction<*>.addShapes(virtualPageBoxInfo: BoxInfo?,
                                 shapeList: List<Shape>,
                                 addToCmdStack: Boolean = true): Observable<AddShapesBackgroundResultBean> {
    // A null box, or a box without noteInfo, falls through to an empty result bean and submits
    // nothing.
    virtualPageBoxInfo?.let {
        val args = it.noteInfo?.let { noteInfo ->
            AddShapesBackgroundArgs(
                noteInfo.id,
                it, shapeList, shapeList.isSingleTap(it)
            )
        }
        args?.let { a ->
            a.addToCmdStack = addToCmdStack
            return addShapes(a)
        }
    }
    return Observable.just(AddShapesBackgroundResultBean())
}

/**
 * 向笔记SDK指定虚拟页面添加形状
 * @param args 新增笔记形状一系列参数相关，包括笔记页面id,box info,以及笔记形状，和其他一些flag, 见[AddShapesBackgroundArgs]
 * */
fun RxBaseAppAction<*>.addShapes(args: AddShapesBackgroundArgs): Observable<AddShapesBackgroundResultBean> {
    // The bean carries the box so that later steps and callers can read it.
    val resultBean = AddShapesBackgroundResultBean()
    resultBean.virtualPageBoxInfo = args.virtualPageBoxInfo
    if (args.shapes.isNullOrEmpty()) {
        return Observable.just(resultBean)
    }
    // Tape hit test first; the excerpt lookup is chained through flatMapIf only for the case where
    // the tape test left the hit list empty. The excerpt observable itself is built here, before
    // either test has run.
    return singleTapTapeShapes(args, resultBean)
        .flatMapIf(
            { resultBean.hitTestSupportSingleTapShapeList.isEmpty() },
            singleTapExcerptShapes(args, resultBean)
        )
        .flatMap {
            addShapesToNote(args, resultBean)
        }
}

/*
* 添加形状至笔记
* */
private fun RxBaseAppAction<*>.addShapesToNote(
    args: AddShapesBackgroundArgs,
    result: AddShapesBackgroundResultBean
): Observable<AddShapesBackgroundResultBean> {
    // When canAddShape() is false the bean is returned as is, and no request is sent.
    if (!result.canAddShape()) {
        return Observable.just(result)
    }
    return submitRequestToNote(
        AddShapesBackgroundRequest(editorBundle.noteBundle(), args)
    ).map {
        // The request outcome is copied onto the same bean, which is how the cross-page addShapes
        // later finds undoRedoCommand.
        result.hasBottomUnderContentShape = it.hasBottomUnderContentShape
        result.forceRenderNoteDirtyRectToDisplay = it.forceRenderNoteDirtyRectToDisplay
        result.undoRedoCommand = it.undoRedoCommand
        result
    }.flatMap {
        // 更新笔记数据包
        updateVirtualPage(args.pageUniqueId).map {
            result
        }
    }
}

fun RxBaseAppAction<*>.addShapeAndForceRenderNote(
    virtualPageBoxInfo: BoxInfo?,
    shapeList: List<Shape>
): Observable<AddShapesBackgroundResultBean> {
    // Replaced in doOnNext by the add result, so the value returned after the redraw is the add
    // outcome and not the render outcome.
    var result: AddShapesBackgroundResultBean = AddShapesBackgroundResultBean()
    if (shapeList.isNullOrEmpty()) {
        return Observable.just(result)
    }
    if (virtualPageBoxInfo == null) {
        return Observable.just(result)
    }

    // The dirty rect covers the shapes' bounds on the page and is computed before adding; the box
    // is copied into the render args.
    val renderRect = shapeList.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo)
    val args = ForceRenderNoteDirtyArgs(
        virtualPageBoxInfo.copy(),
        renderRect,
        enableVerifyId = false,
        invalidate = true)

    // Uses the default addToCmdStack = true, so this add is undoable on its own.
    return addShapes(virtualPageBoxInfo, shapeList)
        .doOnNext {
            result = it
        }
        .flatMap {
            forceRenderNoteDirtyRect(args)
        }
        .map {
            result
        }
}
/*
* 单点事件查询笔记摘要
* */
private fun RxBaseAppAction<*>.singleTapExcerptShapes(
    args: AddShapesBackgroundArgs,
    result: AddShapesBackgroundResultBean
): Observable<AddShapesBackgroundResultBean> {
    // Only a stroke flagged as a single tap is hit-tested; otherwise the bean is returned
    // untouched.
    if (!args.isSingleTap) {
        return Observable.just(result)
    }

    // The first shape's current point is the probe, tested within args.hitTestRadius. A null point
    // skips the lookup.
    args.shapes.firstOrNull()?.currentPoint?.let {
        val excerptShapeArgs = SingleTapExcerptShapeArgs(
            args.pageUniqueId, args.virtualPageBoxInfo, it, args.hitTestRadius
        )
        return SingleTapExcerptShapesAction(editorBundle, excerptShapeArgs)
            .build().map {
                result.isSingleTap = args.isSingleTap
                // At most one excerpt shape is recorded; a miss leaves an empty list, which
                // callers can tell apart from not having tested.
                result.hitTestSupportSingleTapShapeList = it.hitTestShape?.let { hitTestShape ->
                    mutableListOf(
                        hitTestShape
                    )
                }
                    ?: mutableListOf()
                result
            }
    }
    return Observable.just(result)
}

/*
* 单点事件查询胶带形状
* */
private fun RxBaseAppAction<*>.singleTapTapeShapes(
    args: AddShapesBackgroundArgs,
    result: AddShapesBackgroundResultBean
): Observable<AddShapesBackgroundResultBean> {
    if (!args.isSingleTap) {
        return Observable.just(result)
    }

    // Every shape is mapped to its target shape, but only the first one's current point is used as
    // the tape probe.
    args.shapes.map {
        it.getTargetShape()
    }.firstOrNull()?.currentPoint?.let {
        val tapeArgs = SingleTapTapeShapeArgs(
            args.pageUniqueId, it, args.hitTestRadius
        )
        return submitRequestToNote(
            SingleTapTapeShapesRequest(
                editorBundle.noteBundle(), tapeArgs
            )
        ).map {
            result.isSingleTap = args.isSingleTap
            // The tape hits replace the list, and the add step's predicate reads this list to
            // decide whether to run the excerpt lookup.
            result.hitTestSupportSingleTapShapeList = it.hitTestTapeShapeList
            result
        }
    }
    return Observable.just(result)
}

/**
 * 辅助方法，正确吗单点事件，如果 down 和 up 事件时双方都不为 null 并且 distanceThreshold 和 timeThreshold 阈值校验符合要求才为真。
 * @param distanceThreshold: 压力事件直接的距离阈值
 * @param timeThreshold: 压力事件直接的时间阈值
 * @return Boolean 压力事件是否可以被判定为单点事件
 */
fun isSingleTapEvent(
    down: TouchData?,
    up: TouchData?,
    distanceThreshold: Number = RxGestureConstant.SINGLE_TAP_DISTANCE_THRESHOLD,
    timeThreshold: Long = 300L
): Boolean {
    // A missing event or touch point on either side means no tap.
    if (down?.touchPoint == null || up?.touchPoint == null) {
        return false
    }
    // Raw touch coordinates are used here, with no render matrix, unlike the point-list check.
    val distance = MathUtils.distance(
        down.touchPoint!!.x, down.touchPoint!!.y, up.touchPoint!!.x, up.touchPoint!!.y).toDouble()
    val duration = up.touchPoint!!.timestamp - down.touchPoint!!.timestamp

    // Both limits are strict: with down at 1000 ms and up at 1299 ms the result is true, and at
    // 1300 ms it is false. A negative duration also passes here.
    return distance < distanceThreshold.toFloat() && duration < timeThreshold
}
