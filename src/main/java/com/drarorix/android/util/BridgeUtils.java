/*
 * Bridges java.awt text, image and paint objects to their Android counterparts through stateless
 * static helpers. For styled text, collectAttributeData walks an AttributedCharacterIterator one
 * run at a time into AttributedData records. setSpannableWithAttributeData then turns each record
 * into Android spans on a Spannable, and the font helpers derive a Font from the same records or
 * maps. For images, it copies pixels between Raster, WritableRaster and Bitmap, maps BufferedImage
 * types to and from Bitmap.Config, and wraps DataBuffer arrays in nio buffers. For gradients, it
 * maps the gradient points through an AffineTransform before building Android shaders.
 */
package com.drarorix.android.util;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.vallezo.common.util.CollectionUtils;
import com.drarorix.android.batik.BatikUtils;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.style.ForegroundColorSpan;
import com.drarorix.android.style.ForegroundPaintSpan;
import com.drarorix.android.style.StyleSpan;
import com.drarorix.android.style.TextAppearanceSpan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferDouble;
import java.awt.image.DataBufferFloat;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.backport.function.Predicate;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedCharacterIterator.Attribute;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BridgeUtils {
    private static final String TAG = "BridgeUtils";
    /**
     * getRadialGradient multiplies the squared radius by this factor, so a focus that gets pulled
     * back lands just inside the circle rather than exactly on its edge.
     */
    private static final float SCALE_BACK = 0.999f;

    /**
     * Same as the three-argument overload with a null predicate, so every attribute of every run
     * is kept.
     */
    public static List<AttributedData> collectAttributeData(AttributedCharacterIterator iter, String uri) {
        return collectAttributeData(iter, uri, null);
    }

    /**
     * Copies only the overlap of the source bounds, taken at the source's own minX/minY, and the
     * target bounds, taken from origin 0,0. Both sides use the same coordinates, so source pixel
     * (x,y) lands at target (x,y). For example, a 50x50 source at (10,10) and a 40x40 target
     * overlap in (10,10,30,30). When there is no overlap, nothing is written.
     */
    public static void copyData(Raster src, WritableRaster target) {
        int width = src.getWidth();
        int height = src.getHeight();
        int minX = src.getMinX();
        int minY = src.getMinY();
        Rectangle srcRect = new Rectangle(minX, minY, width, height);

        width = target.getWidth();
        height = target.getHeight();
        Rectangle targetRect = new Rectangle(0, 0, width, height);

        Rectangle rect = srcRect.intersection(targetRect);
        if (rect.isEmpty()) {
            return;
        }

        width = rect.width;
        height = rect.height;
        minX = rect.x;
        minY = rect.y;

        // Starting from null lets the first getPixels call allocate the row array of width times
        // band-count samples. Because the width stays fixed, later rows reuse that same array.
        int [] dataArr = null;
        for (int y = minY; y < minY + height; y++) {
            dataArr = src.getPixels(minX, y, width, 1, dataArr);
            target.setPixels(minX, y, width, 1, dataArr);
        }
    }


    /**
     * Returns the first non-null alignment in list order. It returns null for a null or empty
     * list, or when no record carries a Batik alignment attribute.
     */
    public static Layout.Alignment getAlignmentFromAttributeData(List<AttributedData> dataList) {
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            return null;
        }

        for (AttributedData data : dataList) {
            Layout.Alignment alignment = getAlignmentFromAttributeData(data);
            if (alignment != null) {
                return alignment;
            }
        }
        return null;
    }

    /**
     * Maps one AWT text attribute to an Android span over [begin, end). Null values and Batik
     * attributes are skipped. Attributes or values not matched below, such as UNDERLINE with
     * anything other than UNDERLINE_ON, leave style null, and the null-span overload then ignores
     * them. Font, size, weight and posture are handled by setFontSpannable instead.
     */
    public static void setSpannable(Spannable spannable, Map.Entry<Attribute, Object> entry, int begin, int end) {
        Attribute attr = entry.getKey();
        Object value = entry.getValue();

        if (value == null) {
            return;
        }

        if (BatikUtils.isBatikAttribute(attr)) {
            return;
        }

        CharacterStyle style = null;
        // Keys and values are compared by reference, so only the exact TextAttribute constant
        // objects match.
        if (attr == TextAttribute.BACKGROUND) {
            if (value instanceof Color) {
                style = new BackgroundColorSpan(((Color) value).getRGB());
            }
        } else if (attr == TextAttribute.FOREGROUND) {
            // Color is itself a Paint, so it must be tested first; otherwise every plain color
            // would become a ForegroundPaintSpan.
            if (value instanceof Color) {
                style = new ForegroundColorSpan(((Color) value).getRGB());
            } else if (value instanceof Paint) {
                style = new ForegroundPaintSpan((Paint) value);
            }
        } else if (attr == TextAttribute.UNDERLINE) {
            if (TextAttribute.UNDERLINE_ON == value) {
                style = new UnderlineSpan();
            }
        } else if (attr == TextAttribute.STRIKETHROUGH) {
            if (TextAttribute.STRIKETHROUGH_ON == value) {
                style = new StrikethroughSpan();
            }
        } else if (attr == TextAttribute.SUPERSCRIPT) {
            if (TextAttribute.SUPERSCRIPT_SUPER == value) {
                style = new SuperscriptSpan();
            } else if (TextAttribute.SUPERSCRIPT_SUB == value) {
                style = new SubscriptSpan();
            }
        }

        setSpannable(spannable, style, begin, end);
    }

    /**
     * Applies each record in list order; a null or empty list is a no-op.
     */
    public static void setSpannableWithAttributeData(Spannable spannable, List<AttributedData> dataList) {
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            return;
        }

        for (AttributedData data : dataList) {
            setSpannableWithAttributeData(spannable, data);
        }
    }

    /**
     * Run indices are stored relative to the iterator's begin index. For example, an iterator over
     * 5..15 with runs 5..8 and 8..15 yields records (0,3) and (3,10). The predicate strips
     * matching attributes from each record before addTo. An empty range returns an empty list, and
     * the iterator is left at its end index.
     */
    public static List<AttributedData> collectAttributeData(AttributedCharacterIterator iter, String uri, Predicate<Attribute> predicate) {
        List<AttributedData> list = new ArrayList<AttributedData>();

        // Resets the position, so wherever the caller left the iterator does not affect the walk.
        iter.first();
        int begin = iter.getBeginIndex();
        int end = iter.getEndIndex();
        if (end <= begin) {
            return list;
        }
        while (iter.getIndex() < iter.getEndIndex()) {
            Map<Attribute, Object> attrMap = iter.getAttributes();
            int start = iter.getRunStart() - begin;
            int limit = iter.getRunLimit() - begin;
            AttributedData data = new AttributedData(start, limit, attrMap);
            if (predicate != null) {
                data.removeIf(predicate);
            }
            data.addTo(list, uri);
            // Jumping to the run limit advances exactly one run per pass until the index reaches
            // the end.
            iter.setIndex(iter.getRunLimit());
        }

        return list;
    }

    /**
     * Returns the alignment from the first Batik alignment attribute found in map iteration order,
     * so that order decides when several are present.
     */
    public static Layout.Alignment getAlignmentFromAttributeData(AttributedData data) {
        Map<Attribute, Object> attrMap = data.getAttributes();
        for (Map.Entry<Attribute, Object> entry : attrMap.entrySet()) {
            if (BatikUtils.isBatikAlignmentAttribute(entry.getKey())) {
                return BatikUtils.getAlignment(entry.getKey(), entry.getValue());
            }
        }
        return null;
    }

    /**
     * Applies the plain attribute spans first, then one font-derived span over the same range.
     */
    public static void setSpannableWithAttributeData(Spannable spannable, AttributedData data) {
        int begin = data.getBeginIndex();
        int end = data.getEndIndex();

        Map<Attribute, Object> attrMap = data.getAttributes();
        for (Map.Entry<Attribute, Object> entry : attrMap.entrySet()) {
            setSpannable(spannable, entry, begin, end);
        }
        setFontSpannable(spannable, data);
    }

    /**
     * Copies the whole bitmap into the raster at origin 0,0 one row at a time, so the raster must
     * be at least as large as the bitmap. Each row of packed ARGB ints is split into the raster's
     * per-band samples by ColorUtils.toJavaPixels.
     */
    public static void copyData(Bitmap bitmap, WritableRaster targetRaster) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixelArray = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixelArray, 0, width, 0, y, width, 1);
            targetRaster.setPixels(0, y, width, 1, ColorUtils.toJavaPixels(targetRaster, pixelArray));
        }
    }

    public static void setSpannable(Spannable spannable, Object span, int begin, int end) {
        if (spannable == null || span == null) {
            return;
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either boundary does not extend the span.
        spannable.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Wraps the buffer's default data array, so writes through the returned buffer reach the
     * image. Unsigned shorts go into a ShortBuffer, so samples above 32767 read back as negative.
     * Any other data type gives an empty ByteBuffer.
     */
    public static Buffer convertBuffer(DataBuffer buf) {
        switch (buf.getDataType()) {
            case DataBuffer.TYPE_BYTE:
                return ByteBuffer.wrap(((DataBufferByte) buf).getData());
            case DataBuffer.TYPE_USHORT:
                return ShortBuffer.wrap(((DataBufferUShort) buf).getData());
            case DataBuffer.TYPE_SHORT:
                return ShortBuffer.wrap(((DataBufferShort) buf).getData());
            case DataBuffer.TYPE_INT:
                return IntBuffer.wrap(((DataBufferInt) buf).getData());
            case DataBuffer.TYPE_FLOAT:
                return FloatBuffer.wrap(((DataBufferFloat) buf).getData());
            case DataBuffer.TYPE_DOUBLE:
                return DoubleBuffer.wrap(((DataBufferDouble) buf).getData());
            default:
                return ByteBuffer.wrap(new byte[0]);
        }
    }

    /**
     * Reads every character from begin to end-1: index 0 comes from first() and current(), the
     * rest from next(). The iterator is left on the last character, and an empty range returns "".
     */
    public static String convertCharacterIterator(CharacterIterator ci) {
        ci.first();
        int begin = ci.getBeginIndex();
        int end = ci.getEndIndex();
        if (end <= begin) {
            return "";
        }

        int len = end - begin;
        char[] name = new char[len];
        char aChar = ci.current();
        name[0] = aChar;
        for (int i = 1; i < len; i++) {
            name[i] = ci.next();
        }

        return String.valueOf(name);
    }

    /**
     * The listed types carry no alpha and map to RGB_565; every other type, including those with
     * alpha or indexed colors, maps to ARGB_8888.
     */
    public static Bitmap.Config getConfigByImageType(int type) {
        switch (type) {
            case BufferedImage.TYPE_INT_RGB:
            case BufferedImage.TYPE_INT_BGR:
            case BufferedImage.TYPE_3BYTE_BGR:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
                return Bitmap.Config.RGB_565;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Picks the family and size of the record with the largest size and always returns a PLAIN
     * font. For example, record A with SIZE 10 and FAMILY X plus record B with a 14pt FONT named Y
     * gives Y at 14. A null or empty list returns the given font itself.
     */
    public static Font getFontFromAttributedData(List<AttributedData> dataList, Font font) {
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            return font;
        }

        String finalName = null;
        float finalSize = -1;
        for (AttributedData data : dataList) {
            float tSize = -1;
            String tName = null;
            Font smallFont = null;
            Set<Map.Entry<Attribute, Object>> set = data.getAttributes().entrySet();
            for (Iterator<Map.Entry<Attribute, Object>> iter = set.iterator(); iter.hasNext();) {
                Map.Entry<Attribute, Object> entry = iter.next();
                Attribute key = entry.getKey();
                Object value = entry.getValue();
                if (key == TextAttribute.FONT) {
                    if (value instanceof Font) {
                        smallFont = (Font) value;
                    }
                } else if (key == TextAttribute.FAMILY) {
                    if (value instanceof String) {
                        tName = (String) value;
                    }
                } else if (key == TextAttribute.SIZE) {
                    if (value instanceof Number) {
                        tSize = ((Number) value).floatValue();
                    }
                }
            }
            // A FONT value beats the record's own FAMILY and SIZE only when it is strictly larger,
            // or when SIZE is absent and tSize is still -1.
            if (smallFont != null) {
                if (Float.compare(smallFont.getSize2D(), tSize) > 0) {
                    tName = smallFont.getFontName();
                    tSize = smallFont.getSize2D();
                }
            }

            // Only a strictly larger size replaces the current choice, so ties keep the earlier
            // record. A record with no size stays at -1 and can never win, which means its family
            // is dropped.
            if (Float.compare(tSize, finalSize) > 0) {
                finalName = tName;
                finalSize = tSize;
            }
        }

        // The name can be null here even when a size was found, for example when a record has SIZE
        // but no FAMILY, so the given font's name fills in.
        if (finalName == null) {
            finalName = font.getName();
        }

        if (finalSize < 0) {
            finalSize = font.getSize2D();
        }

        return new Font(finalName, Font.PLAIN, finalSize);
    }

    /**
     * A FONT value is returned as is. Otherwise the font is built from FAMILY and SIZE, with the
     * given font's name and size as fallbacks. WEIGHT at or above WEIGHT_MEDIUM adds BOLD, and
     * POSTURE at or above POSTURE_OBLIQUE adds ITALIC. Values of the wrong type make the casts
     * throw ClassCastException.
     */
    public static Font getFontFromAttributedMap(Map<Attribute, Object> map, Font font) {
        if (CollectionUtils.isNullOrEmpty(map)) {
            return font;
        }
        Font smallFont = (Font) map.get(TextAttribute.FONT);
        if (smallFont != null) {
            return smallFont;
        }
        String name = (String) map.get(TextAttribute.FAMILY);
        Number size = (Number) map.get(TextAttribute.SIZE);
        if (name == null) {
            name = font.getName();
        }
        if (size == null) {
            size = font.getSize2D();
        }
        int style = Font.PLAIN;
        Number weight = (Number) map.get(TextAttribute.WEIGHT);
        if (weight != null) {
            if (Float.compare(weight.floatValue(), TextAttribute.WEIGHT_MEDIUM) >= 0) {
                style |= Font.BOLD;
            }
        }
        Number posture = (Number) map.get(TextAttribute.POSTURE);
        if (posture != null) {
            if (Float.compare(posture.floatValue(), TextAttribute.POSTURE_OBLIQUE) >= 0) {
                style |= Font.ITALIC;
            }
        }

        return new Font(name, style, size.floatValue());
    }

    /**
     * ALPHA_8 maps to TYPE_BYTE_BINARY; configs not listed fall back to TYPE_INT_ARGB.
     */
    public static int getImageTypeByConfig(Bitmap.Config config) {
        switch (config) {
            case ARGB_8888:
                return BufferedImage.TYPE_INT_ARGB;
            case ALPHA_8:
                return BufferedImage.TYPE_BYTE_BINARY;
            case RGB_565:
                return BufferedImage.TYPE_USHORT_565_RGB;
        }
        return BufferedImage.TYPE_INT_ARGB;
    }


    /**
     * Maps start and end through the transform into device space and converts the colors to ARGB
     * ints. It returns null when either point has a NaN coordinate.
     */
    public static LinearGradient getLinearGradient(AffineTransform at, Point2D start,
                                                   Point2D end, Color[] colors,
                                                   float[] fractions, Shader.TileMode mode) {
        if (isNaN(start) || isNaN(end)) {
            return null;
        }

        Point2D pointActualStart = at.transform(start, null);
        Point2D acutalEnd = at.transform(end, null);

        return new LinearGradient((float) pointActualStart.getX(),
                (float) pointActualStart.getY(), (float) acutalEnd.getX(),
                (float) acutalEnd.getY(), ColorUtils.toColorInt(colors), fractions, mode);
    }

    /**
     * Returns the FOREGROUND value as a Paint, which includes plain Colors. It returns null for a
     * null or empty map or when the key is absent.
     */
    public static Paint getPaintFromAttributeMap(Map<Attribute, Object> map) {
        if (CollectionUtils.isNullOrEmpty(map)) {
            return null;
        }

        Paint paint = (Paint) map.get(TextAttribute.FOREGROUND);
        return paint;
    }

    /**
     * The Android gradient is centered on the transformed focus point; the center point only
     * serves to clamp the focus. The radius is scaled by the larger of the transform's getScaleX
     * and getScaleY. When that product is not positive, for example under a negative scale, the
     * unscaled radius is used instead.
     */
    public static RadialGradient getRadialGradient(AffineTransform at, Point2D centerPoint,
                                                   Point2D focusPoint, double radius,
                                                   Color[] colors, float[] fractions,
                                                   Shader.TileMode mode) {
        if (isNaN(centerPoint) || isNaN(focusPoint)) {
            return null;
        }

        Point2D actualCenterPoint = at.transform(centerPoint, null);
        Point2D actualFocusPoint = at.transform(focusPoint, null);
        float actulCenterX = (float) actualCenterPoint.getX();
        float acutalCenterY = (float) actualCenterPoint.getY();

        float actualFocusX = (float) actualFocusPoint.getX();
        float actualFocusY = (float) actualFocusPoint.getY();

        float actualRadius = (float) (Math.max(at.getScaleX(), at.getScaleY()) * radius);
        if (actualRadius <= 0) {
            actualRadius = (float) radius;
        }

        // Pull the focus back inside the circle if it lies on or outside the radius
        double distance = (actualFocusX - actulCenterX) * (actualFocusX - actulCenterX) + (actualFocusY - acutalCenterY) * (actualFocusY - acutalCenterY);
        // Compares squared distances to avoid a square root. Example: radius 10 and focus at
        // distance 20 give length 99.9 and distance 400, so ratio is about 0.49975 and the focus
        // moves to about 9.995 from the center.
        double length = (actualRadius * actualRadius * SCALE_BACK);
        if (distance > length) {
            float ratio = (float) Math.sqrt(length / distance);
            actualFocusX = actulCenterX + ratio * (actualFocusX - actulCenterX);
            actualFocusY = acutalCenterY + ratio * (actualFocusY - acutalCenterY);
        }

        return new RadialGradient(actualFocusX, actualFocusY, actualRadius,
                ColorUtils.toColorInt(colors), fractions, mode);
    }

    /**
     * Returns null for a null or empty map, the same as for an absent key.
     */
    public static Object getValue(Map<Attribute, Object> map, TextAttribute attr) {
        if (CollectionUtils.isNullOrEmpty(map)) {
            return null;
        }

        return map.get(attr);
    }

    /**
     * A null point counts as not NaN.
     */
    public static boolean isNaN(Point2D point2D) {
        if (point2D == null) {
            return false;
        }

        return Double.isNaN(point2D.getX()) || Double.isNaN(point2D.getY());
    }

    /**
     * The map must not be null. Only the exact SUPERSCRIPT_SUPER or SUPERSCRIPT_SUB constants
     * count.
     */
    public static boolean isScript(Map<Attribute, Object> map) {
        Object value = map.get(TextAttribute.SUPERSCRIPT);
        if (value == null) {
            return false;
        }

        if (TextAttribute.SUPERSCRIPT_SUPER == value
                || TextAttribute.SUPERSCRIPT_SUB == value) {
            return true;
        }
        return false;
    }

    /**
     * Bold and italic come from WEIGHT and POSTURE. A FONT value overrides the family and size but
     * not that style. Size defaults to 12, and super- or subscript text is scaled by 0.7, so 12
     * becomes 8.4 and AbsoluteSizeSpan gets 8 pixels. Without a family, a StyleSpan and an
     * AbsoluteSizeSpan are set; with one, a single TextAppearanceSpan is set.
     */
    private static void setFontSpannable(Spannable spannable, AttributedData data) {
        int begin = data.getBeginIndex();
        int end = data.getEndIndex();

        int style = Font.PLAIN;
        Number weight = (Number) data.getValue(TextAttribute.WEIGHT);
        if (weight != null) {
            if (Float.compare(weight.floatValue(), TextAttribute.WEIGHT_MEDIUM) >= 0) {
                style |= Font.BOLD;
            }
        }

        Number posture = (Number) data.getValue(TextAttribute.POSTURE);
        if (posture != null) {
            if (Float.compare(posture.floatValue(), TextAttribute.POSTURE_OBLIQUE) >= 0) {
                style |= Font.ITALIC;
            }
        }

        String name = (String) data.getValue(TextAttribute.FAMILY);
        Number size = (Number) data.getValue(TextAttribute.SIZE);
        Font font = (Font) data.getValue(TextAttribute.FONT);
        if (font != null) {
            name = font.getName();
            size = font.getSize2D();
        }
        if (size == null) {
            size = 12;
        }

        Object sprObject = data.getValue(TextAttribute.SUPERSCRIPT);
        if (TextAttribute.SUPERSCRIPT_SUPER == sprObject
                || TextAttribute.SUPERSCRIPT_SUB == sprObject) {
            size = size.floatValue() * 0.7f;
        }

        if (name == null) {
            setSpannable(spannable, new StyleSpan(style), begin, end);
            setSpannable(spannable, new AbsoluteSizeSpan(size.intValue()), begin, end);
            return;
        }

        Font font1 = new Font(name, style, size.floatValue());
        // charAt needs begin to fall inside the spannable, so the range must not start at its end.
        char ch = spannable.charAt(begin);
        setSpannable(spannable, new TextAppearanceSpan(font1, ch), begin, end);
    }

}
