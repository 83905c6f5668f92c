/*
 * Computes line metrics for a piece of text and uses them to draw a run's background,
 * strikethrough and underline on the graphics' canvas. One of the calculate overloads must run
 * before any draw call, since the draw methods read the fields it sets. Each overload starts with
 * reset, so values from an earlier line do not carry over.
 */
package com.drarorix.android.hb;

import android.graphics.Paint;
import android.graphics.RectF;

import com.vallezo.harfbuzz.collections.FloatList;
import com.vallezo.harfbuzz.graphics.HBTypeface;
import com.drarorix.android.AndroidGraphics2D;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.font.FontManager;
import com.drarorix.android.util.BridgeUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator.Attribute;
import java.util.List;
import java.util.Map;

class StyleGraphics {

    float fontSize;
    float ascent;
    float descent;
    /**
     * Largest amount by which a run's descent exceeds 15% of its font size, never below zero.
     */
    float extra;
    float defaultDescent;

    /**
     * Takes the largest scaled size, ascent, descent and extra over all attributed runs. After the
     * loop, the field fontSize holds that largest size, so the default descent is 15% of it and
     * the ascent is at least the other 85%.
     */
    public void calculate(AndroidGraphics2D gc, List<AttributedData> data, String text, float ratio) {
        reset();
        for (AttributedData d : data) {
            Map<Attribute, Object>  attributes = d.getAttributes();
            String each = text.substring(d.getBeginIndex(), d.getEndIndex());
            Font font = BridgeUtils.getFontFromAttributedMap(attributes, gc.getFont());
            float fontSize = font.getSize2D() * ratio;
            this.fontSize = Math.max(fontSize, this.fontSize);
            HBTypeface typeface = FontManager.getHBTypeface(font, each);
            ascent = Math.max(ascent, HBUtils.getAscent(typeface, fontSize));
            float descent = HBUtils.getDescent(typeface, fontSize);
            this.extra = Math.max(this.extra, descent - fontSize * 0.15f);
            this.descent = Math.max(this.descent, descent);
        }
        this.defaultDescent = fontSize * 0.15f;
        this.descent = Math.max(descent, defaultDescent);
        this.ascent = Math.max(this.ascent, fontSize - defaultDescent);
    }

    /**
     * Same metrics for a single run in the graphics' current font. Extra is taken after the
     * descent is clamped, so it is never negative.
     */
    public void calculate(AndroidGraphics2D gc, String text, float ratio) {
        reset();
        Font font = gc.getFont();
        this.fontSize = font.getSize2D() * ratio;
        HBTypeface typeface = FontManager.getHBTypeface(font, text);
        this.ascent = HBUtils.getAscent(typeface, fontSize);
        this.descent = HBUtils.getDescent(typeface, fontSize);
        this.descent = Math.max(descent, defaultDescent = fontSize * 0.15f);
        this.ascent = Math.max(this.ascent, fontSize - defaultDescent);
        this.extra = Math.max(this.extra, descent - defaultDescent);
    }

    /**
     * Fills the rectangle behind the run only when the background attribute is a Color, then
     * restores the paint's previous color. A positive deltaY can stretch the bottom to cover the
     * previous descent at 70% plus the shift. A negative deltaY can raise the top to cover
     * thisAscent at 70% minus the shift. In each case the edge that reaches further wins.
     */
    public void drawBackground(AndroidGraphics2D gc, Map<Attribute, Object>  attributes, Paint paint, FloatList fl, float lineX, float baselineY, float thisAscent, float lastDescent, float deltaY) {
        Object background = BridgeUtils.getValue(attributes, TextAttribute.BACKGROUND);
        if(background instanceof Color) {
            Color bg = (Color) background;
            float thisWidth = HBUtils.getSum(fl);
            int lastColor = paint.getColor();
            paint.setColor(bg.getRGB());
            float top;
            float bottom;
            if(deltaY > 0) {
                top = baselineY - ascent - extra;
                float lineDescent = Math.max(lastDescent * 0.7f + deltaY, descent);
                bottom = baselineY + lineDescent;
            } else if(deltaY < 0) {
                float lc = thisAscent;
                top = baselineY - Math.max(lc * 0.7f - deltaY, ascent + extra);
                bottom = baselineY + descent;
            } else {
                top = baselineY - ascent - extra;
                bottom = baselineY + descent;
            }
            float left = lineX;
            float right = lineX + thisWidth;
            RectF rect = new RectF(left, (float) Math.floor(top), right, bottom);
            gc.getCanvas().drawRect(rect, paint);
            paint.setColor(lastColor);
        }
    }

    /**
     * Draws at the baseline plus defaultDescent minus half the ascent, rounded up: ascent 17 at
     * size 20 gives baseline minus 5.5, drawn at minus 5. A nonzero v scales that offset to 70%
     * and adds v.
     */
    public void drawStrikethrough(AndroidGraphics2D gc, Map<Attribute, Object>  attributes, Paint paint, float contentWidth, float fontLineWidth, float contentX, float baselineY, float v) {
        if(TextAttribute.STRIKETHROUGH_ON == BridgeUtils.getValue(attributes, TextAttribute.STRIKETHROUGH)) {
            paint.setStrokeWidth(fontLineWidth);
            float lineY;
            if(v != 0f)
                lineY = (float) Math.ceil(baselineY + (defaultDescent - ascent / 2) * 0.7f + v);
            else
                lineY = (float) Math.ceil(baselineY + defaultDescent - ascent / 2);
            gc.getCanvas().drawLine(contentX, lineY, contentX + contentWidth, lineY, paint);
        }
    }

    /**
     * The underline sits defaultDescent below the baseline. Only a positive v scales that to 70%
     * and adds v; a negative v uses the unshifted position.
     */
    public void drawUnderline(AndroidGraphics2D gc, Map<Attribute, Object>  attributes, Paint paint, float contentWidth, float fontLineWidth, float contentX, float baselineY, float v) {
        if(TextAttribute.UNDERLINE_ON == BridgeUtils.getValue(attributes, TextAttribute.UNDERLINE)) {
            paint.setStrokeWidth(fontLineWidth);
            float lineY;
            if(v > 0)
                lineY = (float) Math.ceil(baselineY + defaultDescent * 0.7f + v);
            else
                lineY = (float) Math.ceil(baselineY + defaultDescent);

            gc.getCanvas().drawLine(contentX, lineY, contentX + contentWidth, lineY, paint);
        }
    }

    public void reset() {
        fontSize = 0f;
        ascent = 0f;
        descent = 0f;
        extra = 0f;
        defaultDescent = 0f;
    }
}
