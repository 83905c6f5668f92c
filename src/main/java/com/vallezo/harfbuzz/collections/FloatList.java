package com.vallezo.harfbuzz.collections;

import java.util.Arrays;

/**
 * A growable list of primitive floats (glyph advances of a shaping result).
 */
public class FloatList {

    private float[] values;
    private int size;

    public FloatList() {
        this(16);
    }

    public FloatList(int capacity) {
        values = new float[Math.max(1, capacity)];
    }

    public void add(float value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public float get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    /**
     * Copies every value into the array from the given position on.
     */
    public void copyTo(float[] array, int start) {
        System.arraycopy(values, 0, array, start, size);
    }
}
