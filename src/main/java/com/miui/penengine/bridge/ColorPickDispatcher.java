/*
 * Turns a colour-pick result carried in a Bundle into a call on a registered
 * MiuiColorPick.ColorListener. dispatchColor reads an int colour under KEY_COLOR and a
 * colour-space index under KEY_COLOR_SPACE. It maps the index through the static colorSpaces table
 * in getColorSpace and hands the ColorSpace and colour to the listener. The listener field is the
 * only instance state, set by setColorListener and cleared by clearColorListener.
 */
package com.miui.penengine.bridge;

import android.graphics.ColorSpace;
import android.os.Bundle;
import android.util.SparseArray;

import com.miui.penengine.colorpick.MiuiColorPick;
import com.miui.penengine.geometry.PenLog;

/**
 * <p>Description  : 取色传递类.</p>
 */
public class ColorPickDispatcher {
    public static final String TAG = "a";
    public static final String KEY_COLOR_SPACE = "color_space";
    public static final String KEY_COLOR = "color";
    /**
     * Index-to-name table filled once in the static block with keys 0 to 15; getColorSpace is its
     * reader here.
     */
    public static final SparseArray<ColorSpace.Named> colorSpaces;
    public MiuiColorPick.ColorListener colorListener;

    static {
        colorSpaces = new SparseArray<>();
        colorSpaces.put(0, ColorSpace.Named.SRGB);
        colorSpaces.put(1, ColorSpace.Named.LINEAR_SRGB);
        colorSpaces.put(2, ColorSpace.Named.EXTENDED_SRGB);
        colorSpaces.put(3, ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        colorSpaces.put(4, ColorSpace.Named.BT709);
        colorSpaces.put(5, ColorSpace.Named.BT2020);
        colorSpaces.put(6, ColorSpace.Named.DCI_P3);
        colorSpaces.put(7, ColorSpace.Named.DISPLAY_P3);
        colorSpaces.put(8, ColorSpace.Named.NTSC_1953);
        colorSpaces.put(9, ColorSpace.Named.SMPTE_C);
        colorSpaces.put(10, ColorSpace.Named.ADOBE_RGB);
        colorSpaces.put(11, ColorSpace.Named.PRO_PHOTO_RGB);
        colorSpaces.put(12, ColorSpace.Named.ACES);
        colorSpaces.put(13, ColorSpace.Named.ACESCG);
        colorSpaces.put(14, ColorSpace.Named.CIE_XYZ);
        colorSpaces.put(15, ColorSpace.Named.CIE_LAB);
    }

    /**
     * Index 7 yields DISPLAY_P3, while an index with no entry, such as -1 or 16, falls back to
     * SRGB, so a named ColorSpace is still returned.
     */
    public final ColorSpace getColorSpace(int colorSpaceOrdinal) {
        PenLog.info(TAG, "Color space ordinal = " + colorSpaceOrdinal);
        ColorSpace.Named name = colorSpaces.get(colorSpaceOrdinal);
        if (name == null) {
            name = ColorSpace.Named.SRGB;
        }
        return ColorSpace.get(name);
    }

    /**
     * 取色结果通过Bundle分发.
     *
     * @param bundle Bundle
     */
    public void dispatchColor(Bundle bundle) {
        // With no listener the Bundle is not read at all.
        if (colorListener == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a Bundle without these entries dispatches
        // colour 0 in SRGB (index 0).
        final int color = bundle.getInt(KEY_COLOR);
        final int colorSpaceOrdinal = bundle.getInt(KEY_COLOR_SPACE);
        colorListener.onChange(getColorSpace(colorSpaceOrdinal), color);
    }

    /**
     * 设置取色事件监听.
     *
     * @param listener MiuiColorPick.ColorListener
     */
    public void setColorListener(MiuiColorPick.ColorListener listener) {
        this.colorListener = listener;
    }

    /**
     * 清空取色事件监听.
     */
    public void clearColorListener() {
        this.colorListener = null;
    }
}
