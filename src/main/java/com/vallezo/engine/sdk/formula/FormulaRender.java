/*
 * Renders math formulas, MathML by default or LaTeX, through a native renderer from the engine_sdk
 * library. The constructor creates the native handle and pushes the default style to it. Each
 * setter records its value in Java and forwards it to the handle, while layout, render and
 * convert2Latex pass the formula text to native code. isValid reports whether creation succeeded,
 * and release frees the handle at most once.
 */
package com.vallezo.engine.sdk.formula;

import android.graphics.Bitmap;

public class FormulaRender {
    static {
        System.loadLibrary("engine_sdk");
    }

    private long handle;
    private float textSize = 20;
    private float lineSpace = -1;
    private float padding = 1;
    /**
     * As Android color ints, background 0 is fully transparent and foreground 0xFF000000 is opaque
     * black.
     */
    private int background = 0;
    private int foreground = 0xFF000000;

    public FormulaRender() {
        handle = nativeInit();
        // Defaults are pushed only when native creation succeeded; even with a zero handle, the
        // getters still report these defaults.
        if (handle != 0) {
            nativeSetTextSize(handle, textSize);
            nativeSetLineSpace(handle, lineSpace);
            nativeSetPadding(handle, padding);
            nativeSetBackground(handle, background);
            nativeSetForeground(handle, foreground);
        }
    }

    public String convert2Latex(String formula) {
        return nativeConvert2Latex(handle, formula);
    }

    public int getBackground() {
        return background;
    }

    public int getForeground() {
        return foreground;
    }

    public float getLineSpace() {
        return lineSpace;
    }

    public float getPadding() {
        return padding;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isValid() {
        return handle != 0;
    }

    public FormulaSize layout(String formula, FormulaType type) {
        // The type is passed as its ordinal (MathML 0, LaTeX 1), so the enum order must stay
        // aligned with the native side.
        return FormulaSize.fromJson(nativeLayout(handle, formula, type.ordinal()));
    }
    public FormulaSize layout(String formula) {
        return layout(formula, FormulaType.MathML);
    }
    public void release() {
        // Zeroing the handle makes repeated release calls do nothing.
        if (handle != 0) {
            nativeRelease(handle);
            handle = 0;
        }
    }

    public FormulaRender setBackground(int color) {
        background = color;
        // Each setter updates the Java field before forwarding it, so the getters return the last
        // value set.
        nativeSetBackground(handle, color);
        return this;
    }

    public FormulaRender setForeground(int color) {
        foreground = color;
        nativeSetForeground(handle, color);
        return this;
    }

    public FormulaRender setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        nativeSetLineSpace(handle, lineSpace);
        return this;
    }

    public FormulaRender setPadding(float padding) {
        this.padding = padding;
        nativeSetPadding(handle, padding);
        return this;
    }

    public FormulaRender setTextSize(float textSize) {
        this.textSize = textSize;
        nativeSetTextSize(handle, textSize);
        return this;
    }

    public Bitmap render(String formula, FormulaType type) {
        // Native code creates and returns a new Bitmap sized for the formula, instead of drawing
        // into one supplied by the caller.
        return nativeRender(handle, formula, type.ordinal());
    }

    public Bitmap render(String formula) {
        return render(formula, FormulaType.MathML);
    }

    public boolean render(Bitmap bitmap, float dx, float dy, String formula, FormulaType type) {
        // Draws into the caller's bitmap at offset dx, dy and returns the native success flag.
        return nativeRender2(handle, bitmap, dx, dy, formula, type.ordinal());
    }

    public boolean render(Bitmap bitmap, String formula, FormulaType type) {
        return render(bitmap, 0, 0, formula, type);
    }

    public boolean render(Bitmap bitmap, String formula) {
        // Equivalent to render(bitmap, formula, FormulaType.MathML), drawing at offset (0, 0).
        return nativeRender2(handle, bitmap, 0, 0, formula, FormulaType.MathML.ordinal());
    }

    private native String nativeConvert2Latex(long handle, String formula);

    private native long nativeInit();

    private native String nativeLayout(long handle, String formula, int type);

    private native void nativeRelease(long handle);

    private native Bitmap nativeRender(long handle, String formula, int type);

    private native boolean nativeRender2(long handle, Bitmap bitmap, float dx, float dy, String formula, int type);

    private native void nativeSetBackground(long handle, int color);

    private native void nativeSetForeground(long handle, int color);

    private native void nativeSetLineSpace(long handle, float lineSpace);

    private native void nativeSetPadding(long handle, float padding);

    private native void nativeSetTextSize(long handle, float textSize);
}
