/*
 * Holds the state of one selection gesture: its type, the accumulated track points, the outline
 * path built from them, and results such as rects, a bitmap and the shapes to render. Points
 * arrive either as one flat list through addSelectionPoints, which also grows selectionPath, or
 * grouped by page id through addSelectionPagePoints. Readers get the points back by page, or
 * converted to suit the selection type. For rectangle selections, the track is reduced to a rect
 * outline.
 */
package com.vallezo.android.sdk.note.common.data.selection

import android.graphics.Bitmap
import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.PathUtils
import com.vallezo.android.sdk.note.common.utils.PointUtils

class SelectionArgs {

    var selectionType: Int = SelectionType.SMART
    var selectionPath: Path = Path()

    var selectionRect: SelectionRect? = null
    var editRect: SelectionRect? = null
    var selectionBitmap: Bitmap? = null

    val selectionPoints: TouchPointList = TouchPointList()
    val selectionPagePointsMap: MutableMap<String, TouchPointList> = mutableMapOf()
    var selectionRenderingShapes: MutableList<Shape> = mutableListOf()

    /**
     * Rectangle selections ignore pageId and return the shared flat list. Other types return that
     * page's list. If the page has none, they get a new empty list, which is not stored in the
     * map.
     */
    fun getSelectionPoints(pageId: String): TouchPointList {
        return when {
            selectionType == SelectionType.RECT -> selectionPoints
            else -> selectionPagePointsMap.getOrDefault(pageId, TouchPointList())
        }
    }

    fun getSelectionPointsByType(): TouchPointList {
        return getSelectionPointsByType(selectionPoints)
    }

    fun getSelectionPointsByType(selectionPoints: TouchPointList): TouchPointList {
        return when {
            // The points are first reduced to a rect by PointUtils, then turned into a point list
            // that traces the rect as a path.
            selectionType == SelectionType.RECT -> {
                val rectPoints = PointUtils.toRectTouchPointList(selectionPoints)
                PathUtils.rectToPathPointList(rectPoints)
            }
            else -> selectionPoints.clone()
        }
    }

    fun addSelectionPagePoints(touchDataList: List<TouchData>) {
        // Groups the touches by the id of each touch's box info, then appends each group to its
        // page's list. The list is created on first use.
        touchDataList.toMapList({ it.ensureBoxInfo().id }, { it.touchPoint }).forEach { (pageId, touchPoints) ->
            val pagePoints = selectionPagePointsMap.computeIfAbsent(pageId) { TouchPointList() }
            pagePoints.addAll(touchPoints)
        }
    }

    fun addSelectionPoints(selectionTrackPoints: TouchPointList?) {
        // A null track adds no points here, but it is still passed on to the path expansion below.
        selectionPoints.addAll(selectionTrackPoints.getOrElse { TouchPointList() })
        // RECT redraws the path from all accumulated points. Other types only extend the path with
        // the new track.
        if (selectionType == SelectionType.RECT) {
            PathUtils.drawRect(selectionPath, selectionPoints)
        } else {
            PathUtils.expandPathByTouchList(selectionPath, selectionTrackPoints)
        }
    }

    fun clearSelectionPath() {
        // This replaces the Path rather than resetting it, so a reference to the old path held
        // elsewhere keeps its contents.
        selectionPath = Path()
    }

    fun isRectSelection(): Boolean {
        return SelectionType.isRectSelection(selectionType)
    }
}
