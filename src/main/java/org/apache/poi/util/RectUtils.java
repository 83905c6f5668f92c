/*
 * Geometry helpers for picture anchors: tests for null or empty shapes and dimensions, and the
 * bounds of a rectangle rotated about its own center. getRotateAnchor normalizes the angle and
 * builds the rotation. For angles nearest a quarter or three-quarter turn it first rescales the
 * rectangle about its center by ratios from safeScale, then returns the bounding box of the
 * rotated shape.
 */
package org.apache.poi.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import org.apache.poi.convert.WordToHtmlUtils;

public class RectUtils {
    public RectUtils() {
    }

    /**
     * Counts anything under one unit wide or high as empty, so a 0.5 by 10 shape is empty here
     * while isNullOrEmpty would accept it.
     */
    public static boolean isEmptyImage(RectangularShape rect2d) {
        return null == rect2d || rect2d.getWidth() < 1.0 || rect2d.getHeight() < 1.0;
    }

    public static boolean isNullOrEmpty(RectangularShape rect2d) {
        return null == rect2d || rect2d.isEmpty();
    }

    public static boolean isEmptyImage(Dimension2D rect2d) {
        return null == rect2d || rect2d.getWidth() < 1.0 || rect2d.getHeight() < 1.0;
    }

    public static boolean isNullOrEmpty(Dimension2D rect2d) {
        // Matches RectangularShape.isEmpty for dimensions: only a zero or negative side counts as
        // empty.
        return null == rect2d || rect2d.getWidth() <= 0.0 || rect2d.getHeight() <= 0.0;
    }

    public static Rectangle2D getRotateAnchor(Rectangle2D rectangle, double rotateAngle) {
        // normalize the angle to [0, 360)
        rotateAngle = (rotateAngle % 360.0 + 360.0) % 360.0;

        // Rounds to the nearest quarter turn: 100 gives (100+45)/90 = 1 and 44 gives 0. 315 gives
        // 360/90 = 4, which wraps to 0. An input of -90 was already normalized to 270, giving 3.
        int quadrantRotateCount = ((int) rotateAngle + 45) / 90 % 4;
        AffineTransform trans = new AffineTransform();
        // Converts degrees to radians and rotates about the center, so the center stays fixed.
        trans.rotate(rotateAngle / 180.0 * 3.141592653589793, rectangle.getCenterX(), rectangle.getCenterY());
        // for rotations near 90 or 270 degrees, rescale the anchor around its center first
        if (quadrantRotateCount == 1 || quadrantRotateCount == 3) {
            RectangularShape canonicalBounds = trans.createTransformedShape(rectangle).getBounds2D();
            double canonicalCenterX = canonicalBounds.getCenterX();
            double canonicalCenterY = canonicalBounds.getCenterY();
            AffineTransform canonicalToScreen = new AffineTransform();
            canonicalToScreen.quadrantRotate(1, canonicalCenterX, canonicalCenterY);
            canonicalToScreen.concatenate(trans);
            canonicalToScreen.quadrantRotate(3, canonicalCenterX, canonicalCenterY);
            RectangularShape screenBounds = canonicalToScreen.createTransformedShape(rectangle).getBounds2D();
            double scaleFactorX = safeScale(canonicalBounds.getWidth(), screenBounds.getWidth());
            double scaleFactorY = safeScale(canonicalBounds.getHeight(), screenBounds.getHeight());
            double cx = rectangle.getCenterX();
            double cy = rectangle.getCenterY();
            AffineTransform scale = new AffineTransform();
            scale.translate(cx, cy);
            // The factors are applied crosswise: the X ratio scales the height and the Y ratio
            // scales the width.
            scale.scale(scaleFactorY, scaleFactorX);
            scale.translate(-cx, -cy);
            rectangle = scale.createTransformedShape(rectangle).getBounds2D();
        }

        // An angle of 0, including 360 after normalizing, gives the identity, and the input object
        // itself is returned.
        if (trans.isIdentity()) {
            return rectangle;
        } else {
            Shape shape = trans.createTransformedShape(rectangle);
            return WordToHtmlUtils.isNull(shape) ? rectangle : shape.getBounds2D();
        }
    }

    /**
     * Falls back to 1.0 when either side is zero to avoid dividing by zero; 50 and 100 give 0.5.
     */
    public static double safeScale(double canonScale, double screenScale) {
        return canonScale != 0.0 && screenScale != 0.0 ? canonScale / screenScale : 1.0;
    }
}
