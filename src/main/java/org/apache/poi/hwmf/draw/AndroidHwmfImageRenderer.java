package org.apache.poi.hwmf.draw;

import android.graphics.Bitmap;

import com.vallezo.batik.transcoder.image.BitmapTranscoder;
import com.vallezo.batik.transcoder.image.WMFTranscoder;
import com.vallezo.common.util.BitmapUtils;
import com.vallezo.common.util.CloseUtils;
import com.vallezo.poi.POIFactory;
import com.drarorix.android.AndroidImage;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.apache.poi.common.usermodel.GenericRecord;
import org.apache.poi.hwmf.usermodel.HwmfEmbedded;
import org.apache.poi.sl.draw.AndroidBitmapImageRenderer;
import org.apache.poi.sl.draw.EmbeddedExtractor;
import org.apache.poi.sl.draw.IAndroidImageRender;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.util.Internal;
import org.apache.poi.util.RectUtils;

/**
 * Renders a WMF picture through a bitmap transcoder. The bitmap is created lazily on the first
 * draw or getImage call, and only once per loadImage, because the transcoder is closed right after
 * it.
 */
public class AndroidHwmfImageRenderer implements EmbeddedExtractor, IAndroidImageRender {

    Rectangle2D nativeBounds, bounds;
    AndroidImage image;
    BitmapTranscoder transcoder;
    Charset charset;
    boolean charsetInitialized = false;
    double alpha = 1;

    private void ensureLoadImage(Rectangle2D dstBounds) {
        ensureLoadImage(dstBounds, 1.0);
    }

    /**
     * Paints the .emf/.wmf picture on the graphics context without insets.
     * Use {@link #loadImage(byte[],String)} and {@link #close()} to load/reset a picture,
     * if the underneath .emf/.wmf doesn't change.
     *
     * Note: don't call this method concurrently, as the underlying context and graphics are shared.
     *
     * @param ctx the graphics context
     * @param srcBounds the bounds on the graphics context (the other bound is taken from the image)
     * @return true, if successful, false otherwise
     */
    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D srcBounds) {
        return drawImage(ctx, srcBounds, null);
    }

    @Override
    public Iterable<EmbeddedPart> getEmbeddings() {
        // Returns null rather than an empty iterable, so callers must null-check.
        return null;
    }

    @Override
    public BufferedImage getImage() {
        return getImage(getDimension());
    }

    @Override
    public void loadImage(InputStream is, String contentType) throws IOException {
        // The content type is ignored; every stream is read as WMF.
        loadSvgImage(is);
    }

    private void ensureLoadImage(Rectangle2D targetRect, double targetScale){
        // the transcoder is released after the first bitmap, so there is nothing left to load from
        if(image == null && bounds != null && transcoder != null){
            double scale = targetScale;
            // Fit factor example: target 200x100 and picture bounds 400x400 give min(0.5, 0.25) =
            // 0.25, multiplied by the device scale passed in.
            if (!RectUtils.isNullOrEmpty(targetRect)) {
                // fit image depending on target bounds
                scale *= Math.min(targetRect.getWidth() / bounds.getWidth(), targetRect.getHeight() / bounds.getHeight());
            }
            Bitmap originBitmap = transcoder.getBitmap((float) scale);
            // Only the first call's target and scale decide the bitmap resolution. Later draws at
            // other sizes reuse that bitmap until loadImage is called again.
            CloseUtils.close(transcoder);
            transcoder = null;
            // If the bitmap is invalid, image stays null, and with the transcoder gone every later
            // draw gets a null image.
            if(BitmapUtils.isValid(originBitmap)){
                // set alpha
                AndroidImage temp = new AndroidImage(originBitmap);
                temp = AndroidBitmapImageRenderer.setAlpha(temp, alpha);
                image = temp;
            }
        }
    }

    /**
     * Constructs an Iterable, which creates an EmbeddedPart on calling next.
     * The data is retrieved on the fly to save memory
     */
    @Internal
    public static Iterable<EmbeddedPart> getEmbeddings(final Iterable<HwmfEmbedded> it) {
        // Each iterator() call starts its own counter at 1, giving names embed_1, embed_2 and so
        // on. Raw data is only read when the part's data supplier is invoked.
        return () -> {
            final Iterator<HwmfEmbedded> embit = it.iterator();
            final int[] idx = {1};

            return new Iterator<EmbeddedPart>() {
                @Override
                public EmbeddedPart next() {
                    EmbeddedPart ep = new EmbeddedPart();
                    HwmfEmbedded he = embit.next();
                    ep.setData(he::getRawData);
                    ep.setName("embed_" + idx[0]++ + he.getEmbeddedType().extension);
                    return ep;
                }

                @Override
                public boolean hasNext() {
                    return embit.hasNext();
                }
            };
        };
    }

    /**
     * Draws a scaled .emf/.wmf picture on the graphics context.
     * Use {@link #loadImage(byte[],String)} and {@link #close()} to load/reset a picture,
     * if the underneath .emf/.wmf doesn't change.
     *
     * Note: don't call this method concurrently, as the underlying context and graphics are shared.
     *
     * @param ctx the graphics context
     * @param dstBounds the bounds on the graphics context (the other bound is taken from the image)
     * @param ltrbInset the insets with values between 0 and 100000 for left, top, right, bottom
     * @return true, if successful, false otherwise
     */
    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D dstBounds, Insets ltrbInset) {
        // The device X scale makes the bitmap match output resolution. abs keeps the factor
        // positive for mirrored transforms.
        double scale = Math.abs(ctx.getTransform().getScaleX());

        ensureLoadImage(dstBounds, scale);
        return AndroidBitmapImageRenderer.drawImage(ctx,image,dstBounds,ltrbInset);
    }

    /**
     * Retrieves a scaled image of the emf/wmf picture
     *
     * Use {@link #loadImage(byte[],String)} and {@link #close()} to load/reset a picture,
     * if the underneath .emf/.wmf doesn't change.
     *
     * Note: don't call this method concurrently, as the underlying context and graphics are shared.
     *
     * @param dstSize             the size of the resulting image
     * @return the scaled image
     */
    @Override
    public BufferedImage getImage(Dimension2D dstSize) {
        // getImage hands the bitmap to the caller and clears the field. A second call without a
        // new loadImage cannot rebuild it, since the transcoder is already null.
        ensureLoadImage(new Rectangle2D.Double(0, 0, dstSize.getWidth(), dstSize.getHeight()));
        AndroidImage temp = image;
        image =null;
        return AndroidBitmapImageRenderer.getImage(temp,dstSize);
    }

    @Override
    public void loadImage(byte[] data, String contentType) throws IOException {
        loadSvgImage(new ByteArrayInputStream(data));
    }

    /**
     * Calculates the outer bounds of the image,
     * so that the drawn image bounds are smaller/bigger by the given negative/positive insets
     */
    @Internal
    public static Rectangle2D getOuterBounds(Rectangle2D imgBounds, Insets ltrbInset) {
        // Insets are in 1/100000 of the outer size. Example: width 80 with left and right 10000
        // each gives 80 / 0.8 = 100, and x moves left by 0.1 * 100 = 10. Insets summing to 100000
        // divide by zero.
        double dx = imgBounds.getWidth() / ((100000d-ltrbInset.left-ltrbInset.right)/100000d);
        double dy = imgBounds.getHeight() / ((100000d-ltrbInset.top-ltrbInset.bottom)/100000d);
        double dtx = imgBounds.getX()-ltrbInset.left / 100000.0*dx;
        double dty = imgBounds.getY()-ltrbInset.top / 100000.0*dy;
        return new Rectangle2D.Double(dtx, dty, dx, dy);
    }

    private void loadSvgImage(InputStream is) {
        WMFTranscoder reader = null;
        try {
            // Failures are only logged, never thrown, so loadImage returns normally. The
            // transcoder or bounds from an earlier load may then remain.
            reader = new WMFTranscoder(is);
            transcoder = new BitmapTranscoder(reader.getInput());
            Dimension prefBounds = transcoder.getSize();
            bounds = new Rectangle2D.Double(0, 0, prefBounds.width, prefBounds.height);
        } catch (Exception e) {
            POIFactory.printPOIThrowable(e);
        } finally {
            // The caller's stream is always closed here, also on failure.
            CloseUtils.close(is);
            CloseUtils.close(reader);
        }
    }

    @Override
    public boolean canRender(String contentType) {
        // Only the WMF content type is accepted, compared case-insensitively.
        return PictureData.PictureType.WMF.contentType.equalsIgnoreCase(contentType);
    }

    @Override
    public void close() {
        CloseUtils.close(transcoder);
        CloseUtils.close(image);
        // Resets alpha so the next loaded picture starts fully opaque.
        alpha = 1d;
        charset = null;
        transcoder = null;
        nativeBounds = null;
        image = null;
        bounds = null;
    }

    @Override
    public void destroy() {
        close();
    }

    @Override
    public Rectangle2D getBounds() {
        return AndroidBitmapImageRenderer.getBounds(bounds);
    }

    @Override
    public GenericRecord getGenericRecord() {
        return null;
    }

    @Override
    public Rectangle2D getNativeBounds() {
        // Falls back to the transcoder-derived bounds while nativeBounds is unset.
        return (nativeBounds == null) ? getBounds() : nativeBounds;
    }

    @Override
    public void setAlpha(double alpha) {
        this.alpha = alpha;
        // The stored alpha is also applied to a bitmap created later. Here it is applied to the
        // current image, which may be null.
        image = AndroidBitmapImageRenderer.setAlpha(image,alpha);
    }

    @Override
    public void setDefaultCharset(Charset charset) {
        this.charset = charset;
        this.charsetInitialized = true;
    }

    @Override
    public boolean useDeviceBounds() {
        return true;
    }
}
