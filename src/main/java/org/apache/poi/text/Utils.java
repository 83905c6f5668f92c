/*
 * Static helpers for the text classes: rectangle unions and transforms over words and lines, angle
 * tests in degrees, string trimming and blank checks, reading attributes and character iterators,
 * and lookup of a Highlight implementation.
 */
package org.apache.poi.text;

import java.awt.Color;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;

public class Utils {

    /**
     * True only for alpha 0, a fully transparent value; a null color in the overload below gives
     * false.
     */
    public static boolean isTranslate(int alpha) {
        return alpha == 0;
    }

    public static boolean isTranslate(Color bgColor) {
        return bgColor != null
                && isTranslate(bgColor.getAlpha());
    }

    /**
     * Union of the line's word rectangles; a line without words, like a null or empty list in the
     * overload below, yields an empty rectangle at the origin.
     */
    public static Rectangle2D unionRectangle(Line line) {
        Rectangle2D rectangle2D = new Rectangle2D.Double();
        List<OneWord> words = line.getWords();
        for (OneWord word : words) {
            union(rectangle2D, word.getRectangle());
        }
        return rectangle2D;
    }

    public static Rectangle2D unionRectangle(List<Line> lines) {
        Rectangle2D rectangle2D = new Rectangle2D.Double();
        if (lines == null) {
            return rectangle2D;
        }
        for (Line line : lines) {
            union(rectangle2D, line.getRectangle());
        }
        return rectangle2D;
    }

    public static long getDegree(AffineTransform affineTransform) {
        double[] m = new double[6];
        affineTransform.getMatrix(m);
        Rotation rotation = new Rotation(m[0], m[1], m[1], m[3], true);
        double angle = rotation.getAngle();
        // Converts the radians from Rotation.getAngle to whole degrees, rounding to nearest: an
        // angle of π/2 gives 90.
        return Math.round(angle * 180 / Math.PI);
    }

    public static Color getForegroundColor(AttributedCharacterIterator aci) {
        Object fgcolor = aci.getAttribute(TextAttribute.FOREGROUND);
        // Null when the attribute is absent or is not a Color.
        Color color = null;
        if (fgcolor instanceof Color) {
            color = (Color) fgcolor;
        }
        return color;
    }

    public static Highlight getHighlight() {
        // Uses the first provider registered through ServiceLoader and falls back to
        // JavaHighlight; a new loader is created on every call.
        ServiceLoader<Highlight> loader = ServiceLoader.load(
                Highlight.class,
                Highlight.class.getClassLoader());
        Iterator<Highlight> iterator = loader.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return new JavaHighlight();
        }
    }

    public static String getString(CharacterIterator ci) {
        // Moves the iterator to its first character and leaves it on the last one; an empty range
        // returns "".
        ci.first();
        if( ci.getEndIndex() <= ci.getBeginIndex() ) {
            return "";
        }
        char text[] = new char[ ci.getEndIndex() - ci.getBeginIndex() ];
        text[0] = ci.current();
        for(int i=1; i<text.length; i++ ) {
            text[i] = ci.next();
        }
        return String.valueOf( text );
    }

    public static boolean isHorizontal(long degree) {
        // Odd multiples of 90 give true: 90 and 270 are true, 0 and 180 false, and with integer
        // division 100 is true as well.
        return (degree / 90) % 2 == 1;
    }

    public static boolean isLetter(char c) {
        // Only cased characters count, so digits and scripts without case, such as CJK ideographs,
        // give false.
        return Character.isLowerCase(c)
                || Character.isUpperCase(c);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isNullOrEmpty(String str) {
        // Uses trim below, so a string of only non-breaking spaces counts as empty here, while
        // isNotBlank uses String.trim and treats it as not blank.
        return str == null || trim(str).length() <= 0;
    }

    public static boolean isRightAngle(long degree) {
        return degree % 90 == 0;
    }

    public static String removeNewlineSymbol(String paragraphText) {
        // Every CR and LF character is removed; null or blank input is returned as is.
        if (isNotBlank(paragraphText)) {
            paragraphText = paragraphText.replaceAll("\r\n", "")
                    .replaceAll("\n", "")
                    .replaceAll("\r", "");
        }
        return paragraphText;
    }

    public static <T> void safeAdd(Collection<T> collection, T t) {
        if (collection != null) {
            if (t != null) {
                collection.add(t);
            }
        }
    }

    public static boolean transformEquals(AffineTransform af1, AffineTransform af2) {
        // Identical references, including two nulls, are equal at once; otherwise the six
        // components are compared after narrowing to float, so differences below float precision
        // are ignored.
        if (af1 == af2) {
            return true;
        }
        return !(Float.compare((float) af1.getTranslateX(), (float) af2.getTranslateX()) != 0
                || Float.compare((float) af1.getTranslateY(), (float) af2.getTranslateY()) != 0
                || Float.compare((float) af1.getScaleX(), (float) af2.getScaleX()) != 0
                || Float.compare((float) af1.getScaleY(), (float) af2.getScaleY()) != 0
                || Float.compare((float) af1.getShearX(), (float) af2.getShearX()) != 0
                || Float.compare((float) af1.getShearY(), (float) af2.getShearY()) != 0);
    }

    public static Rectangle2D transformRectangle(AffineTransform affineTransform, Rectangle2D rectangle2D) {
        if (affineTransform != null) {
            // A null or identity transform returns the same instance; otherwise the result is a
            // new axis-aligned bounding box, which after a 45° rotation is larger than the input.
            if (!affineTransform.isIdentity()) {
                Shape transformedShape = affineTransform.createTransformedShape(rectangle2D);
                return transformedShape.getBounds2D();
            }
        }
        return rectangle2D;
    }

    /**
     * Trims whitespace and non-breaking spaces (U+00A0) from both ends.
     */
    public static String trim(String str) {
        if(str == null) {
            return null;
        } else {
            int end = str.length();
            char[] chars = str.toCharArray();

            int start;
            // Characters up to 32 (space and control characters) and 160 (non-breaking space) are
            // stripped; the original string is returned when nothing was removed.
            for(start = 0; start < end && (chars[start] <= 32 || chars[start] == 160); ++start) {
                ;
            }

            while(start < end && (chars[end - 1] <= 32 || chars[end - 1] == 160)) {
                --end;
            }

            return start <= 0 && end >= chars.length?str:str.substring(start, end);
        }
    }

    public static void union(Rectangle2D src1, Rectangle2D src2) {
        if (src2 != null) {
            // src1 is changed in place. An empty src1 is replaced rather than unioned, so a fresh
            // rectangle at (0,0) does not stretch the result: empty plus (10,10,5,5) gives
            // (10,10,5,5), not (0,0,15,15). A null src2 leaves src1 as is.
            if (src1.isEmpty()) {
                src1.setRect(src2);
            } else {
                Rectangle2D.union(src2, src1, src1);
            }
        }
    }
}
