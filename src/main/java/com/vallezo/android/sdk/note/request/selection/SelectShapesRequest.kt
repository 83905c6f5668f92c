/*
 * Chooses which shapes on one note page a selection covers, either every shape on the current
 * layer or the shapes hit by a stroke of touch points, and stores them in selectedShapes. The
 * builder setters must run before execute. setVirtualBoxInfo is required on any run that reaches
 * the hit tests, because isInVirtualBox reads the lateinit box and throws if it was never set. Hit
 * testing first drops shapes whose bounds miss the box's margin rect, then asks AreaHitTestsHelper
 * whether the shape lies in the stroke area, and finally drops shapes covered by an area eraser
 * above them.
 */
package com.vallezo.android.sdk.note.request.selection

import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.computeBounds
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.testSafety
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.AreaHitTestsHelper
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import io.reactivex.rxjava3.functions.Predicate

class SelectShapesRequest(noteBundle: NoteBundle,
                          val renderContext: RenderContext,
                          val notePage: NotePage?,
                          val pointList: TouchPointList) : BaseRxNoteRequest(noteBundle) {

    /**
     * Stays null when execute returns early; otherwise it is a new list in page order.
     */
    var selectedShapes: MutableList<Shape>? = null
        private set

    private var selectionType: Int = 0
    private var selectAll: Boolean = false
    private var shapePredicate: Predicate<Shape>? = null
    private var selectedPredicate: Predicate<Shape>? = null

    private val maxShapeCount = 10000

    private lateinit var virtualBoxInfo: BoxInfo

    private var selectionPenWidth = 2.0f

    override fun execute(noteBundle: NoteBundle) {
        // An empty page returns before the select-all check, so select-all on an empty page also
        // leaves selectedShapes null. Select-all itself ignores both the shape predicate and the
        // touch points.
        val page = notePage ?: return
        var shapes: List<Shape> = page.shapeList
        if (shapes.isEmpty()) {
            return
        }

        if (selectAll) {
            selectAllOnPage(page)
            return
        }

        if (shapePredicate != null) {
            shapes = shapes.filter { s -> shapePredicate?.test(s) ?: true }
                    .toMutableList()
        }

        if (pointList.isEmpty()) {
            return
        }

        val areaHitTestsHelper = AreaHitTestsHelper(renderContext, pointList, selectionPenWidth, selectionType)

        val areaEraseRegionMap = HashMap<Region, RectF>()
        selectedShapes = arrayListOf()
        // count is the size after the shape predicate filter, so the select-all flag below is
        // compared against the filtered shapes, not the whole page.
        var count = shapes.size
        // Walk from the topmost shape down so area erasers mask the shapes drawn before them.
        for (i in count - 1 downTo 0) {
            val shape = shapes[i]
            // By operator precedence this reads as matchesSelectedPredicate || (hit && not
            // erased), so a shape accepted by the selected predicate skips both the area test and
            // the eraser test.
            if (matchesSelectedPredicate(shape) || hitsSelectionArea(shape, areaHitTestsHelper) &&
                    !hitsAnyEraseRegion(areaEraseRegionMap, shape, areaHitTestsHelper)) {
                // Type 20 is the area eraser shape.
                if (shape.type == 20) {
                    // Erasers are collected rather than selected. Because the loop runs top down,
                    // each region can only mask shapes visited later, which lie beneath it.
                    addAreaEraseRegion(areaEraseRegionMap, shape)
                } else {
                    // Inserting at index 0 while walking top down restores page order. For shapes
                    // [A, B, C] the visits are C, B, A, and the list ends as [A, B, C].
                    addShapeIfOnLayer(page, selectedShapes, shape, true)
                }
            }
        }
        clearIfAllErase()
        // When every filtered shape ended up selected, the request flags itself as select-all.
        if ((selectedShapes?.size ?: 0) == count) {
            selectAll = true
        }
    }

    /**
     * Stores the eraser's rendered outline as a region, keyed to its bounds widened by half the
     * pen width on each side, so width 2 grows a 0..10 bound to -1..11. Nothing is stored when the
     * shape cannot be rendered to a path.
     */
    fun addAreaEraseRegion(areaEraseRegionMap: MutableMap<Region, RectF>, shape: Shape) {
        if (shape.type != 20) {
            return
        }
        val renderShape: Path = ShapeRenderUtils.renderShape(shape.getRenderMatrix(renderContext), shape.points) ?: return
        val originRect = renderShape.computeBounds()
        originRect.expand(selectionPenWidth / 2)
        areaEraseRegionMap[ShapeRegionUtils.createRegionByPath(renderShape, originRect)] = originRect
    }

    /**
     * Empties the result when it holds only type-20 shapes. On an empty list all is true, so clear
     * has nothing to remove.
     */
    fun clearIfAllErase() {
        if (selectedShapes.ensureList().all { shape -> shape.type == 20 }) {
            selectedShapes?.clear()
        }
    }

    fun hitsAnyEraseRegion(areaEraseRegionMap: Map<Region, RectF>, shape: Shape, areaHitTestsHelper: AreaHitTestsHelper): Boolean {
        for ((key, value) in areaEraseRegionMap) {
            if (hitsEraseRegion(key, value, shape, areaHitTestsHelper)) {
                return true
            }
        }
        return false
    }

    /**
     * Both hit checks call this first, so by short-circuiting a shape outside the box's margin
     * rect is never region-tested.
     */
    fun isInVirtualBox(shape: Shape): Boolean {
        val shapeRect = ShapeRectUtils.getBoundingRect(renderContext, shape)
        return RectF.intersects(virtualBoxInfo.originRectFWithMargin, shapeRect)
    }

    fun hitsEraseRegion(region: Region, rectF: RectF, shape: Shape, areaHitTestsHelper: AreaHitTestsHelper): Boolean {
        return isInVirtualBox(shape) && areaHitTestsHelper.inRegion(shape, region, rectF)
    }

    fun hitsSelectionArea(shape: Shape, areaHitTestsHelper: AreaHitTestsHelper): Boolean {
        return isInVirtualBox(shape) && areaHitTestsHelper.inRegion(shape)
    }

    fun matchesSelectedPredicate(shape: Shape): Boolean {
        return selectedPredicate?.testSafety(shape) ?: false
    }

    fun selectAllOnPage(notePage: NotePage) {
        selectedShapes = arrayListOf()
        for (shape in notePage.shapeList) {
            addShapeIfOnLayer(notePage, selectedShapes, shape, false)
        }
    }

    /**
     * Does nothing when shapeList is null or the shape is off the current layer. reverse picks
     * insertion at the front instead of the end.
     */
    fun addShapeIfOnLayer(notePage: NotePage, shapeList: MutableList<Shape>?, selectedShape: Shape, reverse: Boolean) {
        if (!ShapeUtils.isShapeOnCurrentLayer(notePage, selectedShape)) {
            return
        }
        if (reverse) {
            shapeList?.add(0, selectedShape)
        } else {
            shapeList?.add(selectedShape)
        }
    }

    fun setSelectAllShapes(selectAll: Boolean): SelectShapesRequest {
        this.selectAll = selectAll
        return this
    }

    fun setSelectionType(selectionType: Int): SelectShapesRequest {
        this.selectionType = selectionType
        return this
    }

    fun setVirtualBoxInfo(virtualBoxInfo: BoxInfo): SelectShapesRequest {
        this.virtualBoxInfo = virtualBoxInfo
        return this
    }

    fun setShapePredicate(shapePredicate: Predicate<Shape>): SelectShapesRequest {
        this.shapePredicate = shapePredicate
        return this
    }

    fun setSelectedPredicate(selectedPredicate: Predicate<Shape>): SelectShapesRequest {
        this.selectedPredicate = selectedPredicate
        return this
    }

    fun setSelectionPenWidth(selectionPenWidth: Float): SelectShapesRequest {
        this.selectionPenWidth = selectionPenWidth
        return this
    }
}
