/*
 * Draws text and glyph vectors onto the Android Canvas of an AndroidGraphics2D, using HarfBuzz
 * shaping and cached glyph bitmaps. Each draw first asks enableHBDraw and lazily builds the
 * shaping engine, glyph attributes, style helper and paint. It then undoes the canvas x scale so
 * glyphs are rasterized at device pixel size. Each attributed run resolves a typeface through
 * FontManager, gets shaped, and is drawn as background, glyphs, underline and strikethrough. The
 * native objects are reused across runs until close, which also runs after every draw when
 * closeAfterDraw is set.
 */
package com.drarorix.android.hb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.vallezo.common.util.CollectionUtils;
import com.vallezo.common.util.JLog;
import com.vallezo.common.util.StringUtils;
import com.vallezo.harfbuzz.collections.FloatList;
import com.vallezo.harfbuzz.collections.IntList;
import com.vallezo.harfbuzz.graphics.GlyphAttributes;
import com.vallezo.harfbuzz.graphics.GlyphCache;
import com.vallezo.harfbuzz.graphics.GlyphImage;
import com.vallezo.harfbuzz.graphics.HBTypeface;
import com.vallezo.harfbuzz.sfnt.ShapingEngine;
import com.vallezo.harfbuzz.sfnt.ShapingResult;
import com.vallezo.harfbuzz.sfnt.WritingDirection;
import com.drarorix.android.AndroidGraphics2D;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.font.FontManager;
import com.drarorix.android.util.BridgeUtils;
import com.drarorix.android.util.PaintUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.Closeable;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sun.font.AndroidGlyphVector;
import sun.font.Font2D;

public class HBGraphics implements Closeable {


    private static final String TAG = "HBGraphics";

    /**
     * Names are stored in lower case and compared after lower-casing. Fonts in this list are drawn
     * through this class even when HBUtils does not enable HarfBuzz drawing.
     */
    public static final List<String> OUTLINES_FONTS = new ArrayList<String>(7) {{
        add("symbol");
        add("webdings");

        add("wingdings");
        add("wingdings 2");
        add("wingdings 3");

        add("mt extra");
    }};

    /**
     * A null engine marks the object as not initialized: init builds all four objects together,
     * and close nulls them again.
     */
    private ShapingEngine engine;
    private GlyphAttributes glyphAttributes;

    private StyleGraphics styleGraphics;
    private Paint paint;

    /**
     * A non-null colorTable switches on font enhance mode (see fontEnhance). threshold is passed
     * with it to GlyphAttributes and to the glyph cache.
     */
    private int[] colorTable;
    private int threshold;

    /**
     * 下划线/删除线的线宽
     */
    private float lineWidth = 1;
    /**
     * 是否开启文本抗锯齿
     */
    private boolean antiAlias = true;
    /**
     * 绘制一次后自动 close
     */
    private boolean closeAfterDraw = false;

    public boolean drawString(AndroidGraphics2D graphics2d, AttributedCharacterIterator ci) {
        return drawString(graphics2d, ci, 0, 0);
    }

    /**
     * The iterator is flattened to its text plus a list of runs, each with its own attribute map
     * and index range.
     */
    public boolean drawString(AndroidGraphics2D graphics2d, AttributedCharacterIterator ci, float x, float y) {
        String text = BridgeUtils.convertCharacterIterator(ci);
        List<AttributedData> attrList = BridgeUtils.collectAttributeData(ci, text);
        return drawString(graphics2d, attrList, text, x, y);
    }
    private boolean isOutlinesFont(AndroidGraphics2D graphics2d) {
        Font font = graphics2d.getFont();
        return font != null && isOutlinesFont(font.getName());
    }
    private boolean isOutlinesFont(String fontName) {
        return StringUtils.isNotBlank(fontName) && OUTLINES_FONTS.contains(fontName.toLowerCase(Locale.getDefault()));
    }
    /**
     * Returns false without drawing when enableHBDraw refuses, but still closes when
     * closeAfterDraw is set. Runs are laid out one after another, each starting at the advance of
     * the runs before it. Success means the total advance is positive.
     */
    public boolean drawString(AndroidGraphics2D graphics2d, List<AttributedData> attrList, String text, float x, float y) {
        // 不支持增强的字体不绘制
        if (!enableHBDraw(graphics2d, attrList)) {
            closeAfterDraw();
            return false;
        }

        init();
        Canvas canvas = graphics2d.getCanvas();
        float advanceX = 0;
        try {
            canvas.save();
            canvas.translate(x, y);
            // 由于存在放大，所以这里进行还原，否则底部线的宽度会有问题
            float scaleX = (float) Math.abs(graphics2d.getScaleX());
            float revertScale = 1 / scaleX;
            canvas.scale(revertScale, revertScale);
            // ===== 绘制前置操作 =====
            styleGraphics.calculate(graphics2d, attrList, text, scaleX);
            JLog.d(TAG, "text: %s, x: %.2f, y: %.2f, scale: %.2f", text, x, y, scaleX);

            for (AttributedData attributedData : attrList) {
                advanceX += drawString(graphics2d, attributedData.getAttributes(), text, attributedData.getBeginIndex(), attributedData.getEndIndex(), advanceX, 0, scaleX);
            }
        } catch (Throwable e) {
            canvas.restore();
            closeAfterDraw();
            throw e;
        }
        canvas.restore();
        boolean success = advanceX > 0;
        closeAfterDraw();
        return success;
    }
    public boolean drawString(AndroidGraphics2D graphics2d, String text) {
        return drawString(graphics2d, text, 0, 0);
    }
    /**
     * The whole text is drawn as one run with a null attribute map, so the graphics2d font and
     * text paint colour are used.
     */
    public boolean drawString(AndroidGraphics2D graphics2d, String text, float x, float y) {
        // 不支持增强的字体不绘制
        if (!enableHBDraw(graphics2d, null)) {
            closeAfterDraw();
            return false;
        }

        init();
        Canvas canvas = graphics2d.getCanvas();
        try {
            canvas.save();
            canvas.translate(x, y);

            // 由于存在放大，所以这里进行还原，否则底部线的宽度会有问题
            float scaleX = (float) Math.abs(graphics2d.getScaleX());
            float revertScale = 1 / scaleX;
            canvas.scale(revertScale, revertScale);

            JLog.d(TAG, "text: %s, x: %.2f, y: %.2f, scale: %.2f", text, x, y, scaleX);
            // ===== 绘制前置操作 =====
            styleGraphics.calculate(graphics2d, text, scaleX);

            float advanceX = drawString(graphics2d, null, text, 0, text.length(), 0, 0, scaleX);
            return advanceX > 0;
        } finally {
            canvas.restore();
            closeAfterDraw();
        }
    }

    /**
     * Draws one run and returns its advance width in scaled pixels. The caller uses that width as
     * the x of the next run.
     */
    private float drawString(AndroidGraphics2D graphics2d, Map<AttributedCharacterIterator.Attribute, Object> attrMap, String text, int beginIndex, int endIndex, float x, float y, float scaleX) {
        Font attrFont = BridgeUtils.getFontFromAttributedMap(attrMap, graphics2d.getFont());

        // Only the run's substring is shaped, so glyph and cluster indices below are relative to
        // patchText.
        String patchText = text.substring(beginIndex, endIndex);

        HBTypeface typeface = FontManager.getHBTypeface(attrFont, patchText);
        float fontSize = attrFont.getSize2D() * scaleX;
        setPaintColorOrShader(graphics2d, attrMap, fontSize);

        // Ascent and descent are measured at full size before any superscript shrink, so the
        // offset uses the unshrunk ascent.
        float ascent = HBUtils.getAscent(typeface, fontSize);
        float descent = HBUtils.getDescent(typeface, fontSize);

        // obtains the superscript offset
        float superscriptOffset = getSuperscriptOffset(attrMap, ascent);
        if (superscriptOffset != 0) {
            // Superscript and subscript glyphs are drawn at 70% size, for example 20px becomes
            // 14px.
            fontSize *= 0.7f;
        }
        // ===== 更新 GlyphAttributes 对象
        updateGlyphAttributes(attrFont, typeface, fontSize);
        JLog.d(TAG, "drawText: %s, font: %s-%d(%.2f), typeface: %s, x: %.2f, y: %.2f",
                patchText, attrFont.getName(), attrFont.getStyle(), attrFont.getSize2D(), typeface.getFamilyName(), x, y);

        // ===== 文字渲染 =====
        ShapingResult shapingResult = engine.shapeText(patchText, 0, patchText.length());
        FloatList glyphAdvances = shapingResult.getGlyphAdvances();

        GlyphCache glyphCache = GlyphCache.getInstance();
        Canvas canvas = graphics2d.getCanvas();

        // Draw the background of the text
        styleGraphics.drawBackground(graphics2d, attrMap, paint, glyphAdvances, x, y, ascent, descent, superscriptOffset);

        IntList glyphId = shapingResult.getGlyphIds();
        IntList clusterMap = shapingResult.getClusterMap();
        int clusterMapSize = clusterMap.size();
        float advanceX = 0;
        // Cluster i covers glyph indices from clusterMap[i] up to the next cluster's start, or to
        // the glyph count for the last cluster. Its glyphs are drawn last to first, and only the
        // advance of its first glyph moves the pen.
        for (int i = 0; i < clusterMapSize; i++) {
            int clusterBegin = clusterMap.get(i);
            int clusterEnd = i == clusterMapSize - 1 ? glyphId.size() : clusterMap.get(i + 1);

            // Reverse render
            for (int idx = clusterEnd - 1; idx >= clusterBegin; idx--) {
                int gid = glyphId.get(idx);
                GlyphImage glyphImage = glyphCache.getGlyphImage(glyphAttributes, gid, colorTable, threshold);
                // A glyph without an image is skipped, but its cluster's advance is still added.
                if (glyphImage == null) {
                    continue;
                }
                // The bitmap's top offset is subtracted because Canvas y grows downward. A
                // negative superscriptOffset raises the glyph and a positive one lowers it.
                canvas.drawBitmap(glyphImage.bitmap(), x + advanceX + glyphImage.left(), y - glyphImage.top() + superscriptOffset, paint);
            }
            advanceX += glyphAdvances.get(clusterBegin);
        }
        // ===== 绘制后置操作 =====
        // Render underline
        styleGraphics.drawUnderline(graphics2d, attrMap, paint, advanceX, lineWidth * scaleX, x, y, superscriptOffset);
        // Render strikethrough
        styleGraphics.drawStrikethrough(graphics2d, attrMap, paint, advanceX, lineWidth * scaleX, x, y, superscriptOffset);

        shapingResult.dispose();
        return advanceX;
    }

    private void closeAfterDraw() {
        if (closeAfterDraw) {
            close();
        }
    }

    private boolean existOutlinesFontAttribute(List<AttributedData> attrList) {
        if (CollectionUtils.isNullOrEmpty(attrList)) {
            return false;
        }
        for (AttributedData attributedData : attrList) {
            String fontFamily = (String) attributedData.getValue(TextAttribute.FAMILY);
            if (isOutlinesFont(fontFamily)) {
                return true;
            }
            Font font = (Font) attributedData.getValue(TextAttribute.FONT);
            if (font != null && isOutlinesFont(font.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Superscript moves the run up by half the ascent and subscript moves it down by the same
     * amount. For example, ascent 20 gives -10 or +10. Any other value gives 0.
     */
    private float getSuperscriptOffset(Map<AttributedCharacterIterator.Attribute, Object> attrMap, float ascent) {
        Object superscript = BridgeUtils.getValue(attrMap, TextAttribute.SUPERSCRIPT);
        float superscriptOffset = 0;
        if (superscript != null) {
            if (TextAttribute.SUPERSCRIPT_SUPER == superscript) {
                superscriptOffset = -ascent * 0.5f;
            } else if (TextAttribute.SUPERSCRIPT_SUB == superscript) {
                superscriptOffset = ascent * 0.5f;
            }
        }
        return superscriptOffset;
    }

    /**
     * Runs on the first draw and again after each close. antiAlias is copied into the new
     * GlyphAttributes here, and setAntiAlias updates an existing one.
     */
    private void init() {
        if (engine == null) {
            glyphAttributes = new GlyphAttributes();
            glyphAttributes.setAntiAlias(antiAlias);

            engine = new ShapingEngine();
            engine.setWritingDirection(WritingDirection.LEFT_TO_RIGHT);

            styleGraphics = new StyleGraphics();
            paint = new Paint();
        }
    }

    /**
     * With no paint attribute the text paint colour is used, and a Color supplies its RGB. Any
     * other paint becomes a shader whose bitmap is scaled to a boxSize square: for a 24px box, a
     * 48x12 bitmap is scaled by 0.5 and 2. If no shader can be made, the text paint colour is used
     * instead.
     */
    private void setPaintColorOrShader(AndroidGraphics2D graphics2d, Map<AttributedCharacterIterator.Attribute, Object> attrMap, float boxSize) {
        java.awt.Paint swingPaint = BridgeUtils.getPaintFromAttributeMap(attrMap);
        if (swingPaint == null) {
            paint.setColor(graphics2d.getAndroidTextPaint().getColor());
            paint.setShader(null);
        } else if (swingPaint instanceof Color) {
            paint.setColor(((Color) swingPaint).getRGB());
            paint.setShader(null);
        } else {
            // 把位图缩放到字体大小
            Shader shader = PaintUtils.getShader(swingPaint, bitmap -> {
                Matrix matrix = new Matrix();
                matrix.setScale(boxSize / bitmap.getWidth(), boxSize / bitmap.getHeight());
                return matrix;
            });
            paint.setShader(shader);
            if (shader == null) {
                paint.setColor(graphics2d.getAndroidTextPaint().getColor());
            } else {
                // Alpha is forced to 255 so the shader is not faded by the alpha of a colour set
                // on an earlier run.
                paint.setAlpha(255);
            }
        }
    }

    /**
     * Bold and italic are synthesized only when the font asks for them and the typeface lacks
     * them, with strength 70 and skew -0.25. The engine gets the same typeface and size so shaped
     * advances match the rasterized glyphs.
     */
    private void updateGlyphAttributes(Font font, HBTypeface typeface, float fontSize) {
        glyphAttributes.setTypeface(typeface);
        glyphAttributes.setPixelWidth(fontSize);
        glyphAttributes.setPixelHeight(fontSize);

        if (font.isBold() && !HBUtils.isBold(typeface)) {
            glyphAttributes.setStrength(70);
        } else {
            glyphAttributes.setStrength(0);
        }
        if (font.isItalic() && !HBUtils.isItalic(typeface)) {
            glyphAttributes.setSkewX(-0.25f);
        } else {
            glyphAttributes.setSkewX(0);
        }
        glyphAttributes.setThreshold(threshold);

        engine.setTypeface(typeface);
        engine.setTypeSize(fontSize);
    }

    /**
     * Configuration fields are kept, so the next draw rebuilds the native objects through init
     * with the same settings.
     */
    @Override
    public void close() {
        if (engine != null) {
            engine.dispose();
        }

        glyphAttributes = null;
        engine = null;

        styleGraphics = null;
        paint = null;
    }

    /**
     * Copies settings only, not antiAlias and not the native objects. The colorTable array is
     * shared by reference, not duplicated.
     */
    public void copy(HBGraphics hbGraphics) {
        lineWidth = hbGraphics.lineWidth;
        colorTable = hbGraphics.colorTable;

        threshold = hbGraphics.threshold;
        closeAfterDraw = hbGraphics.closeAfterDraw;
    }

    /**
     * Unlike drawString, this does not consult enableHBDraw. Glyph positions come from the vector
     * and are multiplied by scaleX. Attributes are updated only when the resolved typeface object
     * differs from the previous glyph's.
     */
    public void drawGlyphVector(AndroidGraphics2D graphics2d, AndroidGlyphVector glyphVector, float x, float y) {
        init();
        Canvas canvas = graphics2d.getCanvas();

        try {
            canvas.save();
            canvas.translate(x, y);
            // 由于存在放大，所以这里进行还原
            float scaleX = (float) Math.abs(graphics2d.getScaleX());
            float revertScale = 1 / scaleX;
            canvas.scale(revertScale, revertScale);

            Font font = glyphVector.getFont();
            Font2D font2D = FontManager.getFont2D(font);

            float fontSize = font.getSize2D() * scaleX;
            setPaintColorOrShader(graphics2d, null, fontSize);

            float[] glyphPositions = glyphVector.getGlyphPositions(null);
            int numGlyphs = glyphVector.getNumGlyphs();
            GlyphCache glyphCache = GlyphCache.getInstance();
            HBTypeface preTypeface = null;
            for (int i = 0; i < numGlyphs; i++) {
                int glyphCode = glyphVector.getGlyphCode(i);
                // The typeface is resolved from the raw glyph code before getGlyphCode masks it
                // for composite fonts.
                HBTypeface typeface = FontManager.getHBTypeface(font, glyphCode);
                if (preTypeface != typeface) {
                    updateGlyphAttributes(font, typeface, fontSize);
                    preTypeface = typeface;
                }
                glyphCode = FontManager.getGlyphCode(font2D, glyphCode);
                GlyphImage glyphImage = glyphCache.getGlyphImage(glyphAttributes, glyphCode, colorTable, threshold);
                if (glyphImage == null) {
                    continue;
                }
                Bitmap bitmap = glyphImage.bitmap();
                // The positions array holds x,y pairs, so glyph i is placed at entries 2i and
                // 2i+1.
                canvas.drawBitmap(bitmap, glyphPositions[i * 2] * scaleX + glyphImage.left(), glyphPositions[i * 2 + 1] * scaleX + (-glyphImage.top()), paint);
            }
        } finally {
            canvas.restore();
            closeAfterDraw();
        }
    }

    /**
     * Returns true whenever HBUtils enables HarfBuzz drawing. Otherwise, font enhance mode throws,
     * and drawing happens only when a run or the current font uses an outline font.
     */
    public boolean enableHBDraw(AndroidGraphics2D graphics2d, List<AttributedData> attrList) {
        if (HBUtils.enableHBDraw()) {
            return true;
        }
        if (fontEnhance()) {
            throw new IllegalArgumentException("Font enhance must has FontProvider");
        }
        // 图标字体使用 HB 绘制
        return existOutlinesFontAttribute(attrList) || isOutlinesFont(graphics2d);
    }

    public boolean fontEnhance() {
        return colorTable != null;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        if (glyphAttributes != null) {
            glyphAttributes.setAntiAlias(antiAlias);
        }
    }

    /**
     * Each setter except setAntiAlias returns this so calls can be chained.
     */
    public HBGraphics setCloseAfterDraw(boolean closeAfterDraw) {
        this.closeAfterDraw = closeAfterDraw;
        return this;
    }

    public HBGraphics setColorTable(int[] colorTable, int threshold) {
        this.colorTable = colorTable;
        this.threshold = threshold;
        return this;
    }

    public HBGraphics setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

}
