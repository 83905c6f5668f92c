/*
 * Static helpers for arrays: null-or-empty checks, sums over whole arrays or ranges, and a compact
 * char-array rendering. The range sums validate their bounds with checkRange before looping.
 */
package com.vallezo.common.util;

public class ArrayUtils {

    public static <T> boolean isNullOrEmpty(T[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isNullOrEmpty(int[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isNullOrEmpty(float[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isNullOrEmpty(double[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isNullOrEmpty(long[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isNullOrEmpty(char[] arr) {
        return arr == null || arr.length <= 0;
    }

    /**
     * Null or empty gives 0. The sum is plain int addition, so large totals wrap around.
     */
    public static int getSum(int[] arr) {
        if (isNullOrEmpty(arr)) {
            return 0;
        }

        int sum = 0;
        for (int item: arr) {
            sum += item;
        }
        return sum;
    }

    public static float getSum(float[] arr) {
        if (isNullOrEmpty(arr)) {
            return 0.0f;
        }

        float sum = 0.0f;
        for (float item: arr) {
            sum += item;
        }
        return sum;
    }

    /**
     * Sums indexes from (inclusive) to to (exclusive). For example, {1,2,3,4} with from 1 and to 3
     * gives 2+3 = 5.
     */
    public static int getSum(int[] arr, int from, int to) {
        if (isNullOrEmpty(arr)) {
            return 0;
        }

        checkRange(arr.length, from, to);

        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += arr[i];
        }

        return sum;
    }

    public static float getSum(float[] arr, int from, int to) {
        if (isNullOrEmpty(arr)) {
            return 0.0f;
        }

        checkRange(arr.length, from, to);

        float sum = 0.0f;
        for (int i = from; i < to; i++) {
            sum += arr[i];
        }

        return sum;
    }

    /**
     * Joins the characters inside "char[...]", so {'a','b'} gives "char[ab]". Null and empty both
     * give "char[]".
     */
    public static String toString(char[] arr) {
        if (isNullOrEmpty(arr)) {
            return "char[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("char[");

        for(char ch:arr) {
            sb.append(ch);
        }

        sb.append("]");

        return sb.toString();
    }

    /**
     * Unlike the range sums, this does not call checkRange, so from and to must already lie within
     * the array.
     */
    public static String toString(char[] arr, int from, int to) {
        if (isNullOrEmpty(arr)) {
            return "char[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("char[");

        for (int i = from; i < to; i++) {
            sb.append(arr[i]);
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Rejects a from at or past the length, a to past the length, or a to before from. For
     * example, with len 5, from 2 and to 5 passes, while from 5 and to 5 throws, even though that
     * range is empty.
     */
    public static void checkRange(int len, int from, int to) {
        if (from >= len || to > len || to < from) {
            throw new IllegalArgumentException(String.format("(%d-%d) > arr[%d]", from, to, len));
        }
    }
}
