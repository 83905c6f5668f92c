package com.miui.penengine.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Geometry utility class
 */
public class GeometryUtils2 {

  /**
   * x is passed to atan2 first, so the angle is measured from the positive y axis: (1, 0) gives 90
   * and (0, 1) gives 0.
   */
  public static float angleDegrees(float x, float y) {
    return (float) Math.toDegrees(Math.atan2(x, y));
  }

  public static float zeroValue(float a, float b) {
    return 0;
  }

  /**
   * Euclidean distance; (0, 0) to (3, 4) gives 5.
   */
  public static double distance(float x1, float y1, float x2, float y2) {
    return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
  }

  /**
   * Order is left-top, right-top, right-bottom, left-bottom. toArray flattens the same order into
   * x, y pairs.
   */
  public static PointF[] corners(RectF rectF){
    return new PointF[] {
            new PointF(rectF.left, rectF.top),
            new PointF(rectF.right, rectF.top),
            new PointF(rectF.right, rectF.bottom),
            new PointF(rectF.left, rectF.bottom)
    };
  }

  public static float[] toArray(RectF rectF) {
    float[] array = new float[8];
    array[0] = rectF.left;
    array[1] = rectF.top;
    array[2] = rectF.right;
    array[3] = rectF.top;
    array[4] = rectF.right;
    array[5] = rectF.bottom;
    array[6] = rectF.left;
    array[7] = rectF.bottom;
    return array;
  }

  /**
   * Degrees from the positive x axis, with the sign following dY. A step of (1, -1) gives -45, and
   * (-1, -1) gives -180 + 45 = -135. Equal points give NaN because 0 / 0 reaches asin.
   */
  public static float angleBetween(float beginX, float beginY, float endX, float endY) {
    float dX = endX - beginX;
    float dY = endY - beginY;
    double tan = Math.asin(Math.abs(dY / Math.sqrt(dX * dX + dY * dY)));
    double res = tan / Math.PI * 180;
    if (dX > 0 && dY < 0) {
      res = -res;
    } else if (dX < 0 && dY < 0) {
      res = -180 + res;
    } else if (dX < 0 && dY > 0) {
      res = 180 - res;
    }
    return (float) res;
  }

  /**
   * A null in either point returns null rather than throwing.
   */
  public static PointF midpoint(PointF p1, PointF p2) {
    if (p1 == null || p2 == null) {
      return null;
    }
    return new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
  }

  /**
   * Linear interpolation between the smaller and the larger of a and b by ratio.
   * A ratio above 1 is replaced by its reciprocal.
   *
   * @param a one end of the range
   * @param b the other end of the range (returned when ratio is NaN)
   * @param ratio ratio parameter
   *
   * @return the linear interpolation result
   */
  public static float lerp(float a, float b, float ratio) {
      if (Float.isNaN(ratio)) {
          return b;
      }

    float min = Math.min(a, b);
    float max = Math.max(a, b);

    // For example, lerp(10, 2, 4) uses ratio 0.25 and returns 0.25 * 8 + 2 = 4. A negative ratio
    // is not clamped and lands below the smaller end.
    if (ratio > 1) {
      ratio = 1 / ratio;
    }
    return ratio * (max - min) + min;
  }

    /**
     * Calculate whether the distance between the point p1(x1, y1) and p2(x2, y2) is less than r + tolerance.
     *
     * @param r The distance threshold
     * @return The result of whether the calculated distance is less than (r + tolerance).
     */
    public static boolean isWithinDistance(float x1, float y1, float tolerance, float x2, float y2, float r) {
        // The comparison is strict, so a distance of exactly r + tolerance returns false.
        return distance(x1, y1, x2, y2) < (r + tolerance);
    }

}
