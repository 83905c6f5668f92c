/*
 * Forwards font, text-fragment and anchor events from drawing code to an ITextHandler stored as a
 * rendering hint on the Graphics2D under ITextHandler.TEXT_HANDLER. Each method reads the hint
 * afresh and does nothing when no handler is set, so drawing proceeds unchanged without one.
 */
package org.apache.poi.text;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.apache.poi.sl.draw.DrawTextFragment2;

public class TextUtils {

    public static void handleFont(Graphics2D graphics2D, Font font, String text) {
        ITextHandler textHandler = (ITextHandler) graphics2D.getRenderingHint(ITextHandler.TEXT_HANDLER);
        if (textHandler != null) {
            textHandler.handleFont(graphics2D, font, text);
        }
    }

    public static void handleText(Graphics2D graphics2D, List<DrawTextFragment2> textFragments) {
        ITextHandler textHandler = (ITextHandler) graphics2D.getRenderingHint(ITextHandler.TEXT_HANDLER);
        if (textHandler != null) {
            textHandler.handleText(graphics2D, textFragments);
        }
    }

    public static void setTextAnchor(Graphics2D graphics2D, Rectangle2D textAnchor) {
        ITextHandler textHandler = (ITextHandler) graphics2D.getRenderingHint(ITextHandler.TEXT_HANDLER);
        if (textHandler != null) {
            textHandler.setAnchor(graphics2D, textAnchor);
        }
    }
}
