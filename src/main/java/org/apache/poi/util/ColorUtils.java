/*
 * Turns color strings and byte triples into AWT colors or hex strings, returning the caller's
 * default whenever input is null, empty, too short or not understood.
 */
package org.apache.poi.util;

import java.awt.Color;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.sl.usermodel.PresetColor;

public class ColorUtils {
    public static Color decode(String color) {
       return decode(color, Color.BLACK);
    }

    public static Color decode(String color, Color defColor) {
        if (StringUtils.isNullOrEmpty(color)) {
            return defColor;
        }

        // Anything not starting with '#' is looked up as an OOXML preset color name, and an
        // unknown name gives defColor.
        if (color.charAt(0) != '#') {
            PresetColor c = PresetColor.valueOfOoxmlId(color);

            return c != null ? c.color : defColor;
        }

        try {
            return Color.decode(color);
        } catch (NumberFormatException ex) {
            // The text before the first space is retried, so "#FF0000 extra" decodes as red; a
            // failure on that retry is not caught here.
            int idx = color.indexOf(' ');
            if (idx > 0) {
                return Color.decode(color.substring(0, idx));
            }
        } catch (Exception ex) {
            // fall back to the default color
        }

        return defColor;
    }

    public static String decode(byte[] b, String defColor) {
        if (WordToHtmlUtils.isNull(b) || b.length < 3) {
            return defColor;
        }
        // Each of the first three bytes becomes two hex digits, giving "#RRGGBB", and any further
        // bytes are ignored.
        return "#" + HexDump.toHex(b[0]) + HexDump.toHex(b[1]) + HexDump.toHex(b[2]);
    }

    public static Color decode(byte[] b, Color defColor) {
        if (WordToHtmlUtils.isNull(b) || b.length < 3) {
            return defColor;
        }
        // bytes are signed; mask to get the 0-255 component values
        return new Color(b[0] & 0xFF, b[1] & 0xFF, b[2] & 0xFF);
    }
}
