/*
 * Lays out and draws a LaTeX formula through FormulaRender. loadImage parses JSON into a Latex
 * object, sets text size and colour, lays the formula out and stores its size plus insets as
 * bounds. drawImage scales to fit a target rectangle: on an AndroidGraphics2D it draws a rendered
 * bitmap straight onto the canvas, otherwise it renders into a new bitmap and passes it to
 * Graphics2D. A formula must be loaded before drawing; with no formula, or after destroy,
 * drawImage returns false. close clears the formula and bounds, and destroy also releases the
 * renderer.
 */
package com.vallezo.poi.latex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.fastjson.JSON;
import com.vallezo.common.util.FileUtils;
import com.vallezo.common.util.PaintFactory;
import com.vallezo.engine.sdk.formula.FormulaRender;
import com.vallezo.engine.sdk.formula.FormulaSize;
import com.vallezo.engine.sdk.formula.FormulaType;
import com.drarorix.android.AndroidGraphics2D;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.BufferedImageWrapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.latex.Latex;
import org.apache.poi.latex.LatexRender;
import org.apache.poi.sl.draw.IAndroidImageRender;
import org.apache.poi.util.RectUtils;

public class AndroidLatexRender extends LatexRender implements IAndroidImageRender {

    /**
     * Unscaled formula size including insets from the last successful layout; null before loading
     * and after close.
     */
    public Rectangle2D bounds;
    public FormulaRender formulaRender = new FormulaRender();
    public Paint paint = PaintFactory.createImagePaint();

    public AndroidLatexRender() {
        formulaRender.setPadding(0);
    }


    @Override
    public void close() {
        latex = null;
        bounds = null;
    }

    @Override
    public void destroy() {
        close();
        if (formulaRender != null) {
            formulaRender.release();
            formulaRender = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Releases the renderer if destroy was never called; destroy is safe to repeat because it
        // nulls formulaRender.
        destroy();
    }

    @Override
    public Rectangle2D getNativeBounds() {
        return bounds;
    }

    /**
     * Uses the smaller axis ratio so the whole formula fits and keeps its aspect ratio. Example:
     * native 200x50 into 100x100 gives x 0.5 and y 2, so 0.5. Returns 1 when either rectangle is
     * null or empty.
     */
    public final float fitScale(Rectangle2D bounds) {
        if (RectUtils.isNullOrEmpty(bounds) || RectUtils.isNullOrEmpty(this.bounds)) {
            return 1;
        }
        double xScale = bounds.getWidth() / this.bounds.getWidth();
        double yScale = bounds.getHeight() / this.bounds.getHeight();
        return (float) Math.min(xScale, yScale);
    }

    @Override
    public boolean supportScale() {
        // Scaling re-renders at a larger text size instead of stretching a fixed image.
        return true;
    }

    @Override
    public BufferedImage getImage() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D bounds) {
        return drawImage(ctx, bounds, null);
    }

    @Override
    public boolean drawImage(Graphics2D ctx, float fillScale) {
        if (formulaRender == null || latex == null) {
            return false;
        }
        // This text size stays set on the renderer for later render calls.
        formulaRender.setTextSize(latex.fontSize * fillScale);
        if (ctx instanceof AndroidGraphics2D) {
            Canvas canvas = ((AndroidGraphics2D)ctx).getCanvas();
            Bitmap image = formulaRender.render(latex.content, FormulaType.LaTeX);
            if (image != null && !image.isRecycled()) {
                canvas.drawBitmap(image, latex.insets.left * fillScale, latex.insets.top * fillScale, paint);
            }
        } else {
            // The bitmap is sized from the scaled bounds, truncated to int; for example, 120x40 at
            // scale 1.5 gives 180x60. The formula is drawn at the scaled left and top inset.
            Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0,
                    this.bounds.getWidth() * fillScale,
                    this.bounds.getHeight() * fillScale);
            Bitmap image = Bitmap.createBitmap((int) bounds.getWidth(), (int) bounds.getHeight(), Bitmap.Config.ARGB_8888);
            formulaRender.render(image, latex.insets.left * fillScale, latex.insets.top * fillScale, latex.content, FormulaType.LaTeX);
            if (image != null && !image.isRecycled()) {
                ctx.drawImage(new BufferedImageWrapper(new AndroidImage(image)), null, null);
            }
        }
        return true;
    }

    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D bounds, Insets insets) {
        // The insets argument is ignored; the formula's own insets are applied in the scaled draw,
        // which also checks for a missing formula.
        if (formulaRender == null) {
            return false;
        }
        return drawImage(ctx, fitScale(bounds));
    }

    @Override
    public void loadImage(InputStream is, String extension) throws IOException {
        loadImage(FileUtils.readContentFromStream(is));
    }

    @Override
    public void loadImage(byte[] data, String extension) throws IOException {
        // Decodes the bytes with the platform default charset before JSON parsing.
        loadImage(new String(data));
    }

    @Override
    public void loadImage(String content) {
        loadImage(JSON.parseObject(content, Latex.class));
    }

    @Override
    public void loadImage(Latex latex) {
        try {
            // Falls back to black when the formula has no foreground colour.
            int foreground = latex.foreground == null ? Color.BLACK.getRGB() : latex.foreground.getRGB();
            this.latex = latex;
            formulaRender.setTextSize(latex.fontSize);
            formulaRender.setForeground(foreground);
            FormulaSize size = formulaRender.layout(latex.content, FormulaType.LaTeX);
            // Example: a layout of 100x30 with insets of 5 on the left and right and 2 on the top
            // and bottom gives bounds of 110x34.
            int w = latex.insets.left + latex.insets.right;
            int h = latex.insets.top + latex.insets.bottom;
            bounds = new Rectangle2D.Double(0, 0, size.getWidth() + w, size.getHeight() + h);
        } catch (Exception ex) {
            // Parse and layout failures are logged, not thrown; if layout fails, bounds keep their
            // earlier value.
            LOG.atError().withThrowable(ex).log();
        }
    }

    @Override
    public BufferedImage getImage(Dimension2D dimension2D) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAlpha(double alpha) {
        // not support alpha
    }
}
