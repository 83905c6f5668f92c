package com.vallezo.android.sdk.base.utils;

/**
 * Small numeric helpers: clamping, signs, ranges, rates, angles and lenient parsing. Angles in
 * degrees unless the name says radian.
 */
public final class MathUtils {
    public MathUtils() {
    }

    private static final float FLOAT_EPSILON = 0.0001f;

    public static <T extends Comparable<? super T>> T clamp(T value, T min, T max) {
        if (value.compareTo(min) < 0) {
            return min;
        }
        if (value.compareTo(max) > 0) {
            return max;
        }
        return value;
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The larger of the two: value, but never below min. */
    public static <T extends Comparable<? super T>> T atLeast(T value, T min) {
        return value.compareTo(min) < 0 ? min : value;
    }

    /** The smaller of the two: value, but never above max. */
    public static <T extends Comparable<? super T>> T atMost(T value, T max) {
        return value.compareTo(max) > 0 ? max : value;
    }

    public static float absolute(float value) {
        return Math.abs(value);
    }

    /** -1, 0 or 1. */
    public static int signFactor(float value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    /** -1 for negative values, else 1. */
    public static int signOneFactor(float value) {
        return value < 0 ? -1 : 1;
    }

    /** True when both are positive, both negative, or both zero. */
    public static boolean sameSignWith(float a, float b) {
        return signFactor(a) == signFactor(b);
    }

    public static boolean floatCompare(float a, float b) {
        return Math.abs(a - b) < FLOAT_EPSILON;
    }

    /** Equal within a relative tolerance of 0.1 %. */
    public static boolean areApproximatelyEqual(float a, float b) {
        if (a == b) {
            return true;
        }
        float scale = Math.max(1f, Math.max(Math.abs(a), Math.abs(b)));
        return Math.abs(a - b) <= scale * 0.001f;
    }

    /** value in [min(start, end), max(start, end)]. */
    public static boolean inRange(float value, float start, float end) {
        return inRange(value, start, end, false, false, true);
    }

    /**
     * value between start and end; an excluded end must not be equal. With ignoreOrder the bounds
     * may come in either order, else start must be the lower one.
     */
    public static boolean inRange(float value, float start, float end,
                                  boolean excludeStart, boolean excludeEnd, boolean ignoreOrder) {
        float low = start;
        float high = end;
        boolean excludeLow = excludeStart;
        boolean excludeHigh = excludeEnd;
        if (ignoreOrder && start > end) {
            low = end;
            high = start;
            excludeLow = excludeEnd;
            excludeHigh = excludeStart;
        }
        boolean aboveLow = excludeLow ? value > low : value >= low;
        boolean belowHigh = excludeHigh ? value < high : value <= high;
        return aboveLow && belowHigh;
    }

    /** min <= value < max. */
    public static boolean withinRange(int value, int min, int max) {
        return value >= min && value < max;
    }

    public static float average(float a, float b) {
        return (a + b) / 2f;
    }

    /** |a - b| relative to the shorter of the two. */
    public static float differRateToShorter(float a, float b) {
        return Math.abs(a - b) / Math.min(a, b);
    }

    /** |value - base| relative to base. */
    public static float differRateTo(float base, float value) {
        return Math.abs(value - base) / base;
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** Direction from the first point to the second, in radians. */
    public static float calculateRadian(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    public static float radianToAngle(float radian) {
        return (float) Math.toDegrees(radian);
    }

    /** Direction from the first point to the second, in degrees. */
    public static float calculateAngle(float x1, float y1, float x2, float y2) {
        return radianToAngle(calculateRadian(x1, y1, x2, y2));
    }

    public static float calculateRotationAngle(float x1, float y1, float x2, float y2) {
        return calculateAngle(x1, y1, x2, y2);
    }

    /** x offset of length away from a line in direction radian, to its upper (left-hand) side. */
    public static float calculatePerpendicularX(float radian, float length) {
        return (float) (Math.sin(radian) * length);
    }

    public static float calculatePerpendicularY(float radian, float length) {
        return (float) (-Math.cos(radian) * length);
    }

    public static float sin(float radius, float angle) {
        return (float) (radius * Math.sin(Math.toRadians(angle)));
    }

    public static float cos(float radius, float angle) {
        return (float) (radius * Math.cos(Math.toRadians(angle)));
    }

    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
