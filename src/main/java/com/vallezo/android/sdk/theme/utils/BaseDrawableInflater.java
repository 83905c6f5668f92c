package com.vallezo.android.sdk.theme.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates one kind of drawable element with its colours taken through the theme.
 */
public abstract class BaseDrawableInflater {

    /**
     * The attributes of a layer item: its left, top, right and bottom insets and its id, in this
     * order.
     */
    public static final int[] itemAttrs = {
            android.R.attr.left,
            android.R.attr.top,
            android.R.attr.right,
            android.R.attr.bottom,
            android.R.attr.id
    };

    public abstract Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException;

    /**
     * Fills out with the item's insets (in pixels) and id, in the order of itemAttrs; an absent
     * attribute gives 0.
     */
    public void obtainItemAttributes(Context context, AttributeSet attrs, int[] out) {
        for (int i = 0; i < itemAttrs.length; i++) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{itemAttrs[i]});
            out[i] = itemAttrs[i] == android.R.attr.id
                    ? a.getResourceId(0, 0)
                    : a.getDimensionPixelOffset(0, 0);
            a.recycle();
        }
    }
}
