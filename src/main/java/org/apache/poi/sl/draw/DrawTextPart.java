/*
 * One run of text drawn at a position, with size metrics taken from a fixed table measured at
 * 12pt. The constructor finds the largest font size in the run's attributes. It then scales that
 * table to the size, giving ascent, descent and leading at indexes 0 to 2. draw treats y as the
 * top of the line and adds the ascent to get the baseline. Depending on a rendering hint, it draws
 * through the TextLayout or through the attributed string. Placeholder runs are skipped when
 * drawing, but they still report their size.
 */
package org.apache.poi.sl.draw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.Map;

/**
 * A run of text sharing the same attributes
 */
public class DrawTextPart implements Drawable {
    /**
     * Reference metrics at 12pt. Indexes 0, 1 and 2 are read as ascent, descent and leading.
     */
    public final static float[] METRICS_12 = new float[]{10.948242f,2.3408203f,0.5097656f,24};
    protected double x;
    protected double y;
    protected TextLayout layout;
    protected AttributedString str;
    /**
     * Stays -1 if no character carries TextAttribute.SIZE.
     */
    protected float fontSize = -1;
    protected float[] fontMetrics;

    public DrawTextPart(TextLayout layout, AttributedString str, FontRenderContext context) {
        this.layout = layout;
        this.str = str;
        getMaxFontSize();
        calculateFontMetrics(context);
    }

    private void calculateFontMetrics(FontRenderContext context) {
        // Scale the metrics measured at 12pt to the largest font size of this part
        fontMetrics = new float[4];
        // The font size is rounded before scaling. For example, 23.6 rounds to 24, giving r=2 and
        // an ascent of 21.896484. A size of -1 gives r of -1/12, so every metric turns negative.
        float r = Math.round(fontSize) / 12f;
        for(int i = 0; i < 4; i++){
            fontMetrics[i] = METRICS_12[i] * r;
        }
    }

    private void replaceForegroundPaintWithBlack(AttributedString str){
        CharacterIterator it;
        // getBeginIndex and getEndIndex cover the iterator's whole range, so each pass paints the
        // entire string black, not only one run.
        it = str.getIterator(new AttributedCharacterIterator.Attribute[] { TextAttribute.FOREGROUND });
        for (char c = it.first(); c != CharacterIterator.DONE; c = it.next())
            str.addAttribute(TextAttribute.FOREGROUND, Color.BLACK, it.getBeginIndex(), it.getEndIndex());
    }

    @Override
    public void applyTransform(Graphics2D graphics) {
    }

    @Override
    public void draw(Graphics2D graphics) {
        if (str == null || disableDraw(graphics)) {
            return;
        }
        if(isPlaceholderText()) {
            return;
        }
        double xl = x;
        // Adds the ascent so the top-left y becomes the baseline that drawString expects.
        double yl = y + fontMetrics[0];
        Integer it = (Integer) graphics.getRenderingHint(Drawable.TEXT_RENDERING_MODE);
        // A TEXT_RENDERING_MODE hint of 2 draws through the TextLayout; any other value, or none,
        // draws the attributed string.
        if (it != null && it == 2) {
            layout.draw(graphics, (float) xl, (float) yl);
        } else {
            try {
                graphics.drawString(str.getIterator(), (float) xl, (float) yl);
            } catch (ClassCastException e) {
                // If the string draw throws ClassCastException, foreground paints are replaced
                // with black and the draw is tried once more. The change stays in str, so later
                // draws are black too.
                replaceForegroundPaintWithBlack(str);
                graphics.drawString(str.getIterator(), (float) xl, (float) yl);
            }
        }
    }

    @Override
    public void drawContent(Graphics2D graphics) {

    }

    public float getAscent() {
        return fontMetrics[0];
    }

    public AttributedString getAttributedString(){
        return str;
    }

    public float getDescent() {
        return fontMetrics[1];
    }

    public float[] getFontMetrics() {
        return fontMetrics;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getHeight() {
        return (float) (fontMetrics[0] + fontMetrics[1]);
    }

    public TextLayout getLayout() {
        return layout;
    }

    public float getLeading() {
        double r = fontMetrics[2];
        // Falls back to 15% of ascent plus descent when the leading metric is 0. That happens when
        // the font size rounds to 0, and then the result is 0 too.
        return (float) (r == 0 ? (fontMetrics[0] + fontMetrics[1]) * 0.15 : r);
    }

    public void getMaxFontSize() {
        final AttributedCharacterIterator aci = str.getIterator();
        aci.first();
        // Moves from run to run with getRunLimit, keeping the largest SIZE value found. With runs
        // at 10 and 18, fontSize ends up as 18.
        while (aci.getIndex() < aci.getEndIndex()) {
            Map<AttributedCharacterIterator.Attribute, Object> map = aci.getAttributes();
            int runLimit = aci.getRunLimit();
            if (map != null) {
                for (Map.Entry<AttributedCharacterIterator.Attribute, Object> attribute : map.entrySet()) {
                    AttributedCharacterIterator.Attribute attr = attribute.getKey();
                    if (attr == TextAttribute.SIZE) {
                        Number value = (Number) attribute.getValue();
                        if(value != null) {
                            fontSize = Math.max(fontSize, value.floatValue());
                        }
                    }
                }
            }
            aci.setIndex(runLimit);
        }
    }


    public String getString() {
        if (str == null) {
            return "";
        } else {
            CharacterIterator iterator = str.getIterator();
            StringBuilder builder = new StringBuilder();
            for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next()) {
                builder.append(c);
            }
            return builder.toString();
        }
    }

    public float getWidth() {
        return layout.getAdvance();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isPlaceholderText(){
        if(str == null) {
            return false;
        }
        // Reads the attribute at the iterator's first character only, and counts only a Boolean
        // true as placeholder text.
        final Object value = str.getIterator().getAttribute(PlaceholderTextAttribute.instance);
        return value instanceof Boolean && (Boolean) value;
    }



    public void setPosition(double x, double y){
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "[" + this.getClass().getSimpleName() + "] " + getString();
    }
}
