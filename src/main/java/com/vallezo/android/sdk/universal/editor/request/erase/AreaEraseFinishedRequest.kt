/*
 * Finishes an area erase on the current page by hit-testing shapes against the eraser outline,
 * removing shapes that are wholly erased or split, inserting the leftover pieces, and copying
 * those pieces onto neighbouring visible pages. setEraseShape must run before execute, because
 * collectErasedShapes reads the lateinit eraseShape and would throw if it were unset.
 * collectErasedShapes fills the erasedShapes and splitShapes fields. execute then turns those
 * fields into one ChangedShapeBean, which is stored in the erase context, used to widen the erase
 * rect and posted as a shape-changed event.
 */
package com.vallezo.android.sdk.universal.editor.request.erase

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.AreaHitTestsHelper
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.canErase
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShapeList
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isEraseShape

class AreaEraseFinishedRequest(workBundle: WorkBundle, renderContext: RenderContext, eraseContext: EraseContext) : BaseEraseRequest(workBundle, renderContext, eraseContext) {

    /**
     * Eraser outline; its points drive the hit test, and its bounding rect always widens the erase
     * rect.
     */
    lateinit var eraseShape: Shape
    /**
     * Tolerance handed to AreaHitTestsHelper when testing whether a shape lies in the erase
     * region.
     */
    var hitTolerance: Float = 2f
    /**
     * Accumulates across calls on the same instance, and the hit test skips shapes already listed
     * here, so a shape is not erased twice.
     */
    val erasedShapes = ArrayList<Shape>()
    val splitShapes = ArrayList<Shape>()

    @Throws(CloneNotSupportedException::class)
    override fun execute(workBundle: WorkBundle) {
        // Without a page, nothing is erased and no event is posted.
        val currentPage = notePage ?: return
        val removeShapeList = collectErasedShapes(currentPage)
        // Works on a copy of the pieces, so appending cross-page shapes later does not change
        // splitShapes.
        val splitShapeList: MutableList<Shape> = splitShapes.toMutableList().onEach { shape ->
            shape.resetConnection()
        }
        // Both wholly erased shapes and originals that were split leave the page, since
        // collectErasedShapes records both in erasedShapes.
        removeShapeList.addAll(erasedShapes)
        ShapeUtils.setShapeZOrder(splitShapeList, currentPage)
        currentPage.addShapeList(splitShapeList)
        // Built only from the local pieces, before the cross-page copies are appended two lines
        // below.
        val addCrossPageShapes = createCrossPageShapes(splitShapeList)
        addShapes(addCrossPageShapes)
        // Appended so the change bean reports the cross-page copies as added, together with the
        // local pieces.
        splitShapeList.addAll(addCrossPageShapes)
        val changedShapeBean = currentPage.removeShapeList(removeShapeList)
        // Shapes tied to the erased ones through target and reference lookups are removed from
        // whichever pages hold them, and that change is folded into the same bean.
        changedShapeBean.merge(removeShapes(getSplitRelationalShapes(erasedShapes)))
        changedShapeBean.setAddShapeList(splitShapeList)
        eraseContext.addChangedShapeBean(changedShapeBean)
        updateEraseRect(changedShapeBean)
        workBundle.noteBundle.postShapeChangedEvent(changedShapeBean)
    }

    /**
     * Hit-tests the shapes of the current layer against the erase area, recording fully erased
     * shapes in [erasedShapes] and the pieces left by splitting in [splitShapes].
     */
    @Throws(CloneNotSupportedException::class)
    fun collectErasedShapes(page: NotePage): MutableList<Shape> {
        val hitTestsHelper = AreaHitTestsHelper(renderContext, eraseShape.points, hitTolerance)
        val shapeList = ArrayList<Shape>()
        page.shapeList.forEach { shape ->
            if (shape.layerId != page.layerIndex) {
                return@forEach
            }
            if (shape.isEraseShape() || erasedShapes.contains(shape) || !hitTestsHelper.inRegion(shape)) {
                return@forEach
            }
            // The type is recorded as soon as the shape is hit, even if the checks below then
            // refuse to erase it.
            eraseContext.hitTestShapeTypes.add(shape.type)
            if (!eraseContext.canErase(shape) || !shape.canErase()) {
                return@forEach
            }
            // In this mode a hit shape is removed whole, without being split.
            if (eraseContext.eraseAllContains) {
                erasedShapes.add(shape)
                return@forEach
            }
            val eraseBean = EraseBean()
            val eraseResult = shape.split(eraseBean.setEraseShape(eraseShape))
            // A split that yields pieces replaces the original with them. With no pieces, the
            // original is removed only when the split reports it fully erased; otherwise it stays
            // untouched.
            if (eraseResult.getSplitShapes().isNonBlank()) {
                erasedShapes.add(shape)
                splitShapes.safeAddAll(eraseResult.getSplitShapes())
            } else {
                if (eraseResult.isShapeErased()) {
                    erasedShapes.add(shape)
                }
            }
        }
        return shapeList
    }

    fun updateEraseRect(changedShapeBean: ChangedShapeBean) {
        eraseContext.unionEraseRect(eraseShape.boundingRect)
        if (!changedShapeBean.isEmpty) {
            // Bounds come from the changed shape list held by the erase context, which execute fed
            // through addChangedShapeBean just before this call.
            val changedRect = ShapeRectUtils.roundBoundingRectWithWidth(renderContext, eraseContext.getChangedShapeList())
            eraseContext.unionEraseRect(changedRect)
        }
    }

    /**
     * Returns this so the call can be chained before execute.
     */
    fun setEraseShape(shape: Shape): AreaEraseFinishedRequest {
        this.eraseShape = shape
        return this
    }
}
