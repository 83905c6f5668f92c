/*
 * A single line made of text and math parts, laid out left to right. Line metrics (height, ascent,
 * descent, leading) come from the tallest part. They are found on first use and cached by keeping
 * that part in maxPart. draw starts at the line's x and advances by each part's width. Plain text
 * goes at the line's y, and math parts are placed by their justification. The line must have an
 * anchor set before any right- or centre-justified math is drawn.
 */
package org.apache.poi.sl.draw;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * One line of text, made up of text and math parts laid out from left to right.
 */
public class DrawTextFragment2 implements Drawable {
    private List<DrawTextPart> list = new ArrayList<>();
    private float height;
    /**
     * Tallest part; once it is set the metrics are not worked out again, so parts added later do
     * not change them.
     */
    private DrawTextPart maxPart;
    private Rectangle2D anchor;

    private double x;
    private double y;

    public DrawTextFragment2() {
    }

    private void calculateLineData(){
        // If no part is taller than 0, maxPart stays null. The scan then runs again on every call,
        // and the getters return 0 or null.
        if(maxPart != null || list.isEmpty()) {
            return;
        }
        for (DrawTextPart textPart : list) {
            if (textPart.getHeight() > height) {
                height = textPart.getHeight();
                maxPart = textPart;
            }
        }
    }

    private void setMathPartPosition(DrawMathPart math, double x){
        switch (math.getMathJc()){
            case LEFT:
                // Centres the formula vertically against the tallest part. For example, y=100,
                // tallest 20 and math 12 give 100+(20-12)*0.5=104.
                math.setPosition(x, y + (maxPart.getHeight() - math.getHeight()) * 0.5);
                break;
            case RIGHT:
                // Right-aligns against the anchor's right edge and ignores the running x.
                math.setPosition(anchor.getMaxX() - math.getWidth(), y + (maxPart.getHeight() - math.getHeight()) * 0.5);
                break;
            case CENTER:
            case CENTER_GROUP:
                // Centres the formula in the whole anchor on both axes, ignoring both the running
                // x and the line's y.
                math.setPosition(anchor.getCenterX() - math.getWidth() * 0.5, anchor.getCenterY() - math.getHeight() * 0.5);
                break;
            default:
                break;
        }
    }

    public void addPart(DrawTextPart part) {
        this.list.add(part);
    }

    @Override
    public void applyTransform(Graphics2D graphics) {

    }

    @Override
    public void draw(Graphics2D graphics) {
        // Must run before placing math parts, because setMathPartPosition reads maxPart.
        calculateLineData();
        double xStart = x;
        for (DrawTextPart part : list) {
            if (part instanceof DrawMathPart) {
                setMathPartPosition((DrawMathPart) part, xStart);
            } else {
                part.setPosition(xStart, y);
            }
            part.draw(graphics);
            // Math parts still advance xStart by their width even when they were placed elsewhere,
            // so text after them keeps its spacing.
            xStart += part.getWidth();
        }
    }

    @Override
    public void drawContent(Graphics2D graphics) {

    }

    public float getAscent() {
        calculateLineData();
        return maxPart == null ? 0 : maxPart.getAscent();
    }

    public AttributedString getAttributedString(){
        calculateLineData();
        return maxPart == null ? null : maxPart.getAttributedString();
    }

    public float getDescent() {
        calculateLineData();
        return maxPart == null ? 0 : maxPart.getDescent();
    }

    public float getHeight() {
        calculateLineData();
        return height;
    }

    public float getLeading() {
        calculateLineData();
        return maxPart == null ? 0 : maxPart.getLeading();
    }

    public List<DrawTextPart> getPartList(){
        return list;
    }

    /**
     * Sums the widths of all parts, math included, whatever their justification.
     */
    public float getWidth() {
        float width = 0;
        for (DrawTextPart part : list) {
            width += part.getWidth();
        }
        return width;
    }

    public void setAnchor(Rectangle2D anchor) {
        this.anchor = anchor;
    }

    public void setPosition(double x, double y){
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (DrawTextPart part : list) {
            // Parts are joined with newlines, one part per line.
            if(builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(part.toString());
        }
        return builder.toString();
    }
}
