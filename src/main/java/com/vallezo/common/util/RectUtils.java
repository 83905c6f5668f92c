/*
 * Emptiness checks for AWT shapes and sizes, and clamping of an Android RectF to bounds.
 */
package com.vallezo.common.util;

import android.graphics.RectF;

import java.awt.geom.Dimension2D;
import java.awt.geom.RectangularShape;

public class RectUtils {
    public static boolean isNullOrEmpty(RectangularShape rc) {
        // A shape is empty only when both width and height are non-positive, while a Dimension2D
        // is empty when either one is.
        return rc == null || (rc.getWidth() <= 0 && rc.getHeight() <= 0);
    }

    public static boolean isNullOrEmpty(Dimension2D dimension) {
        return dimension == null || dimension.getWidth() <= 0 || dimension.getHeight() <= 0;
    }

    public static void clip(RectF rc, RectF bounds) {
        // When the rectangles overlap, intersect has already shrunk rc to the overlap.
        if (rc.intersect(bounds)) {
            return;
        }
        rc.left = Math.max(rc.left, bounds.left);
        rc.right = Math.min(rc.right, bounds.right);

        rc.top = Math.max(rc.top, bounds.top);
        rc.bottom = Math.min(rc.bottom, bounds.bottom);

        // Without overlap the clamped edges cross; this collapses rc to zero size. For rc
        // (0,0,10,10) and bounds (20,0,30,10), left becomes 20, right 10, then right 20.
        rc.right = Math.max(rc.left, rc.right);
        rc.bottom = Math.max(rc.top, rc.bottom);
    }
}
