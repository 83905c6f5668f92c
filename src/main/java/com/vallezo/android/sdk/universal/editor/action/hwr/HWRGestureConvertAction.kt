/*
 * Turns a handwriting-recognition gesture into an edit on the note: a long scribble drawn over
 * existing pen strokes erases those strokes and the scribble itself. create hit-tests the first
 * touch point to find the page box and stores it in virtualPageBoxInfo. It then picks the first
 * candidate and dispatches on its gesture type. The scribble path ensures the note page exists,
 * selects targets on the note scheduler and chains two delete actions, so virtualPageBoxInfo must
 * be set before that path runs.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.area
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.intersectRectF
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.utils.HWRLogUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.selection.SelectShapesRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.bean.HWRConvertContext
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isPenShape

class HWRGestureConvertAction(editorBundle: EditorBundle, val convertContext: HWRConvertContext) : RxBaseAppAction<HWRGestureConvertAction>(editorBundle) {
    private val hwrBundle = editorBundle.aiBundle.hwrBundle
    private val supportedGestureTypes = arrayOf("scribble")
    /**
     * Written only in create from the hit-test result, and read when ensuring the page and when
     * normalizing touch points.
     */
    lateinit var virtualPageBoxInfo: BoxInfo

    override fun create(): Observable<HWRGestureConvertAction> {
        return hitTestVisibleBoxObservable(convertContext.touchPoints.points.first())
                .doOnNext {
                    virtualPageBoxInfo = it
                }
                .observeOn(hwrBundle.hwrObserveOn)
                .map { getSupportedCandidate() }
                .flatMap { candidate ->
                    convertGesture(candidate)
                }
                .map { this }
    }

    private fun convertGesture(candidate: HWRCandidate): Observable<*> {
        // An empty gesture type means there is nothing to convert, but the chain still emits one
        // item.
        if (candidate.gestureType.isEmpty()) {
            return Observable.just(this)
        }
        HWRLogUtils.d(HWRGestureConvertAction::class.java, "convert gesture type: ${candidate.gestureType}")
        return when (candidate.gestureType) {
            "scribble" -> applyScribbleDeletion()
            else -> {
                Observable.just(this)
            }
        }
    }

    /**
     * Only the top candidate is considered; with no candidates or an unsupported type, a default
     * HWRCandidate is used instead.
     */
    private fun getSupportedCandidate() = convertContext.candidates.firstOrNull()?.takeIf { supportedGestureTypes.contains(it.gestureType) }.getOrElse { HWRCandidate() }

    private fun applyScribbleDeletion(): Observable<*> {
        // Scribbles with fewer than 20 points leave the page untouched.
        if (convertContext.touchPoints.size() < MIN_SCRIBBLE_ERASE_POINTS) {
            return Observable.just(this)
        }
        // Kept outside the stream so that the later conditional deletion steps can read the
        // selection result.
        var targetShapes: Pair<Shape?, List<Shape>?>? = null
        return EnsureNotePageAction(editorBundle, virtualPageBoxInfo).build()
                .observeOn(editorBundle.noteScheduler())
                .map { selectScribbleTargets(it) }
                .doOnNext { targetShapes = it }
                .flatMapIf({ targetShapes?.first != null }, {
                    // The scribble stroke is deleted without merging, and the crossed-out strokes
                    // after it are deleted with merging on.
                    deleteShapes(listOfNotNull(targetShapes?.first), false)
                })
                .flatMapIf({ !(targetShapes?.second.isNullOrEmpty()) }, {
                    deleteShapes(targetShapes?.second.ensureList(), true)
                })
    }

    // First: the scribble stroke itself; second: the older pen strokes it crosses out.
    private fun selectScribbleTargets(it: NotePage): Pair<Shape?, List<Shape>?> {
        // With no first touch point this is 0, so the age filter below drops every shape whose
        // down timestamp is not negative.
        val startTimestamp = convertContext.touchPoints.first()?.timestamp ?: 0L
        val renderContext = RenderContext()
        renderContext.selectionArgs.selectionType = 1
        val touchList = renderContext.selectionArgs.getSelectionPointsByType(convertContext.touchPoints)
        val normalizedMatrix = virtualPageBoxInfo.noteNormalizeMatrix()
        // The normalized points' bounding rect later identifies the scribble stroke by exact
        // equality with a shape's originRect.
        val normalizedList = touchList.applyMatrix(normalizedMatrix)
        val normalizedRect = normalizedList.boundingRect
        val selectShapesRequest = SelectShapesRequest(editorBundle.noteBundle(), renderContext, it, normalizedList)
                .setVirtualBoxInfo(virtualPageBoxInfo)
                .setSelectionType(1)
                .setShapePredicate { shape -> isPenStroke(shape) }
        selectShapesRequest.execute()
        val selectedShapes = selectShapesRequest.selectedShapes.ensureList()
        // The shape whose originRect equals the scribble's rect is the scribble itself and is
        // excluded. The remaining shapes must overlap the scribble by at least 65% of the smaller
        // rect, must start more than 100 ms before the scribble, and must be hit by its points.
        // For example, a shape down at 1000 ms is kept for a scribble starting at 1200 ms but not
        // at 1050 ms.
        return selectedShapes
                .filterNot { shape -> shape.originRect == normalizedRect }
                .filter { shape -> isSignificantOverlap(normalizedRect, shape.boundingRect) }
                .filter { shape -> startTimestamp > shape.downPoint.timestamp + MIN_SCRIBBLE_ERASE_TIME }
                .filter { shape -> shape.hitTestPoints(normalizedList, 1.0f) }
                .let { shapes ->
                    when {
                        // The scribble stroke is returned only when something was crossed out;
                        // otherwise both parts are null and nothing is deleted.
                        shapes.isNotEmpty() -> Pair(selectedShapes.find { shape -> shape.originRect == normalizedRect }, shapes)
                        else -> Pair(null, null)
                    }
                }
    }

    /**
     * Resolves the reference shapes, then builds and runs a rendering DeleteShapesAction, passing
     * mergeShapes through to it.
     */
    private fun deleteShapes(shapes: List<Shape>, mergeShapes: Boolean): Observable<DeleteShapesAction> {
        return GetReferenceShapeAction(editorBundle, shapes)
                .build()
                .map { action -> action.mergeShapeList(true) }
                .map { refShapes -> DeleteShapesAction(editorBundle, refShapes, mergeShapes) }
                .doOnNext { action -> action.render = true }
                .flatMap { action -> action.build() }
    }

    private fun isPenStroke(shape: Shape) = shape.getTargetShape().isPenShape()

    private fun isSignificantOverlap(rect1: RectF, rect2: RectF): Boolean {
        val intersect = rect1.intersectRectF(rect2) ?: return false
        // Taking the larger ratio measures the overlap against the smaller rect. For example, a
        // 20x20 stroke wholly inside a 100x100 scribble gives 400/10000 = 0.04 and 400/400 = 1.0,
        // so it passes.
        return maxOf(intersect.area() / rect1.area(), intersect.area() / rect2.area()) >= MIN_INTERSECTION_RATIO
    }

    companion object {
        const val MIN_SCRIBBLE_ERASE_POINTS = 20
        const val MIN_INTERSECTION_RATIO = 0.65f
        const val MIN_SCRIBBLE_ERASE_TIME = 100L
    }
}
