/*
 * Implements a Java2D Graphics2D drawing surface on an Android Bitmap by turning each AWT call
 * into Canvas operations. A TextPaint draws shapes and text, and a second Paint draws bitmaps. The
 * class keeps its own AffineTransform beside the canvas matrix: each transform mutator changes
 * that transform, reclassifies it into transformState/transX/transY, and then pushes a copy to the
 * canvas through updateCanvas. The clip is held twice: once in device space as usrClip, for
 * queries, and once as an intersected canvas clip that setClip rebuilds from the save taken in the
 * constructor. Text goes first to HBGraphics and falls back to a StaticLayout built from spans
 * when HBGraphics declines. Images reach the canvas as AndroidImage bitmaps through
 * drawAndroidImage.
 */
package com.drarorix.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.common.util.ArrayUtils;
import com.vallezo.common.util.BitmapUtils;
import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.JLog;
import com.vallezo.common.util.PaintFactory;
import com.drarorix.android.batik.BatikUtils;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.font.FontManager;
import com.drarorix.android.font.FontProvider;
import com.drarorix.android.hb.HBGraphics;
import com.drarorix.android.poi.POIUtils;
import com.drarorix.android.util.BridgeUtils;
import com.drarorix.android.util.ColorUtils;
import com.drarorix.android.util.MatrixUtils;
import com.drarorix.android.util.PathUtils;
import com.drarorix.android.util.XfermodeUtils;

import java.awt.AlphaComposite;
import java.awt.AndroidFontMetrics;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.IAndroidGradient;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.Closeable;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.List;
import java.util.Map;

import sun.awt.SunHints;
import sun.font.AndroidGlyphVector;
import sun.java2d.NullSurfaceData;
import sun.java2d.SunGraphics2D;
import sun.java2d.loops.XORComposite;

/**
 * Closeable lets try-with-resources reach close, which releases state; unlike dispose, close never
 * hands the bitmap to the bridge.
 */
public class AndroidGraphics2D extends Graphics2D implements Cloneable, Closeable {
    public static final String TAG = "AndroidGraphics2D";
    public static final Composite DEFAULT_COMPOSITE = AlphaComposite.SrcOver;
    /**
     * validateBasicStroke compares strokes with this instance by identity, so only this exact
     * object gets the default-stroke branch; an equal BasicStroke built elsewhere is classified by
     * its line width instead.
     */
    public final static Stroke defaultStroke = new BasicStroke();
    /**
     * The transform states are ordered by complexity, so a test such as transformState <=
     * TRANSFORM_INT_TRANSLATE selects identity or a whole-pixel translation, the two cases that
     * transX and transY describe completely.
     */
    public static final int TRANSFORM_ISIDENT = 0;
    public static final int TRANSFORM_INT_TRANSLATE = 1;
    public static final int TRANSFORM_ANY_TRANSLATE = 2;
    public static final int TRANSFORM_TRANSLATESCALE = 3;
    /**
     * transformShape uses this mask: when neither bit is set, an axis-aligned rectangle stays
     * axis-aligned and can be mapped through just two opposite corners.
     */
    public static final int NON_RECTILINEAR_TRANSFORM_MASK = (AffineTransform.TYPE_GENERAL_ROTATION |
            AffineTransform.TYPE_GENERAL_TRANSFORM);
    /**
     * validateBasicStroke uses this mask to choose between the determinant and the largest
     * singular value when it estimates how much the transform enlarges the pen.
     */
    public static final int NON_UNIFORM_SCALE_MASK = (AffineTransform.TYPE_GENERAL_TRANSFORM |
            AffineTransform.TYPE_GENERAL_SCALE);
    public static final int TRANSFORM_GENERIC = 4;

    /**
     * validateCompClip assigns only CLIP_DEVICE (no user clip) or CLIP_RECTANGULAR (any user clip,
     * rectangular or not); getClipBounds treats every state except CLIP_DEVICE the same way.
     */
    public static final int CLIP_DEVICE = 0;
    public static final int CLIP_RECTANGULAR = 1;
    public static final int CLIP_SHAPE = 2;

    /**
     * Classifications that validateBasicStroke writes into strokeState.
     */
    private static final int STROKE_THIN = 0;
    private static final int STROKE_THINDASHED = 1;
    private static final int STROKE_WIDE = 2;
    private static final int STROKE_CUSTOM = 3;

    /**
     * Values that setRenderingHint stores in interpolationType, taken from the interpolation hint
     * or, when no interpolation hint is set, from the rendering hint.
     */
    private static final int INTERPOLATION_NEAREST_NEIGHBOR = 1;
    private static final int INTERPOLATION_BILINEAR = 2;
    private static final int INTERPOLATION_BICUBIC = 3;

    /**
     * Category set by invalidateTransform or by the fast path in translate(int, int). transX and
     * transY hold the translation rounded to whole pixels in the two translate states and are zero
     * in the other states.
     */
    public int transformState;
    public int transX;
    public int transY;
    /**
     * Cached horizontal scale. The value 0.0 marks it stale, and getScaleX then recomputes it from
     * the transform on its next call.
     */
    public double scaleX = 1.0;
    /**
     * User clip in device coordinates, already passed through the transform; null means no clip is
     * set.
     */
    public Shape usrClip;
    public int clipState;

    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Count returned by the constructor's canvas.save(), taken before any clip exists.
     * restoreCanvas returns to it to drop clips that Region.Op.INTERSECT could never widen again.
     */
    private int canvasSaveCount;
    /**
     * paint draws shapes and text, and imagePaint draws bitmaps. Both receive the composite's
     * Xfermode, while setImageColorFilter touches only imagePaint.
     */
    private TextPaint paint;
    private android.graphics.Paint imagePaint;
    private Stroke stroke;
    private AffineTransform transform;
    private Font font = Font.DEFAULT_FONT;
    private Color fgColor = Color.white;
    private Color bgColor = Color.BLACK;
    private ImageBridge bridge;
    /**
     * Effective alpha from 0 to 255. setColor takes it from the color and caps it by an
     * AlphaComposite; setComposite replaces it with the composite's alpha.
     */
    private int alpha = 255;
    private FontRenderContext cachedFRC;

    private Composite composite;
    public int compositeState;

    private Paint awtPaint;
    /**
     * True only after setPaint receives a TexturePaint. The next draw(Shape) or fill(Shape)
     * consumes it in drawTexturePaint and clears it, and setColor or setPaint also clear it.
     */
    private boolean isTexturePaint;

    public int paintState;
    /**
     * Each hint field holds the integer index of a SunHints value, kept in step by
     * setRenderingHint. An antialias index of 2 counts as on in validateBasicStroke and
     * getFontRenderContext, so the default of 1 counts as off.
     */
    public int renderHint = 0;
    public int antialiasHint = 1;
    public int textAntialiasHint = 0;
    public int fractionalMetricsHint = 1;
    public int lcdTextContrast;
    public int interpolationHint;

    public int interpolationType;

    public int strokeState;
    public int strokeHint;
    public int resolutionVariantHint;
    /**
     * The map handed out as-is by getRenderingHints. It can drift from the integer fields, because
     * addRenderingHints and setRenderingHints write only the map.
     */
    private RenderingHints hints;

    /**
     * False unless setRecycleBitmap is called. create does not copy it, so a derived graphics on
     * the shared bitmap never recycles that bitmap.
     */
    private boolean recycleBitmap;

    private HBGraphics hbGraphics;

    /**
     * The canvas draws straight into the caller's bitmap. The save count is captured before any
     * clip, so restoreCanvas can later return to an unclipped, untransformed canvas. initPaint
     * runs last because it reads the default font and the white foreground color.
     */
    public AndroidGraphics2D(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);

        stroke = new BasicStroke();
        transform = new AffineTransform();
        hints = new RenderingHints(null);

        canvasSaveCount = canvas.save();
        composite = DEFAULT_COMPOSITE;

        hbGraphics = new HBGraphics();

        initPaint();
    }

    /**
     * Returns true when HBGraphics drew the runs; false tells the caller to fall back to the
     * StaticLayout path.
     */
    private boolean drawStringWithHBGraphics(String str, List<AttributedData> attributedData, float x, float y) {
        return hbGraphics.drawString(this, attributedData, str, x, y);
    }

    private boolean drawStringWithHBGraphics(String str, float x, float y) {
        return hbGraphics.drawString(this, str, x, y);
    }

    @Override
    public void addRenderingHints(Map<?, ?> map) {
        // Merges into the map only; the integer hint fields and the stroke state are not updated
        // here.
        hints.putAll(map);
    }

    /**
     * Fills with bgColor through a fresh Paint, so the composite's Xfermode and the current paint
     * alpha do not apply. The canvas matrix and clip still do; with the default black background
     * the rectangle becomes opaque black.
     */
    @Override
    public void clearRect(int x, int y, int width, int height) {
        final RectF clearRect = new RectF(x, y, x + width, y + height);
        final android.graphics.Paint clearPaint = new android.graphics.Paint();
        clearPaint.setColor(bgColor.getRGB());
        canvas.drawRect(clearRect, clearPaint);
    }

    @Override
    public void clip(Shape s) {
        // The canvas clip takes the shape in user space because the canvas matrix applies the
        // transform itself. That call must come before s is reassigned to its device-space form,
        // which is what usrClip stores.
        setCanvasClip(s);
        s = transformShape(s);
        if (usrClip != null) {
            // Passing true for both flags makes every path in intersectShapes build a fresh
            // result, so neither the old usrClip nor the new shape is modified in place.
            usrClip = intersectShapes(usrClip, s, true, true);
        } else {
            usrClip = s;
        }
        validateCompClip();
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        clip(new Rectangle(x, y, width, height));
    }

    /**
     * Close is final: after it, canvas, paints, transform and font are null, so any later drawing
     * or state call fails on a null field. The bitmap is recycled only when setRecycleBitmap(true)
     * was called.
     */
    @Override
    public void close() {
        if (recycleBitmap) {
            BitmapUtils.recycle(bitmap);
            bitmap = null;
        }

        if (hints != null) {
            hints.clear();
        }
        if (hbGraphics != null) {
            hbGraphics.close();
            hbGraphics = null;
        }

        isTexturePaint = false;
        transform = null;
        usrClip = null;
        paint = null;
        imagePaint = null;
        stroke = null;
        fgColor = null;
        bgColor = null;
        canvas = null;
        font = null;
        hints = null;
        bridge = null;
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        JLog.e(TAG, "copyArea empty");
    }

    /**
     * The child gets its own Canvas on the same bitmap. The transform and the clip are replayed
     * through setTransform and setClip, so the new canvas carries both. The paints are copied, so
     * later paint changes stay local, while composite, stroke, font, bridge and AWT paint are
     * shared references.
     */
    @Override
    public Graphics create() {
        final AndroidGraphics2D g2d = new AndroidGraphics2D(bitmap);
        g2d.setTransform(getTransform());
        g2d.setClip(getClip());
        g2d.hbGraphics.copy(hbGraphics);
        g2d.paint = new TextPaint(paint);
        g2d.imagePaint = new android.graphics.Paint(imagePaint);
        g2d.isTexturePaint = isTexturePaint;
        g2d.composite = composite;
        g2d.awtPaint = awtPaint;
        g2d.bgColor = bgColor;
        g2d.hints.add(hints);
        g2d.stroke = stroke;
        g2d.bridge = bridge;
        g2d.fgColor = fgColor;
        g2d.font = font;
        g2d.alpha = alpha;
        // setTransform above reset scaleX to 0.0; copying the parent's cached value afterwards
        // keeps any scale accumulated through scale().
        g2d.scaleX = scaleX;
        return g2d;
    }

    /**
     * x and y do not affect the layout. The width is the ceiling of the desired text width, for
     * example 41.3 becomes 42, so text without line breaks fits on one line. The FILL style set
     * here stays on the shared paint.
     */
    public StaticLayout createStaticLayout(CharSequence source, float x, float y) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        int width = (int) Math.ceil(Layout.getDesiredWidth(source, paint));
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    }

    /**
     * The bitmap goes to the bridge before close, because close may recycle it and then nulls both
     * bitmap and bridge. A bitmap that is no longer valid is not passed on.
     */
    @Override
    public void dispose() {
        if (bridge != null) {
            if (BitmapUtils.isValid(bitmap)) {
                bridge.setData(bitmap);
            }
        }
        close();
    }

    /**
     * A pending TexturePaint takes over the whole draw; otherwise the shape is converted to an
     * Android Path and stroked.
     */
    @Override
    public void draw(Shape s) {
        if (drawTexturePaint(s)) return;
        Path path = PathUtils.toAndroidPath(s);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawArc(new RectF(x, y, x + width, y + height), startAngle, arcAngle, true, paint);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return false;
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgColor, ImageObserver observer) {
        return false;
    }

    /**
     * Only AndroidGlyphVector carries the text or glyph data this class can render; any other
     * GlyphVector is logged and skipped.
     */
    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        if (!(g instanceof AndroidGlyphVector)) {
            JLog.e(TAG, "Can't draw GlyphVector:%s", g.toString());
            return;
        }
        if (g.getNumGlyphs() <= 0) return;
        AndroidGlyphVector glyphVector = (AndroidGlyphVector) g;
        // The first glyph's position offsets the origin: with x = 10 and a first glyph at (2, 0),
        // the text starts at 12. The order of preference is an attributed iterator, then a plain
        // iterator, then stored text, and only then raw glyphs through HBGraphics, which receives
        // the unshifted x and y.
        float[] positions = glyphVector.getGlyphPositions(0, 1, null);
        CharacterIterator ci = glyphVector.getCi();
        if (ci != null) {
            if (ci instanceof AttributedCharacterIterator) {
                drawString(glyphVector, (AttributedCharacterIterator) ci, x + positions[0], y + positions[1]);
            } else {
                String text = BridgeUtils.convertCharacterIterator(ci);
                drawString(text, x + positions[0], y + positions[1]);
            }
        } else if (glyphVector.getText() != null) {
            drawString(glyphVector.getText(), x + positions[0], y + positions[1]);
        } else {
            hbGraphics.drawGlyphVector(this, glyphVector, x, y);
        }
    }

    /**
     * StaticLayout draws its first line with the top at y = 0, and Layout.getLineAscent returns a
     * negative value, so translating by it puts the baseline at y. With an ascent of -12 and y =
     * 100, the top sits at 88 and the baseline at 100. save and restore keep the extra
     * translations from leaking into later calls.
     */
    public void drawLayout(StaticLayout layout, float x, float y) {
        canvas.save();
        canvas.translate(x, y);

        int baseline = layout.getLineAscent(0);
        canvas.translate(0, baseline);

        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawOval(new RectF(x, y, x + width, y + height), paint);
    }

    /**
     * Draws a segment between each pair of neighbouring points and then a closing segment between
     * the first and the last point; nPoints must be at least 1, or the closing segment indexes
     * past the arrays.
     */
    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        for (int i = 0; i < nPoints - 1; i++) {
            drawLine(xPoints[i], yPoints[i], xPoints[i + 1], yPoints[i + 1]);
        }
        drawLine(xPoints[0], yPoints[0], xPoints[nPoints - 1], yPoints[nPoints - 1]);
    }

    /**
     * With nPoints of 0 or 1 the loop draws nothing.
     */
    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        for (int i = 0; i < nPoints - 1; i++) {
            drawLine(xPoints[i], yPoints[i], xPoints[i + 1], yPoints[i + 1]);
        }
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        // no impl
    }

    /**
     * Canvas.drawBitmap applies the given matrix on top of the current canvas matrix, so xform
     * composes with the graphics transform.
     */
    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        drawAndroidImage(img, (bitmap) -> {
            Matrix matrix = MatrixUtils.convertTransformToMatrix(xform);
            canvas.drawBitmap(bitmap, matrix, imagePaint);
        });
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth, arcHeight, paint);
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float)x, (float)y);
    }
    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float)x, (float)y);
    }

    /**
     * Same span-based path as drawString for attributed text, but HBGraphics is never tried. It
     * returns the layout width in pixels, the rounded-up desired width, and leaves the current
     * font changed to the one resolved from the attributes.
     */
    public int drawStringWithoutHBGraphics(AttributedCharacterIterator iterator, float x, float y) {
        String s = BridgeUtils.convertCharacterIterator(iterator);
        List<AttributedData> attributedDataList = BridgeUtils.collectAttributeData(iterator, s);
        SpannableString spannableString = new SpannableString(s);
        BridgeUtils.setSpannableWithAttributeData(spannableString, attributedDataList);
        setFont(BridgeUtils.getFontFromAttributedData(attributedDataList, font));
        StaticLayout layout = createStaticLayout(spannableString, x, y);
        drawLayout(layout, x, y);
        return layout.getWidth();
    }

    @Override
    public void drawString(String str, float x, float y) {
        // HBGraphics gets the first attempt; the fallback draws a single run with y as the
        // baseline, using whatever typeface and size setFont last applied.
        if (drawStringWithHBGraphics(str, x, y)) return;
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawText(str, x, y, paint);
    }
    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // The text is read out of the iterator once, and its attribute runs are collected against
        // that string. The same runs feed HBGraphics or, on fallback, both the spans and the font.
        String s = BridgeUtils.convertCharacterIterator(iterator);
        List<AttributedData> attributedDataList = BridgeUtils.collectAttributeData(iterator, s);
        if (drawStringWithHBGraphics(s, attributedDataList, x, y)) return;

        SpannableString spannableString = new SpannableString(s);
        BridgeUtils.setSpannableWithAttributeData(spannableString, attributedDataList);
        // The font resolved from the attributes, with the current font as fallback, replaces the
        // graphics font for later calls as well; this happens only when HBGraphics declined.
        setFont(BridgeUtils.getFontFromAttributedData(attributedDataList, font));
        StaticLayout layout = createStaticLayout(spannableString, x, y);
        JLog.d(TAG, "text: %s, font: %s(%.2f), x: %.2f, y: %.2f", s, font.getName(), font.getSize2D(), x, y);
        drawLayout(layout, x, y);
    }

    public void drawString(AndroidGlyphVector glyphVector, AttributedCharacterIterator iterator, float x, float y) {
        String s = BridgeUtils.convertCharacterIterator(iterator);

        // Keeps every attribute that is not a TextAttribute, plus only FAMILY, FONT and SIZE;
        // every other TextAttribute is dropped from the runs.
        List<AttributedData> attributedDataList = BridgeUtils.collectAttributeData(iterator, s, (attribute) -> {
            return !(attribute instanceof TextAttribute) ||
                    attribute == TextAttribute.FAMILY ||
                    attribute == TextAttribute.FONT ||
                    attribute == TextAttribute.SIZE;
        });

        // The glyph vector's font is the fallback. The resolved family and size are then stamped
        // onto every run, and the font is set before HBGraphics is tried, so both renderers see
        // one consistent font.
        final Font afterFont = BridgeUtils.getFontFromAttributedData(attributedDataList, glyphVector.getFont());
        for (AttributedData attributedData : attributedDataList) {
            attributedData.addAttribute(TextAttribute.FAMILY, afterFont.getFamily());
            attributedData.addAttribute(TextAttribute.SIZE, afterFont.getSize2D());
        }
        setFont(afterFont);

        if (drawStringWithHBGraphics(s, attributedDataList, x, y)) return;

        SpannableString spannableString = new SpannableString(s);
        BridgeUtils.setSpannableWithAttributeData(spannableString, attributedDataList);
        StaticLayout layout = createStaticLayout(spannableString, x, y);
        JLog.d(TAG, "text: %s, font: %s(%.2f), x: %.2f, y: %.2f", s, afterFont.getName(), afterFont.getSize2D(), x, y);
        drawLayout(layout, x, y);
    }

    /**
     * Mirrors draw(Shape) but fills; a pending TexturePaint is consumed instead.
     */
    @Override
    public void fill(Shape s) {
        if (drawTexturePaint(s)) return;
        Path path = PathUtils.toAndroidPath(s);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    /**
     * useCenter is true, so the filled area is a pie slice bounded by the two radii.
     */
    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawArc(new RectF(x, y, x + width, y + height), startAngle, arcAngle, true, paint);
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawOval(new RectF(x, y, x + width, y + height), paint);
    }

    /**
     * The path starts at point 0, visits every point including point 0 again, and ends with a
     * moveTo that opens an empty contour. Android fills an open contour as if closed, and nPoints
     * must be at least 1.
     */
    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        Path path = new Path();
        path.reset();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 0; i < nPoints; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        path.moveTo(xPoints[0], yPoints[0]);
        canvas.drawPath(path, paint);
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawRect(new RectF(x, y, x + width, y + height), paint);
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth, arcHeight, paint);
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    /**
     * Returns the live paint, so any change the caller makes affects later drawing on this
     * graphics.
     */
    public android.graphics.Paint getAndroidTextPaint() {
        return this.paint;
    }

    @Override
    public Color getBackground() {
        return bgColor;
    }

    public Canvas getCanvas() {
        return this.canvas;
    }

    /**
     * Maps the device-space clip back through the current transform; null when no clip is set or
     * when the transform has no inverse.
     */
    @Override
    public Shape getClip() {
        return untransformShape(usrClip);
    }

    /**
     * For identity or whole-pixel translation, it takes the device clip's bounds and subtracts the
     * translation: a usrClip of Rectangle(15, 25, 100, 50) with transX = transY = 5 gives (10, 20,
     * 100, 50). setFrame rounds non-integer bounds outward to whole pixels. With no clip, r is
     * returned unchanged and must not be null.
     */
    @Override
    public Rectangle getClipBounds(Rectangle r) {
        if (clipState != CLIP_DEVICE) {
            if (transformState <= TRANSFORM_INT_TRANSLATE) {
                Shape s = usrClip;
                if (s instanceof Rectangle) {
                    r.setBounds((Rectangle) s);
                } else {
                    r.setFrame(s.getBounds2D());
                }
                r.translate(-transX, -transY);
            } else {
                Shape clip = getClip();
                r.setFrame(clip.getBounds2D());
            }
        } else {
            if (r == null) {
                throw new NullPointerException("null rectangle parameter");
            }
        }
        return r;
    }

    @Override
    public Rectangle getClipBounds() {
        // Null signals that no user clip is set.
        if (clipState == CLIP_DEVICE) return null;
        return getClipBounds(new Rectangle());
    }

    @Override
    public Color getColor() {
        return fgColor;
    }

    @Override
    public Composite getComposite() {
        return composite;
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return null;
    }

    @Override
    public Font getFont() {
        return font;
    }

    /**
     * Graphics.getFontMetrics() forwards to getFontMetrics(getFont()), which yields an
     * AndroidFontMetrics for the current font.
     */
    @Override
    public FontMetrics getFontMetrics() {
        return super.getFontMetrics();
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        return new AndroidFontMetrics(f);
    }

    /**
     * Built on the first call from the transform and hints current at that moment; nothing in this
     * class clears cachedFRC afterwards.
     */
    @Override
    public FontRenderContext getFontRenderContext() {
        if (cachedFRC == null) {
            AffineTransform frcTX;
            int aa = textAntialiasHint;
            // default text antialiasing follows an enabled shape antialiasing hint
            if (aa == 0 && antialiasHint == 2) {
                aa = 2;
            }

            // Only a scaling or more complex transform reaches the context, and translation is
            // stripped. A scale of 2 with a translation of (10, 5) becomes (2, 0, 0, 2, 0, 0);
            // identity and pure translation give a null transform.
            if (transformState >= TRANSFORM_TRANSLATESCALE) {
                if (transform.getTranslateX() == 0 &&
                        transform.getTranslateY() == 0) {
                    frcTX = transform;
                } else {
                    frcTX = new AffineTransform(transform.getScaleX(),
                            transform.getShearY(),
                            transform.getShearX(),
                            transform.getScaleY(),
                            0.0, 0.0);
                }
            } else {
                frcTX = null;
            }
            cachedFRC = new FontRenderContext(frcTX,
                    SunHints.Value.get(2, aa),
                    SunHints.Value.get(3, fractionalMetricsHint));
        }
        return cachedFRC;
    }

    /**
     * Returns a new Matrix built from the canvas matrix, so changing it does not move the canvas.
     */
    public Matrix getMatrix() {
        return new Matrix(canvas.getMatrix());
    }

    @Override
    public Paint getPaint() {
        return awtPaint;
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return hints.get(hintKey);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return hints;
    }

    /**
     * A stale 0.0 is recomputed from the transform through MatrixUtils.getScaleX. A transform
     * whose horizontal scale is zero is logged and treated as 1.0, so callers never get zero back.
     */
    public double getScaleX() {
        if (scaleX == 0.0) {
            scaleX = MatrixUtils.getScaleX(transform);
            if (scaleX == 0.0) {
                JLog.e(TAG, "Graphics scale is zero");
                scaleX = 1.0;
            }
        }
        return scaleX;
    }

    /**
     * Reports the bitmap's pixel size through the canvas; the transform and the clip do not affect
     * it.
     */
    public RectF getSize() {
        return new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public Stroke getStroke() {
        return stroke;
    }

    /**
     * Returns a copy, so callers cannot change the internal transform without going through the
     * mutators that also update the canvas.
     */
    @Override
    public AffineTransform getTransform() {
        return new AffineTransform(transform);
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        return true;
    }

    /**
     * Public, and replaces both paints outright. Calling it after setup drops stroke settings,
     * shader, Xfermode, alpha and color filter, rebuilding only from the current font and
     * foreground color.
     */
    public void initPaint() {
        this.paint = PaintFactory.create(this.font);
        this.paint.setColor(this.fgColor.getRGB());
        this.imagePaint = PaintFactory.createImagePaint();
    }

    /**
     * A shape whose flag is false and that is an Area gets intersected in place and returned. If
     * neither qualifies, a new Area is built from s1 and intersected with s2. A rectangular result
     * is returned as its Rectangle bounds, so later clip operations can use the rectangle paths.
     */
    public Shape intersectByArea(Shape s1, Shape s2, boolean s1isTemp, boolean s2isTemp) {
        Area a1 = null;
        if (!s1isTemp && (s1 instanceof Area)) {
            a1 = (Area) s1;
            s1 = s2;
        } else if (!s2isTemp && (s2 instanceof Area)) {
            a1 = (Area) s2;
        } else {
            a1 = new Area(s1);
            s1 = s2;
        }
        a1.intersect(s1 instanceof Area ? ((Area) s1) : new Area(s1));
        if (a1.isRectangular()) {
            return a1.getBounds();
        }
        return a1;
    }

    /**
     * For two rectangles the overlap is computed directly; for example (0,0,10,10) and (5,5,10,10)
     * give (5,5,5,5). The result is written into r1 when r1IsTemp is false, else into r2 when
     * s2IsTemp is false, else into a new Rectangle2D.Float.
     */
    public Shape intersectRectShape(Rectangle2D r1, Shape s2, boolean r1IsTemp, boolean s2IsTemp) {
        if (s2 instanceof Rectangle2D) {
            Rectangle2D r2 = (Rectangle2D) s2;
            Rectangle2D out;
            if (!r1IsTemp) {
                out = r1;
            } else if (!s2IsTemp) {
                out = r2;
            } else {
                out = new Rectangle2D.Float();
            }
            double x1 = Math.max(r1.getX(), r2.getX());
            double x2 = Math.min(r1.getX() + r1.getWidth(),
                    r2.getX() + r2.getWidth());
            double y1 = Math.max(r1.getY(), r2.getY());
            double y2 = Math.min(r1.getY() + r1.getHeight(),
                    r2.getY() + r2.getHeight());
            // Disjoint rectangles collapse to the zero rectangle at the origin rather than to one
            // with a negative size.
            if ((x2 - x1) < 0 || (y2 - y1) < 0) {
                // Width or height is less than zero - return empty rectangle
                x1 = y1 = x2 = y2 = 0.0;
            }
            out.setFrameFromDiagonal(x1, y1, x2, y2);
            return out;
        }
        // When the rectangle already contains the other shape's bounds, that shape is the
        // intersection; it is copied only when its flag is true. Any other case falls back to Area
        // arithmetic.
        if (r1.contains(s2.getBounds2D())) {
            return s2IsTemp ? cloneShape(s2) : s2;
        }
        return intersectByArea(r1, s2, r1IsTemp, s2IsTemp);
    }

    public Shape intersectShapes(Shape s1, Shape s2, boolean s1IsTemp, boolean s2IsTemp) {
        // Two integer Rectangles use Rectangle.intersection, which always returns a new Rectangle.
        // Otherwise, whichever side is a Rectangle2D goes first into intersectRectShape, and the
        // flags are swapped along with the operands.
        if (s1 instanceof Rectangle && s2 instanceof Rectangle) {
            Rectangle r1 = (Rectangle) s1;
            return r1.intersection((Rectangle) s2);
        }
        if (s1 instanceof Rectangle2D) {
            return intersectRectShape((Rectangle2D) s1, s2, s1IsTemp, s2IsTemp);
        }
        if (s2 instanceof Rectangle2D) {
            return intersectRectShape((Rectangle2D) s2, s1, s2IsTemp, s1IsTemp);
        }
        return intersectByArea(s1, s2, s1IsTemp, s2IsTemp);
    }

    /**
     * Translation is rounded half up: (2.0, 3.0) gives TRANSFORM_INT_TRANSLATE with transX = 2,
     * while (2.5, 3.0) gives transX = 3 and TRANSFORM_ANY_TRANSLATE, because 2.5 differs from 3.
     * Scale without flip or rotation becomes TRANSFORM_TRANSLATESCALE even when a translation is
     * present; everything else is TRANSFORM_GENERIC.
     */
    public void invalidateTransform() {
        int type = transform.getType();
        if (type == AffineTransform.TYPE_IDENTITY) {
            transformState = TRANSFORM_ISIDENT;
            transY = 0;
            transX = 0;
        } else if (type == AffineTransform.TYPE_TRANSLATION) {
            double m02 = transform.getTranslateX();
            double m12 = transform.getTranslateY();
            transX = (int) Math.floor(m02 + 0.5);
            transY = (int) Math.floor(m12 + 0.5);
            if (m02 == transX &&
                    m12 == transY) {
                transformState = TRANSFORM_INT_TRANSLATE;
            } else {
                transformState = TRANSFORM_ANY_TRANSLATE;
            }
        } else if ((type &
                (AffineTransform.TYPE_FLIP |
                        AffineTransform.TYPE_MASK_ROTATION |
                        AffineTransform.TYPE_GENERAL_TRANSFORM)) == 0)
        {
            transformState = TRANSFORM_TRANSLATESCALE;
            transX = 0;
            transY = 0;
        } else {
            transformState = TRANSFORM_GENERIC;
            transX = 0;
            transY = 0;
        }
    }

    /**
     * Starts from changedHints and overwrites the standard keys with values built from the integer
     * fields. An interpolationHint outside 0 to 2 leaves the interpolation key unset;
     * setRenderingHint calls this only when the map is null.
     */
    public RenderingHints makeHints(Map changedHints) {
        RenderingHints hints = new RenderingHints(changedHints);

        hints.put(SunHints.KEY_RENDERING, SunHints.Value.get(0, renderHint));
        hints.put(SunHints.KEY_ANTIALIASING, SunHints.Value.get(1, antialiasHint));
        hints.put(SunHints.KEY_TEXT_ANTIALIASING, SunHints.Value.get(2, textAntialiasHint));
        hints.put(SunHints.KEY_FRACTIONALMETRICS, SunHints.Value.get(3, fractionalMetricsHint));
        hints.put(SunHints.KEY_TEXT_ANTIALIAS_LCD_CONTRAST, lcdTextContrast);

        Object hintValue = null;
        switch (interpolationHint) {
            case 0:
                hintValue = SunHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
                break;
            case 1:
                hintValue = SunHints.VALUE_INTERPOLATION_BILINEAR;
                break;
            case 2:
                hintValue = SunHints.VALUE_INTERPOLATION_BICUBIC;
                break;
        }

        if (hintValue != null) {
            hints.put(SunHints.KEY_INTERPOLATION, hintValue);
        }

        hints.put(SunHints.KEY_STROKE_CONTROL,
                SunHints.Value.get(8, strokeHint));
        return hints;
    }

    /**
     * The source rectangle uses the requested size, so the top-left width × height region of the
     * bitmap is mapped onto the destination at (x, y).
     */
    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawAndroidImage(img, (bitmap) -> {
            Rect dst = new Rect(x, y, x + width, y + height);
            Rect src = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, src, dst, imagePaint);
        });
    }

    /**
     * bgColor must be non-null. The image paint's color is swapped in only for this draw and
     * restored afterwards, so later image draws keep their previous color.
     */
    @Override
    public boolean drawImage(Image img, int x, int y, Color bgColor, ImageObserver observer) {
        return drawAndroidImage(img, (bitmap) -> {
            int srcColor = imagePaint.getColor();
            imagePaint.setColor(bgColor.getRGB());
            Matrix matrix = new Matrix();
            matrix.postTranslate(x, y);
            canvas.drawBitmap(bitmap, matrix, imagePaint);
            imagePaint.setColor(srcColor);
        });
    }
    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgColor, ImageObserver observer) {
        return drawAndroidImage(img, (bitmap) -> {
            int srcColor = imagePaint.getColor();
            imagePaint.setColor(bgColor.getRGB());
            Rect dst = new Rect(x, y, x + width, y + height);
            Rect src = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, src, dst, imagePaint);
            imagePaint.setColor(srcColor);
        });
    }
    /**
     * Places the bitmap's top-left corner at (x, y) in user space; the canvas matrix then applies
     * the graphics transform.
     */
    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawAndroidImage(img, (bitmap) -> {
            Matrix matrix = new Matrix();
            matrix.postTranslate(x, y);
            canvas.drawBitmap(bitmap, matrix, imagePaint);
        });
    }

    @Override
    public void drawImage(BufferedImage bufferedImage, BufferedImageOp op, int x, int y) {
        drawAndroidImage(bufferedImage, (bitmap) -> {
            canvas.drawBitmap(bitmap, x, y, imagePaint);
        });
    }

    /**
     * As in drawRenderedImage, xform is applied on top of the current canvas matrix.
     */
    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver observer) {
        return drawAndroidImage(img, (bitmap) -> {
            Matrix matrix = MatrixUtils.convertTransformToMatrix(xform);
            canvas.drawBitmap(bitmap, matrix, imagePaint);
        });
    }

    /**
     * Every transform mutator follows the same order: change the AWT transform, reclassify it,
     * then push it to the canvas. Skipping updateCanvas would leave drawing untransformed while
     * the clip queries already use the new transform.
     */
    @Override
    public void rotate(double theta) {
        transform.rotate(theta);
        invalidateTransform();
        updateCanvas();
    }

    @Override
    public void rotate(double theta, double x, double y) {
        transform.rotate(theta, x, y);
        invalidateTransform();
        updateCanvas();
    }

    @Override
    public void scale(double sx, double sy) {
        transform.scale(sx, sy);
        invalidateTransform();
        updateCanvas();
        // The cached scale follows scale() directly: a cached 2 scaled by sx = 1.5 becomes 3. A
        // stale 0.0 stays 0.0 and is recomputed later.
        scaleX *= sx;
    }

    /**
     * restoreToCount drops every clip, and the matrix, applied since the constructor's save. A new
     * save gives the next clip a fresh level to undo, and updateCanvas re-applies the transform
     * that the restore discarded.
     */
    private void restoreCanvas() {
        if (canvasSaveCount > 0) {
            canvas.restoreToCount(canvasSaveCount);
            canvasSaveCount = canvas.save();
            updateCanvas();
        }
    }

    /**
     * The path stays in user space because the canvas matrix maps it. INTERSECT can only narrow
     * the clip, so setClip calls restoreCanvas before this to allow a larger clip.
     */
    private void setCanvasClip(Shape shape) {
        if (shape != null) {
            Path path = PathUtils.toAndroidPath(shape);
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
    }

    private void updateCanvas() {
        canvas.setMatrix(MatrixUtils.convertTransformToMatrix(getTransform()));
    }

    /**
     * Applies to both paints and to HBGraphics. setRenderingHint does not call this, so the
     * antialiasing hint and this flag are set independently.
     */
    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        imagePaint.setAntiAlias(antiAlias);

        hbGraphics.setAntiAlias(antiAlias);
    }

    @Override
    public void setBackground(Color color) {
        bgColor = color;
    }

    public void setBridge(ImageBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * usrClip is replaced rather than intersected, and a null clip clears it. The canvas is reset
     * to the constructor's save before the new clip is applied, because INTERSECT could not
     * otherwise enlarge an earlier, smaller clip.
     */
    @Override
    public void setClip(Shape clip) {
        usrClip = transformShape(clip);
        validateCompClip();

        restoreCanvas();
        setCanvasClip(clip);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClip(new Rectangle(x, y, width, height));
    }

    /**
     * A null color, or the very same object already set as the paint, is ignored; an equal but
     * distinct Color goes through. Setting it clears any shader and a pending texture.
     */
    @Override
    public void setColor(Color color) {
        if (color == null) return;
        if (color == awtPaint) return;
        this.paint.setShader(null);
        isTexturePaint = false;

        fgColor = color;
        awtPaint = color;
        // getRGB carries the color's alpha into the paint. An AlphaComposite then caps it: a color
        // alpha of 200 under a composite alpha of 128 leaves the paint at 128, while 100 under 128
        // keeps 100.
        this.paint.setColor(color.getRGB());

        alpha = color.getAlpha();
        if (composite instanceof AlphaComposite) {
            int alpha = ColorUtils.getAlphaFromComposite(composite);
            if (this.alpha > alpha) {
                this.alpha = alpha;
                this.paint.setAlpha(alpha);
            }
        }
    }

    public void setColorTable(int[] pixels, int width) {
        hbGraphics.setColorTable(pixels, width);
    }

    /**
     * Compared by identity, so passing the current composite again does nothing. Both paints get
     * the matching Xfermode, and alpha is reset from the composite.
     */
    @Override
    public void setComposite(Composite composite) {
        if (this.composite != composite) {
            this.composite = composite;

            Xfermode xfermode = XfermodeUtils.convertCompositeToXfermode(composite);
            this.imagePaint.setXfermode(xfermode);
            this.paint.setXfermode(xfermode);

            alpha = ColorUtils.getAlphaFromComposite(composite);

            // In XOR mode the XOR color becomes both the image paint color and the foreground
            // through setColor. Otherwise the shape paint and the image paint take the composite's
            // alpha, and the image paint is reset to opaque black at that alpha.
            if (composite instanceof XORComposite) {
                Color xorColor = ((XORComposite) composite).getXorColor();
                imagePaint.setColor(xorColor.getRGB());
                setColor(xorColor);
            } else {
                paint.setAlpha(alpha);
                imagePaint.setColor(Color.BLACK.getRGB());
                imagePaint.setAlpha(alpha);
            }
        }
    }

    /**
     * A null font, or the font already set, is ignored. Otherwise the text size and typeface are
     * updated on the paint together.
     */
    @Override
    public void setFont(Font font) {
        if (font == null || font == this.font) return;
        this.font = font;
        paint.setTextSize((float) font.getSize2D());
        paint.setTypeface(FontManager.getTypeface(font));
    }
    /**
     * The provider is registered through a static FontManager call rather than stored on this
     * instance.
     */
    public void setFontProvider(FontProvider provider) {
        FontManager.setFontProvider(provider, false);
    }

    /**
     * A null matrix removes the filter; the filter affects bitmaps only, never shapes or text.
     */
    public void setImageColorFilter(ColorMatrix cm) {
        if (cm == null) {
            this.imagePaint.setColorFilter(null);
        } else {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            this.imagePaint.setColorFilter(filter);
        }
    }

    /**
     * A Color goes through setColor before the null check. Any other paint clears the shader and
     * restores the effective alpha, undoing the 255 that setPaintShader forces. The shader then
     * comes from the gradient interface, from the POI or Batik helpers, or from none; a
     * TexturePaint is deferred to drawTexturePaint.
     */
    @Override
    public void setPaint(Paint paint) {
        if (paint instanceof Color) {
            setColor((Color) paint);
            return;
        }
        if (paint == null) return;
        if (paint == awtPaint)  return;
        awtPaint = paint;
        this.paint.setShader(null);
        this.paint.setAlpha(alpha);
        isTexturePaint = false;
        if (awtPaint instanceof IAndroidGradient) {
            setPaintShader(((IAndroidGradient) awtPaint).getShader());
        } else if (POIUtils.isPOIPaint(paint)) {
            setPaintShader(POIUtils.getShader(awtPaint));
        } else if (BatikUtils.isBatikPaint(paint)) {
            setPaintShader(BatikUtils.getShader(awtPaint));
        } else if (awtPaint instanceof TexturePaint) {
            isTexturePaint = true;
        } else {
            // An unsupported paint is logged but still recorded as awtPaint, and drawing continues
            // with the paint's previous color and no shader.
            JLog.e(TAG, "Error param : %s", paint);
        }
    }

    /**
     * setComposite compares by identity, so this changes nothing when AlphaComposite.SrcOver is
     * already the composite.
     */
    @Override
    public void setPaintMode() {
        setComposite(AlphaComposite.SrcOver);
    }

    public void setRecycleBitmap(boolean recycle) {
        this.recycleBitmap = recycle;
    }

    @Override
    public void setRenderingHint(RenderingHints.Key key, Object value) {
        // An incompatible value is rejected before any field or map entry changes.
        if (!key.isCompatibleValue(value)) {
            throw new IllegalArgumentException(value + " is not compatible with " + key);
        }

        // Only SunHints keys update the integer fields. The LCD contrast value arrives as an
        // Integer, while every other SunHints value contributes its index. Other keys go only into
        // the map.
        if (key instanceof SunHints.Key) {
            int intValue;
            SunHints.Key sunKey = (SunHints.Key) key;
            if (sunKey == SunHints.KEY_TEXT_ANTIALIAS_LCD_CONTRAST) {
                intValue = (Integer) value;
            } else {
                SunHints.Value sunValue = ((SunHints.Value) value);
                intValue = sunValue.getIndex();
            }

            switch (sunKey.getIndex()) {
                case 0: // rendering
                    boolean renderChange = (renderHint != intValue);
                    renderHint = intValue;
                    if (renderChange) {
                        // The interpolation type follows the rendering hint only while no
                        // interpolation hint is set (-1): a rendering index of 2 selects bilinear,
                        // and any other index selects nearest neighbour.
                        if (interpolationHint == -1) {
                            // No explicit interpolation hint, so follow the rendering hint
                            interpolationType =
                                    (intValue == 2
                                            ? INTERPOLATION_BILINEAR
                                            : INTERPOLATION_NEAREST_NEIGHBOR);
                        }
                    }
                    break;
                case 1: // antialiasing
                    boolean aaChange = (antialiasHint != intValue);
                    antialiasHint = intValue;
                    // the stroke state depends on the antialiasing hint
                    if (aaChange) {
                        // Revalidation casts the current stroke to BasicStroke, so an antialiasing
                        // change with a non-BasicStroke set, outside STROKE_CUSTOM, fails with
                        // ClassCastException.
                        if (strokeState != STROKE_CUSTOM) {
                            validateBasicStroke((BasicStroke) stroke);
                        }
                    }
                    break;
                case 2: // text antialiasing
                    textAntialiasHint = intValue;
                    break;
                case 3: // fractional metrics
                    fractionalMetricsHint = intValue;
                    break;
                case 100: // LCD text contrast
                    lcdTextContrast = intValue;
                    break;
                case 8: // stroke control
                    strokeHint = intValue;
                    break;
                case 5: // interpolation
                    interpolationHint = intValue;
                    // An interpolation index of 1 maps to bilinear and 2 to bicubic; any other
                    // index, including 0, maps to nearest neighbour.
                    switch (intValue) {
                        case 1:
                            interpolationType = INTERPOLATION_BILINEAR;
                            break;
                        case 2:
                            interpolationType = INTERPOLATION_BICUBIC;
                            break;
                        default:
                            interpolationType = INTERPOLATION_NEAREST_NEIGHBOR;
                            break;
                    }
                    break;
                case 9: // resolution variant
                    resolutionVariantHint = intValue;
                    break;
                default:
                    break;
            }
        }
        // hints is null here only after close has run, and makeHints rebuilds it from the integer
        // fields.
        if (hints == null) {
            hints = makeHints(null);
        }

        // The raw value is stored as well, so getRenderingHint returns exactly what the caller
        // passed.
        hints.put(key, value);
    }

    /**
     * Replaces the whole map but leaves the integer hint fields and stroke state as they were.
     */
    @Override
    public void setRenderingHints(Map<?, ?> hints) {
        this.hints = new RenderingHints(null);
        this.hints.putAll(hints);
    }

    /**
     * The stroke must be a BasicStroke, or the cast throws. Unknown cap and join values fall
     * through to the default label that shares the first case, giving BUTT and MITER.
     */
    @Override
    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
        BasicStroke bs = (BasicStroke) stroke;
        android.graphics.Paint.Cap cap;
        switch (bs.getEndCap()) {
            default:
            case BasicStroke.CAP_BUTT:
                cap = android.graphics.Paint.Cap.BUTT;
                break;
            case BasicStroke.CAP_ROUND:
                cap = android.graphics.Paint.Cap.ROUND;
                break;
            case BasicStroke.CAP_SQUARE:
                cap = android.graphics.Paint.Cap.SQUARE;
                break;
        }
        paint.setStrokeCap(cap);
        android.graphics.Paint.Join join;
        switch (bs.getLineJoin()) {
            default:
            case BasicStroke.JOIN_MITER:
                join = android.graphics.Paint.Join.MITER;
                break;
            case BasicStroke.JOIN_ROUND:
                join = android.graphics.Paint.Join.ROUND;
                break;
            case BasicStroke.JOIN_BEVEL:
                join = android.graphics.Paint.Join.BEVEL;
                break;
        }

        float[] dashArray = bs.getDashArray();
        // A null or empty dash array removes any path effect. Otherwise Android's DashPathEffect
        // needs at least two intervals, and the phase is carried over unchanged.
        if (ArrayUtils.isNullOrEmpty(dashArray)) {
            if (paint.getPathEffect() != null) {
                paint.setPathEffect(null);
            }
        } else {
            float dashPhase = bs.getDashPhase();
            DashPathEffect pe = new DashPathEffect(dashArray, dashPhase);
            paint.setPathEffect(pe);
        }
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(bs.getMiterLimit());
        // Width and miter limit are in user units, and the canvas matrix scales them like any
        // other geometry.
        paint.setStrokeWidth(bs.getLineWidth());
    }
    @Override
    public void setTransform(AffineTransform transform) {
        // The values are copied into the existing transform object, so copies handed out by
        // getTransform are not affected.
        this.transform.setTransform(transform);
        invalidateTransform();
        updateCanvas();
        scaleX = 0.0; // Force getScaleX() to re-evaluate the transform
    }

    @Override
    public void setXORMode(Color c1) {
        if (c1 == null) {
            throw new IllegalArgumentException("null XORColor");
        }
        // The XOR color is wrapped in an XORComposite and routed through setComposite, which also
        // makes it the foreground color.
        XORComposite xorComposite = new XORComposite(c1, new NullSurfaceData());
        setComposite(xorComposite);
    }

    @Override
    public void shear(double shx, double shy) {
        transform.shear(shx, shy);
        invalidateTransform();
        updateCanvas();
    }

    @Override
    public String toString() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public void transform(AffineTransform tx) {
        // concatenate applies tx before the current transform, so tx works in the current user
        // space.
        this.transform.concatenate(tx);
        invalidateTransform();
        updateCanvas();
        scaleX = 0.0; // Force getScaleX() to re-evaluate the transform
    }

    /**
     * A null shader leaves the paint without one, because setPaint cleared it first. Alpha is
     * forced to 255, since the paint's alpha would otherwise fade the shader's own colors.
     */
    private void setPaintShader(Shader shader) {
        if (shader != null) {
            this.paint.setAlpha(255);
            this.paint.setShader(shader);
        }
    }

    @Override
    public void translate(int x, int y) {
        transform.translate(x, y);
        // Fast path for identity or whole-pixel translation: the offsets are added and the state
        // is recomputed without reading the matrix. With transX = 3, translate(-3, 0) leaves (0,
        // 0), the OR of zero and zero is zero, and the state returns to TRANSFORM_ISIDENT.
        if (transformState <= TRANSFORM_INT_TRANSLATE) {
            transX += x;
            transY += y;
            transformState = (((transX | transY) == 0)
                    ? TRANSFORM_ISIDENT
                    : TRANSFORM_INT_TRANSLATE);
        } else {
            invalidateTransform();
        }
        updateCanvas();
    }

    @Override
    public void translate(double tx, double ty) {
        // Fractional offsets can leave the whole-pixel state, so the double variant always
        // reclassifies.
        transform.translate(tx, ty);
        invalidateTransform();
        updateCanvas();
    }
    /**
     * The bitmap is valid only during execute, because drawAndroidImage closes its AndroidImage
     * right afterwards.
     */
    public interface RenderAction {
        void execute(Bitmap bitmap);
    }

    /**
     * Returns true for AndroidImage, BufferedImageWrapper and BufferedImage, and false for any
     * other type, which is not drawn. A caller's AndroidImage is closed after drawing, so
     * ownership passes to this method.
     */
    private boolean drawAndroidImage(Object image, RenderAction action) {
        AndroidImage androidImage = null;
        Shape lastClip = null;
        AffineTransform lastTransform = null;

        boolean draw = true;
        if (image instanceof AndroidImage) {
            androidImage = (AndroidImage) image;
        } else if (image instanceof BufferedImageWrapper) {
            BufferedImageWrapper wrappedImage = (BufferedImageWrapper) image;
            // The transform is switched before the clip, so the area of interest is read in the
            // render context's user space; both are put back after the draw.
            if (wrappedImage.getRenderContext() != null) {
                lastClip = getClip();
                lastTransform = getTransform();
                Shape newClip = wrappedImage.getRenderContext().getAreaOfInterest();
                setTransform(wrappedImage.getRenderContext().getTransform());
                setClip(newClip);
            }

            // The AndroidImage is detached from the wrapper before the wrapper is closed; this
            // method then closes the image itself once drawing is done.
            androidImage = wrappedImage.getAndroidImage();
            wrappedImage.clearAndroidImage();
            CloseUtils.close(wrappedImage);
        } else if (image instanceof BufferedImage) {
            androidImage = new AndroidImage((BufferedImage) image);
        } else {
            draw = false;
        }

        if (androidImage != null) {
            action.execute(androidImage.getAndroidBitmap());
            CloseUtils.close(androidImage);
        }

        if (lastClip != null) {
            setClip(lastClip);
        }

        if (lastTransform != null) {
            setTransform(lastTransform);
        }
        return draw;
    }
    /**
     * The shape becomes the clip, the TexturePaint supplies an image covering the shape's bounds
     * under a copy of the transform, and that image is drawn at the origin. Transform and clip are
     * then restored, and the texture is cleared, so only one draw uses it.
     */
    private boolean drawTexturePaint(Shape s) {
        if (isTexturePaint && awtPaint instanceof TexturePaint) {
            TexturePaint texturePaint = (TexturePaint) awtPaint;
            Rectangle2D bounds = s.getBounds2D();

            // save the current transform and clip
            AffineTransform lastTransform = getTransform();
            Shape lastClip = getClip();

            setClip(s);
            AffineTransform tx = new AffineTransform(lastTransform);
            AndroidImage androidImage = texturePaint.getAndroidImage(tx, bounds);
            // getAndroidImage receives tx and may adjust it, so the image is drawn under tx rather
            // than under the saved transform.
            setTransform(tx);
            drawImage(androidImage, 0, 0, null);
            CloseUtils.close(androidImage);
            setTransform(lastTransform);
            setClip(lastClip);
            isTexturePaint = false;
            awtPaint = null;
            return true;
        }
        return false;
    }

    // Returns a copy of the shape as a GeneralPath.
    public static Shape cloneShape(Shape s) {
        return new GeneralPath(s);
    }

    // Untransform the device coordinate shape into a user coordinate shape
    // according to the inverse of the current transform.
    // Return null if the current transform cannot be inverted.
    public Shape untransformShape(Shape s) {
        if (s == null) {
            return null;
        }
        // Whole-pixel translations are undone by subtracting transX and transY, which avoids
        // inverting the matrix.
        if (transformState <= TRANSFORM_INT_TRANSLATE) {
            return transformShape(-transX, -transY, s);
        } else {
            try {
                AffineTransform itx = transform.createInverse();
                return transformShape(itx, s);
            } catch (NoninvertibleTransformException e) {
                return null;
            }
        }
    }

    // Transform the user space shape into a device coordinate
    // shape according to the current transform.
    public Shape transformShape(Shape s) {
        if (s == null) return null;
        if (transformState > TRANSFORM_INT_TRANSLATE) {
            return transformShape(transform, s);
        } else {
            // Transform is either identity or integer translate
            return transformShape(transX, transY, s);
        }
    }

    // Transform the user space shape into a device coordinate
    // shape according to the supplied transform.
    public static Shape transformShape(AffineTransform transform, Shape s) {
        if (s == null) return null;
        // Two opposite corners map to two opposite corners when there is no general rotation or
        // shear, so the rectangle can be rebuilt from them. An identity transform still returns a
        // GeneralPath copy, so the result is never the caller's own object.
        if (s instanceof Rectangle2D) {
            if ((transform.getType() & NON_RECTILINEAR_TRANSFORM_MASK) == 0) {
                Rectangle2D r = (Rectangle2D) s;
                double[] matrix = new double[4];
                matrix[0] = r.getX();
                matrix[1] = r.getY();
                matrix[2] = matrix[0] + r.getWidth();
                matrix[3] = matrix[1] + r.getHeight();
                transform.transform(matrix, 0, matrix, 0, 2);
                fixRectangleOrientation(matrix, r);
                return new Rectangle2D.Double(matrix[0], matrix[1], matrix[2] - matrix[0], matrix[3] - matrix[1]);
            }
        }
        if (transform.isIdentity()) {
            return cloneShape(s);
        }
        return transform.createTransformedShape(s);
    }
    // Transform the user space shape into a device coordinate
    // shape according to an integer translation.
    public static Shape transformShape(int tx, int ty, Shape s) {
        if (s == null) return null;
        // Every branch returns a new object: the Rectangle through getBounds, the Rectangle2D as a
        // new Double, and anything else through a translate transform or a GeneralPath copy.
        if (s instanceof Rectangle) {
            Rectangle r = s.getBounds();
            r.translate(tx, ty);
            return r;
        }
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            return new Rectangle2D.Double(r.getX() + tx, r.getY() + ty, r.getWidth(), r.getHeight());
        }
        if (tx != 0 || ty != 0) {
            return AffineTransform.getTranslateInstance(tx, ty).createTransformedShape(s);
        }
        return cloneShape(s);
    }

    // Swap the transformed corner coordinates { x1, y1, x2, y2 } so that
    // they keep the orientation of the given rectangle.
    private static void fixRectangleOrientation(double[] matrix, Rectangle2D r) {
        // With r = (0, 0, 10, 5) under scale(-1, 1), the corners map to x = 0 and x = -10. The
        // mapped width is negative while r's width is positive, so the two x values swap and the
        // caller builds (-10, 0, 10, 5).
        boolean posw = (r.getWidth() > 0.0);
        boolean posm = ((matrix[2] - matrix[0]) > 0.0);
        if (posw != posm) {
            double t = matrix[0];
            matrix[0] = matrix[2];
            matrix[2] = t;
        }
        boolean posh = (r.getHeight() > 0.0);
        boolean posn = ((matrix[3] - matrix[1]) > 0.0);
        if (posh != posn) {
            double t = matrix[1];
            matrix[1] = matrix[3];
            matrix[3] = t;
        }
    }

    /**
     * Any non-null clip counts as CLIP_RECTANGULAR, whatever its shape.
     */
    public void validateCompClip() {
        if (usrClip == null) {
            clipState = CLIP_DEVICE;
            return;
        }
        clipState = CLIP_RECTANGULAR;
    }

    private void validateBasicStroke(BasicStroke bs) {
        // antialiasing hint 2 means antialiasing on
        boolean aa = (antialiasHint == 2);
        // Under identity or translation, antialiased strokes up to SunGraphics2D.MinPenSizeAA wide
        // count as thin. Without antialiasing, the shared defaultStroke or any width up to 1 is
        // thin. A dash array turns thin into thin-dashed, and anything wider is wide.
        if (transformState < TRANSFORM_TRANSLATESCALE) {
            if (aa) {
                if (bs.getLineWidth() <= SunGraphics2D.MinPenSizeAA) {
                    strokeState = bs.getDashArray() == null ? STROKE_THIN : STROKE_THINDASHED;
                } else {
                    strokeState = STROKE_WIDE;
                }
            } else /* !aa */ {
                strokeState = (bs == defaultStroke
                        ? STROKE_THIN
                        : (bs.getLineWidth() <= 1.0f
                        ? (bs.getDashArray() == null
                        ? STROKE_THIN
                        : STROKE_THINDASHED)
                        : STROKE_WIDE));
            }
        } else /* complex transform */ {
            // Estimate the squared scale of the transform, either from the
            // determinant or from the largest singular value.
            double a = transform.getScaleX();
            double b = transform.getShearX();
            double c = transform.getShearY();
            double d = transform.getScaleY();
            double determinant = a * d - b * c;
            double scale;
            if ((transform.getType() & NON_UNIFORM_SCALE_MASK) == 0) {
                scale = Math.abs(determinant);
            } else {
                // For a non-uniform scale(2, 3): A = 4, B = 0, C = 9, the discriminant is 5, and
                // the sigmas are 18 and 8, so scale = 18 / 2 = 9, the square of the larger factor.
                // A uniform scale of 2 takes the determinant instead, giving 4.
                double A = a * a + c * c;
                double B = a * b + c * d;
                double C = b * b + d * d;
                double discriminant = Math.sqrt((A - C) * (A - C) + (2 * B) * (2 * B));
                double sigma1 = A + C + discriminant;
                double sigma2 = A + C - discriminant;
                scale = Math.max(sigma1, sigma2) / 2;
            }
            double penSquare;
            // The squared scale times the squared width gives the pen's squared device size. Width
            // 0.4 under the scale of 9 above gives 1.44; without antialiasing that exceeds the
            // threshold, so the stroke is wide.
            if (bs != defaultStroke) {
                float w = bs.getLineWidth();
                penSquare = scale * (w * w);
            } else {
                penSquare = scale;
            }
            if (penSquare <= (aa ? SunGraphics2D.MinPenSizeAASquared : 1.000000001)) {
                strokeState = bs.getDashArray() == null ? STROKE_THIN : STROKE_THINDASHED;
            } else {
                strokeState = STROKE_WIDE;
            }
        }
    }
}
