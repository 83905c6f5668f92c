/*
 * Decodes picture bytes into an AndroidImage, using TiffUtils for TIFF and ImageUtils for
 * everything else, and draws or returns it through the renderer interface. The held image serves
 * one use: the static drawImage closes it after drawing, and both getImage methods clear the field
 * before handing it out. With caching enabled, each load also keeps the raw bytes and content type
 * for getCachedImage; close and setCacheInput(false) drop them.
 */
package org.apache.poi.sl.draw;

import android.graphics.Bitmap;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.poi.util.TiffUtils;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.BufferedImageWrapper;
import com.drarorix.android.util.ImageUtils;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.stream.Stream;

import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.util.IOUtils;

public class AndroidBitmapImageRenderer implements IAndroidImageRender {

    private static final Logger LOG = LogManager.getLogger(BitmapImageRenderer.class);
    /**
     * canRender compares content types against this list without regard to case.
     */
    public static final PictureData.PictureType[] ALLOWED_TYPES = {
            PictureData.PictureType.JPEG, PictureData.PictureType.JPG, PictureData.PictureType.PNG,
            PictureData.PictureType.BMP, PictureData.PictureType.GIF, PictureData.PictureType.TIFF
    };


    private static final String UNSUPPORTED_IMAGE_TYPE = "Unsupported Image Type";

    /**
     * The current image: null before any load, after a getImage call, or after close.
     */
    protected AndroidImage image;

    private boolean doCache;

    private byte[] cachedImage;

    private String cachedContentType;

    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D bounds) {
        return this.drawImage(ctx, bounds, null);
    }

    @Override
    public Rectangle2D getBounds() {
        return getBounds(image);
    }

    /**
     * Hands the image over and clears the field, so a later close no longer closes it.
     */
    @Override
    public BufferedImage getImage() {
        AndroidImage image = this.image;
        this.image = null;
        return image != null ? new BufferedImageWrapper(image) : null;
    }

    @Override
    public void loadImage(final InputStream is, String contentType)
            throws IOException {
        // When caching, the stream is read fully into memory once, and the decoder reads a new
        // stream over those bytes because the original has been consumed.
        InputStream clonedIs = is;
        if (doCache) {
            UnsynchronizedByteArrayOutputStream bos = new UnsynchronizedByteArrayOutputStream();
            IOUtils.copy(is, bos);
            cachedImage = bos.toByteArray();
            cachedContentType = contentType;
            clonedIs = bos.toInputStream();
        }
        this.image = readImage(clonedIs, contentType);
    }

    @Override
    public void setAlpha(double alpha) {
        this.image = setAlpha(this.image, alpha);
    }


    /**
     * Gives the pixel size at origin 0,0, or an empty rectangle when there is no image.
     */
    public static Rectangle2D getBounds(AndroidImage image) {
        return (image == null)
                ? new Rectangle2D.Double()
                : new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
    }

    /**
     * Changes the image in place and returns the same object; null passes through.
     */
    public static AndroidImage setAlpha(AndroidImage img, double alpha) {
        if (img == null) {
            return null;
        }
        img.setAlpha(alpha);
        return img;
    }


    /**
     * Draws the current image into the specified context, stretched so that the
     * part left after cropping by the insets fills the bounding rectangle.
     *
     * @param graphics     the context (graphics) to draw into
     * @param bounds       the bounding rectangle
     * @param srcInName    the srcRect:inner element, may be null
     * @return true if an image was rendered
     */
    @Override
    public boolean drawImage(Graphics2D graphics, Rectangle2D bounds, Insets srcInName) {
        return drawImage(graphics, image, bounds, srcInName);
    }

    // Insets are given in 1/1000 of a percent; the image is closed after drawing.
    public static boolean drawImage(Graphics2D graphics, AndroidImage image, Rectangle2D bounds, Insets insets) {
        if (image == null) {
            return false;
        }
        Insets clip;
        boolean clipFlag;
        // Without insets there is no crop and no clipping, and the whole image is stretched to the
        // bounds.
        if (insets == null) {
            clip = new Insets(0, 0, 0, 0);
            clipFlag = false;
        } else {
            clip = insets;
            clipFlag = true;
        }

        int iw = image.getWidth();
        int ih = image.getHeight();


        double scaleX = (bounds.getWidth() / ((100000 - clip.left - clip.right) / 100000d * iw));
        double scaleY = (bounds.getHeight() / ((100000 - clip.top - clip.bottom) / 100000d * ih));
        double posX = (bounds.getX() - (iw * scaleX * clip.left / 100000));
        double posY = (bounds.getY() - (ih * scaleY * clip.top / 100000));

        AffineTransform at = new AffineTransform(scaleX, 0, 0, scaleY, posX, posY);
        // The previous clip is restored after drawing, so only this draw is clipped to the bounds.
        Shape oldClip = graphics.getClip();
        if (clipFlag) {
            graphics.clip(bounds.getBounds2D());
        }
        graphics.drawRenderedImage(image, at);
        graphics.setClip(oldClip);
        CloseUtils.close(image);
        return true;
    }

    /**
     * Turns null bounds into an empty rectangle.
     */
    public static Rectangle2D getBounds(Rectangle2D bounds) {
        return (bounds == null) ? new Rectangle2D.Double() : bounds;
    }

    /**
     * Return an image with the given size.
     *
     * @param size the requested size of the image
     */
    @Override
    public BufferedImage getImage(Dimension2D size) {
        AndroidImage image = this.image;
        this.image = null;
        return getImage(image, size);
    }

    /**
     * Return an image with the given size.
     *
     * @param size the requested size of the image
     */
    public static BufferedImage getImage(AndroidImage image, Dimension2D size) {
        if (image == null) {
            return null;
        }
        int bw = image.getWidth(null);
        int bh = image.getHeight(null);

        int width = (int) (size.getWidth() + 0.5);
        int height = (int) (size.getHeight() + 0.5);

        if (bw == width && bh == height) {
            return new BufferedImageWrapper(image);
        }

        Bitmap bitmap = Bitmap.createScaledBitmap(image.getAndroidBitmap(), width, height, true);
        CloseUtils.close(image);
        return new BufferedImageWrapper(new AndroidImage(bitmap));
    }

    /**
     * Null data is ignored and leaves any previous image in place; the cache keeps a clone, so
     * later changes to the caller's array do not alter it.
     */
    @Override
    public void loadImage(final byte[] data, String contentType) throws IOException {
        if (data == null) {
            return;
        }
        if (doCache) {
            cachedImage = data.clone();
            cachedContentType = contentType;
        }
        this.image = readImage(new UnsynchronizedByteArrayInputStream(data), contentType);
    }

    private AndroidImage readImage(InputStream data, String contentType) {
        // The TIFF content type is matched without regard to case; every other type goes to the
        // general decoder.
        if (PictureData.PictureType.TIFF.contentType.equalsIgnoreCase(contentType)) {
            return TiffUtils.read(data);
        } else {
            return ImageUtils.read(data);
        }
    }

    @Override
    public boolean canRender(String contentType) {
        return Stream.of(ALLOWED_TYPES).anyMatch(t -> t.contentType.equalsIgnoreCase(contentType));
    }

    /**
     * Also turns caching off, so it must be enabled again before the next load if the raw bytes
     * are wanted.
     */
    @Override
    public void close() {
        CloseUtils.close(image);
        cachedImage = null;
        image = null;
        doCache = false;
        cachedContentType = null;
    }

    @Override
    public void destroy() {
        close();
    }

    @Override
    public String getCachedContentType() {
        return cachedContentType;
    }

    @Override
    public byte[] getCachedImage() {
        return cachedImage;
    }

    /**
     * Same as getBounds: the current image's pixel size, or an empty rectangle when none is held.
     */
    @Override
    public Rectangle2D getNativeBounds() {
        return getBounds();
    }

    /**
     * Turning caching off discards any cached bytes and content type straight away, while turning
     * it on affects only later loads.
     */
    @Override
    public void setCacheInput(boolean cache) {
        doCache = cache;
        if (!cache) {
            cachedContentType = null;
            cachedImage = null;
        }
    }
}
