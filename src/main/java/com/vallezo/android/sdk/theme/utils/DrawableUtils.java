/*
 * Reads one attribute at a time from a drawable element's AttributeSet, each through a one-entry
 * TypedArray that is recycled in a finally block, even when a getter throws. Colour and drawable
 * attributes that hold a resource reference are resolved through ThemeUtils, so the current skin's
 * resource replaces the default one. A literal value is read straight from the array. All methods
 * are static and share no state, so they can be called in any order.
 */
package com.vallezo.android.sdk.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads single attributes of a drawable XML element; colour and drawable references go through
 * the theme rule of ThemeUtils.
 */
public class DrawableUtils {

    /**
     * Builds a TypedArray holding only attr, at index 0, which is why every getter below reads
     * index 0; the caller must recycle it.
     */
    private static TypedArray obtain(Context context, AttributeSet attrs, int attr) {
        return context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    @Nullable
    public static ColorStateList obtainColorStateList(Context context, AttributeSet attrs, int attr) {
        TypedArray a = obtain(context, attrs, attr);
        try {
            // A reference such as a colour resource gives a nonzero id and goes through the theme
            // rule; a literal colour has no id, gives 0 and is read as a plain list, or null when
            // the attribute is absent.
            int resId = a.getResourceId(0, 0);
            if (resId != 0) {
                return ThemeUtils.getThemeColorStateList(context, resId);
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    @Nullable
    public static Drawable obtainDrawable(Context context, AttributeSet attrs, int attr) {
        TypedArray a = obtain(context, attrs, attr);
        try {
            // Same split as for colours: a referenced drawable is themed, while an inline value is
            // read by getDrawable, which gives null when the attribute is absent.
            int resId = a.getResourceId(0, 0);
            if (resId != 0) {
                return ThemeUtils.getThemeDrawableById(context, resId);
            }
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static int obtainResourceId(Context context, AttributeSet attrs, int attr, int defValue) {
        TypedArray a = obtain(context, attrs, attr);
        try {
            // Gives defValue when the attribute is absent or holds no reference.
            return a.getResourceId(0, defValue);
        } finally {
            a.recycle();
        }
    }

    public static int obtainDimensionPixelSize(Context context, AttributeSet attrs, int attr, int defValue) {
        TypedArray a = obtain(context, attrs, attr);
        try {
            // The dimension is converted to whole pixels, and a nonzero size rounds to at least
            // one pixel; defValue applies when the attribute is absent.
            return a.getDimensionPixelSize(0, defValue);
        } finally {
            a.recycle();
        }
    }

    /**
     * SRC_IN when the attribute is absent.
     */
    public static PorterDuff.Mode obtainTintMode(Context context, AttributeSet attrs, int attr) {
        TypedArray a = obtain(context, attrs, attr);
        try {
            // An absent attribute gives -1, which matches no case and so falls back to SRC_IN.
            return parseTintMode(a.getInt(0, -1), PorterDuff.Mode.SRC_IN);
        } finally {
            a.recycle();
        }
    }

    /**
     * The values of the tint mode enums in attrs.xml, the same as the framework's.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            // Any value not listed, such as -1, returns defaultMode unchanged.
            default:
                return defaultMode;
        }
    }

    /**
     * Inflates the drawable of the element the parser stands on.
     */
    public static Drawable createFromXmlInner(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {
        // Passing the context's theme lets theme attributes in the XML resolve against it.
        return Drawable.createFromXmlInner(context.getResources(), parser, attrs, context.getTheme());
    }
}
