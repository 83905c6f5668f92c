/*
 * Callback interface for drawing text on a Graphics2D: it takes fonts, fragment lists and the text
 * anchor, and returns sets of font names. TEXT_HANDLER is a rendering-hint key under which such a
 * handler can be stored.
 */
package org.apache.poi.text;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Set;

import org.apache.poi.sl.draw.DrawTextFragment2;

public interface ITextHandler {
    /**
     * RenderingHints.Key tells keys apart by subclass plus this int, so another Key of this class
     * needs a different number.
     */
    Key TEXT_HANDLER = new Key(1, "Handle text");

    void handleFont(Graphics2D graphics2D, Font font, String fontName);
    void handleText(Graphics2D graphics2D, List<DrawTextFragment2> textFragment2s);
    void setAnchor(Graphics2D graphics2D, Rectangle2D textAnchor);

    Set<String> allFonts();
    Set<String> allNotFoundFonts();
    Set<String> pageNotFoundFonts();
    Set<String> pageFonts();

    /**
     * Accepts any value, so RenderingHints stores any object under this key; description is only
     * kept.
     */
    class Key extends RenderingHints.Key {
        String description;

        public Key(int privateKey, String description) {
            super(privateKey);
            this.description = description;
        }

        @Override
        public boolean isCompatibleValue(Object val) { return true; }
    }
}
