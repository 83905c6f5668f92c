/*
 * Builds a RippleDrawable from the XML element the parser is positioned on. It reads the ripple
 * color first and gives up with null when there is none. It then walks the direct child item tags,
 * filling one attribute row per item (insets and id) and collecting one layer per item, from the
 * drawable attribute, optionally tinted, or from a nested child element. The item with id mask
 * becomes the ripple mask. The others are added as layers along with their insets and ids, and the
 * radius is read from the attributes.
 */
package com.vallezo.android.sdk.theme.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.vallezo.android.sdk.skin.R;

import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RippleDrawableInflateImpl extends BaseDrawableInflater {
    public static Method cachedMethodFirst;
    public static Method cachedMethodSecond;

    public final void addLayer(RippleDrawable drawable, Drawable layer) {
        drawable.addLayer(layer);
    }

    @Override
    public Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException  {
        // Items are direct children, which sit one level deeper than the ripple element.
        final int depth = parser.getDepth() + 1;
        int viewInsetIndex = 0;
        final int[] themeAttrs = BaseDrawableInflater.itemAttrs;
        // One row per item, filled by obtainItemAttributes. Entries 0 to 3 are read as left, top,
        // right and bottom insets, and entry 4 as the item id.
        int[][] rippleLayerInsets = new int[1][themeAttrs.length];
        Drawable[] rippleLayers = new Drawable[1];
        final ColorStateList color = DrawableUtils.obtainColorStateList(context, attrs,
            android.R.attr.color);
        if (color == null) {
            return null;
        }
        int type;
        int numLayers = 0;
        int maskLayerIndex = -1;
        while ((type=parser.next()) != XmlPullParser.END_DOCUMENT) {

            final int innerDepth = parser.getDepth();

            // An end tag shallower than the child depth closes the ripple element itself.
            if (innerDepth < depth && type == XmlPullParser.END_TAG) {
                break;
            }

            // Skips text, end tags and anything nested inside an item, such as a drawable defined
            // in a child element.
            if (type != XmlPullParser.START_TAG || innerDepth > depth) {
                continue;
            }

            final String name = parser.getName();

            if (name.equals("item")) {
                if (viewInsetIndex >= rippleLayerInsets.length) {
                    final int[][] nextInsets = new int[rippleLayers.length + 1][
                            themeAttrs.length];
                    System.arraycopy(rippleLayerInsets, 0, nextInsets, 0,
                            rippleLayerInsets.length);
                    rippleLayerInsets = nextInsets;
                }
                obtainItemAttributes(context, attrs, rippleLayerInsets[viewInsetIndex]);
                viewInsetIndex++;
                Drawable layer = DrawableUtils.obtainDrawable(context, attrs,
                        android.R.attr.drawable);

                int viewId = DrawableUtils.obtainResourceId(context, attrs, android.R.attr.id,
                        0);
                // The layer with id=mask becomes the ripple mask
                if (viewId == android.R.id.mask) {
                    // viewInsetIndex has already advanced, so subtracting one gives this item's
                    // row.
                    maskLayerIndex = viewInsetIndex - 1;
                }

                if (layer == null) {
                    // Skips whitespace text to reach the nested element that defines the layer.
                    while ((type = parser.next()) == XmlPullParser.TEXT) {
                    }
                    if (type != XmlPullParser.START_TAG) {
                        throw new XmlPullParserException(
                                parser.getPositionDescription() + ": <item> tag requires a "
                                    + "'drawable' attribute or child tag"
                                    + " defining a drawable");
                    }
                    layer = DrawableUtils.createFromXmlInner(context, parser, attrs);
                } else {
                    // Tint applies only to drawables given through the attribute, not to nested
                    // elements.
                    ColorStateList tintList = DrawableUtils.obtainColorStateList(context, attrs,
                            R.attr.drawableTint);
                    if (tintList != null) {
                        PorterDuff.Mode mode = DrawableUtils.obtainTintMode(context, attrs,
                                R.attr.tintDrawableTintMode);
                        layer = ThemeUtils.tintDrawable(layer, tintList, mode);
                    }
                }

                if (layer != null) {
                    if (numLayers >= rippleLayers.length) {
                        final Drawable[] nextLayers = new Drawable[rippleLayers.length
                                + 1];
                        System.arraycopy(rippleLayers, 0, nextLayers, 0,
                                rippleLayers.length);
                        rippleLayers = nextLayers;
                    }

                    rippleLayers[numLayers] = layer;
                    numLayers++;
                }
            }
        }

        // Every item must have produced a drawable
        if (rippleLayers[0] == null || numLayers != viewInsetIndex) {
            return null;
        }


        // Content is null because the layers are added afterwards. For two items where the second
        // has id mask, maskLayerIndex is 1, so rippleLayers[1] becomes the mask and only
        // rippleLayers[0] is added.
        final RippleDrawable rippleDrawable = new RippleDrawable(color, null,
                maskLayerIndex >= 0 ? rippleLayers[maskLayerIndex] : null);
        // The fallback -1 matches RippleDrawable.RADIUS_AUTO, so the radius is sized automatically
        // when the attribute is absent.
        final int radius = DrawableUtils.obtainDimensionPixelSize(context, attrs, android.R.attr.radius,
                -1);
        rippleDrawable.setRadius(radius);
        // Add layers
        for (int i = 0; i < rippleLayers.length; i++) {
            // The mask was already passed to the constructor and is not drawn as content.
            if (i == maskLayerIndex) {
                continue;
            }
            addLayer(rippleDrawable, rippleLayers[i]);
            final int left = rippleLayerInsets[i][0];
            final int top = rippleLayerInsets[i][1];
            final int right = rippleLayerInsets[i][2];
            final int bottom = rippleLayerInsets[i][3];
            // Zero insets are the default, so the call is skipped.
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                rippleDrawable.setLayerInset(i, left, top, right, bottom);
            }

            // Assign the item's id to the layer.
            final int id = rippleLayerInsets[i][4];
            if (id != 0) {
                rippleDrawable.setId(i, id);
            }
        }
        return rippleDrawable;
    }
}
