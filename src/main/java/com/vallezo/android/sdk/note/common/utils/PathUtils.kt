/*
 * Builds and extends android.graphics.Path outlines from touch point lists, and turns a closed
 * point outline back into points sampled along its edges. drawRect replaces the path's contents,
 * while expandPathByTouchList appends to whatever the path already holds.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Path

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList

object PathUtils {
    /**
     * Sampling step handed to TouchPoint.parseTouchPointsFromPath in rectToPathPointList.
     */
    val RECT_TO_PAHT_POINT_STEP = 10

    /**
     * The path is reset only after the input passes the empty check. If the rect conversion yields
     * fewer than 4 points, the path is left empty; otherwise its first four points form one closed
     * outline.
     */
    fun drawRect(path: Path, pointList: TouchPointList?) {
        if (pointList == null || pointList.size() <= 0) {
            return
        }
        path.reset()
        val rectLinePointList = PointUtils.toRectTouchPointList(pointList)
        if (rectLinePointList.size() < 4) {
            return
        }

        path.moveTo(rectLinePointList[0].x, rectLinePointList[0].y);
        path.lineTo(rectLinePointList[1].x, rectLinePointList[1].y);
        path.lineTo(rectLinePointList[2].x, rectLinePointList[2].y);
        path.lineTo(rectLinePointList[3].x, rectLinePointList[3].y);
        path.close();
    }


    /**
     * Lists with fewer than 2 points are returned as the same object. The loop also draws a line
     * to the first point, giving a zero-length segment before the outline is closed and sampled.
     */
    fun rectToPathPointList(rectPointList: TouchPointList): TouchPointList {
        if (rectPointList.size() < 2) {
            return rectPointList
        }
        val path = Path()
        path.moveTo(rectPointList[0].x, rectPointList[0].y)

        rectPointList.points.forEach {
            path.lineTo(it.x, it.y)
        }
        path.close()

        return TouchPointList(TouchPoint.parseTouchPointsFromPath(path, RECT_TO_PAHT_POINT_STEP.toFloat()))
    }

    /**
     * The first point starts a new contour on an empty path. On a non-empty path it is joined to
     * the current end by a quadratic whose control point is the point itself.
     */
    fun expandPathByTouchList(path: Path, pointList: TouchPointList?) {
        if (pointList == null || pointList.size() <= 0) {
            return
        }

        val iterator = pointList.iterator();
        var point: TouchPoint;
        val prePoint = FloatArray(2)
        point = iterator.next();
        if (path.isEmpty) {
            path.moveTo(point.x, point.y);
        } else {
            path.quadTo(point.x, point.y, point.x, point.y);
        }
        prePoint[0] = point.x;
        prePoint[1] = point.y;
        while (iterator.hasNext()) {
            point = iterator.next();
            // The control point is the midpoint of the two points, so (0,0) then (10,4) gives
            // quadTo(5, 2, 10, 4), which follows the straight chord.
            path.quadTo((prePoint[0] + point.x) / 2, (prePoint[1] + point.y) / 2, point.x, point.y);
            prePoint[0] = point.x;
            prePoint[1] = point.y;
        }
    }

}
