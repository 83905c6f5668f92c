// Stand-in for MPAndroidChart (com.github.mikephil.charting): a radar value; its axis is its index.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
