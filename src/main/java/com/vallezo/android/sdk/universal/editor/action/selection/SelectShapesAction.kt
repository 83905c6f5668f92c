/*
 * Collects the shapes caught by the current lasso or rectangle selection across the visible page
 * boxes, then appends the shapes those results reference. create gathers the candidate boxes and
 * handles them one at a time. For each box it ensures the note page is ready, maps the selection
 * points into that page's coordinates and submits a SelectShapesRequest. A set of target-shape
 * ids, filled as each page's result arrives, is given to later requests as the already-selected
 * predicate. After the pages are done, GetReferenceShapeAction adds referenced shapes to the
 * accumulated list. The fluent setters must be called before the observable is subscribed, because
 * the request reads their values at that point.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.PointUtils
import com.vallezo.android.sdk.note.request.selection.SelectShapesRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.data.LassoElementConst
import com.vallezo.android.sdk.universal.editor.data.LassoPropertyOption
import com.vallezo.android.sdk.universal.editor.extension.findIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetType
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class SelectShapesAction(editorBundle: EditorBundle, val renderContext: RenderContext) : RxBaseAppAction<List<Shape>>(editorBundle) {
    private var virtualBoxInfo: BoxInfo? = null
    private var selectAllShapes = false
    /**
     * The lasso element option is read on the first getLassoElements call and cached for the life
     * of this action, so later option changes are not seen. The cast throws if the stored value is
     * not an ArrayList.
     */
    private val lassoElements = lazy {
        (LassoPropertyOption().getLassoElementsOption().get() as ArrayList<Int>)
    }

    private fun isShapeInSet(shapeSet: HashSet<String>, shape: Shape): Boolean {
        // Membership is keyed by the unique id of the shape's target shape, not by the shape
        // instance, so different shapes with the same target count as one.
        return shapeSet.contains(shape.getTargetShape().shapeUniqueId)
    }

    override fun create(): Observable<List<Shape>> {
        val selectedShapes = mutableListOf<Shape>()
        val boxList = findSelectedBoxes()
        // With no candidate boxes, an empty list is emitted at once and no page is loaded and no
        // reference lookup runs.
        if (boxList.isNullOrEmpty()) {
            return Observable.just(selectedShapes)
        }
        // This set is shared by every page request. concatMap subscribes to the next page only
        // after the previous one completes, and the doOnNext below has already recorded that
        // page's ids by then.
        val selectedShapeSet = hashSetOf<String>()
        val selectedPredicate = Predicate<Shape> { isShapeInSet(selectedShapeSet, it) }
        return Observable.fromIterable(boxList)
                .concatMap { selectShapesOnPage(it, renderContext.selectionArgs.selectionPoints, selectedPredicate) }
                .doOnNext { it.forEach { shape -> selectedShapeSet.add(shape.getTargetShape().shapeUniqueId) } }
                .doOnNext { selectedShapes.addAll(it) }
                .takeLastOne()
                .flatMap {
                    // The emitted item is ignored. The reference lookup works on selectedShapes,
                    // which holds the combined results of the pages in box order.
                    getReferenceShapes(selectedShapes)
                }

    }

    private fun canSelectShape(shape: Shape): Boolean {
        // Eligibility depends only on the target type checked against the configured lasso element
        // list.
        return LassoElementConst.canSelectByLasso(getLassoElements(), shape.getTargetType())
    }

    private fun findSelectedBoxes(): List<BoxInfo> {
        val selectionPointsMap = renderContext.selectionArgs.selectionPagePointsMap
        // The first candidates are the boxes that have recorded selection points in the per-page
        // map.
        val intersectsBoxList = editorBundle.findIntersectsVisibleBoxList(selectionPointsMap.keys).toMutableList()
        // A rectangle selection takes its bounds from the points converted to a rectangle touch
        // list. Any other selection takes its bounds from the selection path.
        val boundingRect = if (renderContext.selectionArgs.isRectSelection()) PointUtils.toRectTouchPointList(renderContext.selectionArgs.selectionPoints).boundingRect
                           else renderContext.selectionArgs.selectionPath.computeBounds(true)
        // Visible boxes whose visible rect overlaps those bounds are added, so a page crossed by
        // the selection without recorded points is still searched.
        intersectsBoxList.addAll(editorBundle.visibleBoxList().filter {
            RectF.intersects(boundingRect, it.visibleRect)
        })
        // A box found both ways is kept once, at its first position. If boxes A and B are in the
        // map and B and C overlap, the result is A, B, C.
        return intersectsBoxList.distinctBy { it.id }
    }

    private fun getLassoElements(): List<Int> {
        return lassoElements.value
    }

    private fun selectShapesOnPage(boxInfo: BoxInfo, touchPointList: TouchPointList, selectedPredicate: Predicate<Shape>): Observable<List<Shape>> {
        return EnsureNotePageAction(editorBundle, boxInfo)
                .build()
                .map { page ->
                    val pagePoints = renderContext.selectionArgs.getSelectionPointsByType(touchPointList).applyMatrix(boxInfo.noteNormalizeMatrix())
                    // The shape predicate filters by lasso element type, and the selected
                    // predicate lets the request tell which shapes were already picked on earlier
                    // pages.
                    SelectShapesRequest(editorBundle.noteBundle(), renderContext, page, pagePoints)
                            .setVirtualBoxInfo(boxInfo)
                            .setSelectAllShapes(selectAllShapes)
                            .setSelectionType(renderContext.selectionArgs.selectionType)
                            .setShapePredicate {
                                canSelectShape(it)
                            }
                            .setSelectedPredicate(selectedPredicate)
                }
                .flatMap {
                    submitRequestToNote(it)
                }.map {
                    it.selectedShapes.ensureList()
                }
    }

    private fun getReferenceShapes(shapeList: List<Shape>): Observable<List<Shape>> {
        // The copy starts with the selected shapes. Each emission from the reference lookup
        // appends its merged list, and duplicates are not removed.
        val allShapes = shapeList.toMutableList()
        return GetReferenceShapeAction(editorBundle, shapeList)
                .build()
                .doOnNext {
                    allShapes.addAll(it.mergeShapeList())
                }
                .map {
                    // Each emission is the same growing list object, not a snapshot.
                    allShapes
                }
    }

    fun setSelectAllShapes(selectAllShapes: Boolean): SelectShapesAction {
        // The value is read when a page request is built, so it must be set before subscription.
        this.selectAllShapes = selectAllShapes
        return this
    }

    fun setVirtualBoxInfo(virtualBoxInfo: BoxInfo): SelectShapesAction {
        this.virtualBoxInfo = virtualBoxInfo
        return this
    }
}
