/*
 * Renders an SVG picture as an Android bitmap for the AWT-style drawing pipeline. Loading only
 * parses the SVG into a transcoder and records its intrinsic size in bounds. The bitmap is
 * rasterized lazily, on the first draw or getImage call, at a scale matched to the target anchor,
 * and the transcoder is released right after that. The stored alpha is applied when the bitmap is
 * produced, and close resets every field to its initial state.
 */
package org.apache.poi.xslf.draw;

import android.graphics.Bitmap;

import com.vallezo.batik.transcoder.image.BitmapTranscoder;
import com.vallezo.common.util.BitmapUtils;
import com.vallezo.common.util.CloseUtils;
import com.drarorix.android.AndroidImage;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.poi.sl.draw.AndroidBitmapImageRenderer;
import org.apache.poi.sl.draw.IAndroidImageRender;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.util.RectUtils;

public class AndroidSVGImageRenderer implements IAndroidImageRender {

    /**
     * Opacity for the bitmap; 1 leaves it unchanged, and close restores it to 1.
     */
    private double alpha = 1D;
    /**
     * Intrinsic SVG size at origin 0,0, set by loadSvgImage; while it is null, ensureLoadImage
     * does nothing.
     */
    private Rectangle2D bounds;
    private AndroidImage image;
    /**
     * Non-null only from loading until the first rasterization.
     */
    private BitmapTranscoder transcoder;

    @Override
    public boolean canRender(String contentType) {
        // Case-insensitive match against the SVG content type; a null type yields false.
        return PictureData.PictureType.SVG.contentType.equalsIgnoreCase(contentType);
    }

    @Override
    public void loadImage(byte[] imageData, String contentType) throws IOException {
        loadSvgImage(new UnsynchronizedByteArrayInputStream(imageData));
    }

    @Override
    public void loadImage(InputStream imageData, String contentType) throws IOException {
        loadSvgImage(imageData);
    }

    @Override
    public BufferedImage getImage() {
        return getImage(getDimension());
    }

    @Override
    public BufferedImage getImage(Dimension2D size) {
        // Rasterizes to fit the requested size, then clears the field so the caller owns the
        // returned image and a later close will not release it.
        ensureLoadImage(new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight()));
        final AndroidImage image = this.image;
        this.image = null;
        return AndroidBitmapImageRenderer.getImage(image, size);
    }

    @Override
    public Rectangle2D getBounds() {
        return AndroidBitmapImageRenderer.getBounds(bounds);
    }

    @Override
    public boolean drawImage(Graphics2D graphics, Rectangle2D anchor) {
        return drawImage(graphics, anchor, null);
    }

    /**
     * Load Image
     *
     * @param svgImageStream SVG Input stream
     */
    private void loadSvgImage(InputStream svgImageStream) {
        try {
            transcoder = new BitmapTranscoder(svgImageStream);
            final Dimension dimension = transcoder.getSize();
            bounds = new Rectangle2D.Double(0, 0, dimension.width, dimension.height);
        } finally {
            // The stream is closed even when the transcoder fails, so callers must not reuse it
            // afterwards.
            CloseUtils.close(svgImageStream);
        }
    }

    /**
     * Convert {@link BitmapTranscoder} to {@link #image}
     */
    private void ensureLoadImage(Rectangle2D anchor) {
        ensureLoadImage(anchor, 1D);
    }

    /**
     * Load BufferedImage
     *
     * @param anchor anchor
     * @param scale  image detail
     */
    private void ensureLoadImage(Rectangle2D anchor, double scale) {
        if (image == null && bounds != null) {
            if (!RectUtils.isNullOrEmpty(anchor)) {
                // Fits the SVG into the anchor and keeps its aspect ratio: a 100x100 SVG in a
                // 300x150 anchor gives min(3, 1.5) = 1.5, which multiplies any incoming scale.
                scale *= Math.min(anchor.getWidth() / bounds.getWidth(), anchor.getHeight() / bounds.getHeight());
            }
            final Bitmap bitmap = transcoder.getBitmap((float) scale);
            // The transcoder is closed after this single rasterization, so the bitmap becomes the
            // only remaining source.
            CloseUtils.close(transcoder);
            transcoder = null;
            // Only a valid bitmap is wrapped, and any alpha set earlier through setAlpha is
            // applied to it here.
            if (BitmapUtils.isValid(bitmap)) {
                image = new AndroidImage(bitmap);
                image = AndroidBitmapImageRenderer.setAlpha(image, alpha);
            }
        }
    }

    @Override
    public boolean drawImage(Graphics2D graphics, Rectangle2D anchor, Insets clip) {
        // Folds the graphics X scale into the raster scale so the bitmap has enough pixels for the
        // current zoom; with a 1.5x transform and the 1.5 fit above, the SVG is rasterized at
        // 2.25.
        ensureLoadImage(anchor, Math.abs(graphics.getTransform().getScaleX()));
        return AndroidBitmapImageRenderer.drawImage(graphics, image, anchor, clip);
    }

    @Override
    public void close() {
        CloseUtils.close(transcoder);
        CloseUtils.close(image);
        this.alpha = 1D;
        this.transcoder = null;
        this.image = null;
        this.bounds = null;
    }

    @Override
    public void destroy() {
        close();
    }

    @Override
    public void setAlpha(double opacity) {
        alpha = opacity;
        // Also applies the opacity to an image that is already rasterized; the stored value covers
        // one not yet created.
        image = AndroidBitmapImageRenderer.setAlpha(image, opacity);
    }

    @Override
    public Rectangle2D getNativeBounds() {
        return getBounds();
    }
}
