/*
 * Redraws the page areas covered by the shapes being transformed in a selection. create groups the
 * transform shapes by page, finds the visible boxes for them, and maps each box to its shapes
 * through GroupShapesByBoxFunction. It then switches to the main UI scheduler and hands the map to
 * renderBoxShapeMap. That method asks the render manager to invalidate boxes that are not visible,
 * and force-renders a dirty rect for each remaining box.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoList
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRect
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF

class RenderSelectionDirtyRectToDisplayAction(
    editorBundle: EditorBundle,
    private val transformBean: ShapeTransformBean,
    private val invalidate: Boolean = true
) : RxBaseAppAction<RenderSelectionDirtyRectToDisplayAction>(editorBundle) {

    /**
     * shapePageMap is built from the same shapes passed to findVisibleBoxInfoList, so
     * GroupShapesByBoxFunction can match each box's id against this map's keys.
     */
    override fun create(): Observable<RenderSelectionDirtyRectToDisplayAction> {
        val shapes = transformBean.transformShapes
        val shapePageMap = shapes.toPageShapeMap()
        return findVisibleBoxInfoList(shapes).map(GroupShapesByBoxFunction(shapePageMap))
            .observeOn(mainUIScheduler)
            .flatMap { renderBoxShapeMap(it) }
    }

    private fun renderVirtualPageDirtyRect(virtualPageBoxInfo : BoxInfo, shapeList: List<Shape>) : Observable<*> {
        // Starts as an empty RectF, and each shape's mapped rect is merged in through unionOrCopy.
        var dirtyRect = RectF()
        // Map each shape's bounds back through the inverse of its transform matrix
        shapeList.forEach {
            val shapeRect = it.getBoundingRectWithWidth()
            invertMatrix(transformBean.getTransformShapeMatrix(it)).mapRect(shapeRect)
            dirtyRect = dirtyRect.unionOrCopy(shapeRect)
        }
        // The union is built in the shapes' own coordinate space, so it is converted to this box's
        // page display coordinates only once, after the loop.
        dirtyRect = dirtyRect.mapToPageDisplayRectF(virtualPageBoxInfo)
        // The box is copied, so the args do not share the BoxInfo instance that serves as a key in
        // the caller's map; invalidate comes from the constructor and defaults to true.
        val args =  ForceRenderNoteDirtyArgs(virtualPageBoxInfo.copy(), dirtyRect, false, invalidate)
        args.isEnabledPrintFailLog = false
        return forceRenderNoteDirtyRect(args)
    }

    /**
     * With no boxes there is nothing to render, so the action emits itself at once. Otherwise,
     * suppose keys A and B where only A's id is in the visible list. B's id goes to
     * invalidateNotVisiblePagesIf, B is removed from the working copy, and only A gets a
     * dirty-rect render.
     */
    private fun renderBoxShapeMap(boxShapeListMap : Map<BoxInfo, List<List<Shape>>>) : Observable<RenderSelectionDirtyRectToDisplayAction> {
        if (boxShapeListMap.isEmpty()) {
            return Observable.just(this)
        }
        val visibleBoxIdSet = editorBundle.visibleBoxList().toBoxIdSet()
        val notVisibleBoxList = boxShapeListMap.keys.filterTo(mutableListOf()) { !visibleBoxIdSet.contains(it.id) }
        editorBundle.renderManager().invalidateNotVisiblePagesIf(notVisibleBoxList.toBoxIdSet())
        // Copies the map, so entries can be removed without changing the map passed in.
        val shapePageMap = boxShapeListMap.toMutableMap()
        notVisibleBoxList.forEach {
            shapePageMap.remove(it)
        }
        // concatMap runs one box's render at a time in entry order; each starts only after the
        // previous Observable completes. Each box's nested shape lists are flattened into a single
        // list first.
        val eventList = Observable.fromIterable(shapePageMap.entries).concatMap {
            renderVirtualPageDirtyRect(it.key, it.value.flatten())
        }
        return eventList.takeLastOne().map { this }
    }
}
