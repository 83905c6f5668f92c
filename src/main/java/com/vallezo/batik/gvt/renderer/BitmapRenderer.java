/*
 * Renders a Batik graphics tree into an Android ARGB_8888 bitmap through an AndroidGraphics2D that
 * draws directly on it. updateOffScreen must run first because it creates the bitmap and the
 * graphics that setTransform, repaint and flush use. The transform held here is applied to each
 * new graphics. repaint paints the tree, flush fills rectangles with white, and getBitmap hands
 * out the result. dispose drops references without recycling the bitmap, so a bitmap taken before
 * dispose stays usable.
 */
package com.vallezo.batik.gvt.renderer;

import android.graphics.Bitmap;

import com.vallezo.common.util.BitmapUtils;
import com.drarorix.android.AndroidGraphics2D;
import com.drarorix.android.font.FontProvider;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.HashMap;

import org.apache.batik.ext.awt.geom.RectListManager;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.renderer.ImageRenderer;

public class BitmapRenderer implements ImageRenderer {

    private static final String TAG = "BitmapRenderer";
    private boolean doubleBuffered;
    private int width;
    private int height;
    private Bitmap bitmap;
    /**
     * Starts empty; setRenderingHints replaces its contents rather than the object, so the
     * instance returned by getRenderingHints stays the live one.
     */
    private RenderingHints hints = new RenderingHints(new HashMap());
    /**
     * Kept here so updateOffScreen can apply the current transform to each new graphics;
     * clearOffScreen resets it to identity.
     */
    private AffineTransform transform = new AffineTransform();
    private GraphicsNode rootNode;
    private AndroidGraphics2D graphics;
    private FontProvider fontProvider;

    public BitmapRenderer() {
    }

    public BitmapRenderer(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }

    @Override
    public void clearOffScreen() {
        transform = new AffineTransform();
        BitmapUtils.recycle(bitmap);
        bitmap = null;
    }

    @Override
    public void dispose() {
        if (graphics != null) {
            graphics.dispose();
        }
        if (hints != null) {
            hints.clear();
        }
        hints = null;
        rootNode = null;
        graphics = null;
        transform = null;
        // Only the reference is cleared, not recycled, so BitmapTranscoder can call getBitmap
        // before dispose and still return the bitmap.
        bitmap = null;
        fontProvider = null;
    }

    @Override
    public void flush() {
        // Covers the full off-screen size recorded by updateOffScreen; before that call width and
        // height are 0, which gives an empty rectangle.
        flush(new Rectangle(0, 0, width, height));
    }

    @Override
    public void flush(Rectangle rect) {
        if (graphics != null) {
            // Saves and restores the current color so that filling with white leaves the color
            // state for later drawing unchanged.
            Color color = graphics.getColor();
            graphics.setColor(Color.WHITE);
            graphics.fill(rect);
            graphics.setColor(color);
        }
    }

    @Override
    public void flush(Collection rect) {
        getTransform();
        for (Object r : rect) {
            // Each shape is reduced to its integer bounding box, so a non-rectangular shape is
            // filled over its whole bounds.
            flush(((Shape) r).getBounds());
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public BufferedImage getOffScreen() {
        return null;
    }

    @Override
    public RenderingHints getRenderingHints() {
        return hints;
    }

    @Override
    public AffineTransform getTransform() {
        // Returns a copy so callers cannot change the stored transform except through
        // setTransform.
        return new AffineTransform(transform);
    }

    @Override
    public GraphicsNode getTree() {
        return rootNode;
    }

    @Override
    public boolean isDoubleBuffered() {
        return doubleBuffered;
    }

    @Override
    public void repaint(RectListManager area) {
        if (area == null) {
            return;
        }

        // Paints the whole tree with the current graphics and its transform.
        rootNode.paint(graphics);
    }

    @Override
    public void repaint(Shape area) {
        if (area == null) {
            return;
        }
        RectListManager rlm = new RectListManager();
        // The area is reduced to its integer bounding box before delegating.
        rlm.add(area.getBounds());
        repaint(rlm);
    }

    @Override
    public void setDoubleBuffered(boolean doubleBuffered) {
        this.doubleBuffered = doubleBuffered;
    }

    @Override
    public void setRenderingHints(RenderingHints hints) {
        this.hints.clear();
        this.hints.add(hints);
    }

    @Override
    public void setTransform(AffineTransform at) {
        // Copies the argument so later changes by the caller do not alter the renderer; graphics
        // must already exist, so updateOffScreen has to run first.
        this.transform = new AffineTransform(at);
        graphics.setTransform(transform);
    }

    @Override
    public void setTree(GraphicsNode treeRoot) {
        this.rootNode = treeRoot;
    }

    @Override
    public void updateOffScreen(int width, int height) {
        this.width = width;
        this.height = height;
        BitmapUtils.recycle(bitmap);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new graphics is created for each bitmap and receives the font provider and the stored
        // transform, so settings carry over only through these fields.
        graphics = new AndroidGraphics2D(bitmap);
        graphics.setFontProvider(fontProvider);
        graphics.setTransform(transform);
    }
}
