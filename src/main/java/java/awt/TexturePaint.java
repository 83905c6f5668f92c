package java.awt;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.PaintFactory;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.BufferedImageWrapper;
import com.drarorix.android.awt.TexturePaintConvert;
import com.drarorix.android.awt.TexturePaintUtils;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.Closeable;

public class TexturePaint implements Paint, java.io.Closeable {
    BufferedImage bufImg;
    double tx, ty;
    double sx, sy;

    /**
     * Constructs a TexturePaint object.
     * @param image the {@code AndroidImage} object used to
     *          texture the Shape
     * @param anchor the {@code Rectangle2D} in user space
     *          used to anchor and replicate the texture
     */
    public TexturePaint(AndroidImage image, Rectangle2D anchor) {
        this(new BufferedImageWrapper(image), anchor);
    }

    public AndroidImage getAndroidImage() {
        // A wrapper hands back its own image; any other image gets a new AndroidImage on every
        // call.
        if (bufImg instanceof BufferedImageWrapper) {
            return ((BufferedImageWrapper) bufImg).getAndroidImage();
        } else {
            return new AndroidImage(bufImg);
        }
    }

    public TexturePaint(BufferedImage txtr,
                        Rectangle2D anchor)
    {
        this.bufImg = txtr;
        tx = anchor.getX();
        ty = anchor.getY();
        // Scale factors are the anchor size over the image size, so a 100x50 anchor over a 50x50
        // image gives sx = 2, sy = 1; the anchor itself is not kept and is rebuilt from these in
        // getAnchorRect.
        sx = anchor.getWidth()  / bufImg.getWidth();
        sy = anchor.getHeight() / bufImg.getHeight();
    }

    public AndroidImage getAndroidImage(AffineTransform xform,  Rectangle2D deviceBounds) {

        TexturePaintConvert convert = TexturePaintUtils.getConvert();
        if (convert.accept(this)) {
            return convert.getAndroidImage(this, deviceBounds, xform);
        }
        // This branch shifts the caller's transform in place by the device origin.
        xform.translate(deviceBounds.getX(), deviceBounds.getY());
        AndroidImage image = getAndroidImage(getAndroidImage(), deviceBounds);
        return image;
    }

    public AndroidImage getAndroidImage(AndroidImage rawImage, Rectangle2D deviceBounds) {

        // With an identity anchor and an image within one pixel of the device bounds, the same
        // rawImage object is returned unchanged and left open.
        if (Double.compare(sx, 1) == 0 && Double.compare(sy, 1) == 0 && Double.compare(tx, 0) == 0  && Double.compare(ty, 0) == 0
                && Math.abs(rawImage.getWidth() - deviceBounds.getWidth()) < 1
                && Math.abs(rawImage.getHeight() - deviceBounds.getHeight()) < 1) {
            return rawImage;
        }

        AndroidImage image = rawImage;
        // After scaling, rawImage is closed, so callers must not use it again unless it was
        // returned.
        if (!(Double.compare(sx, 1) == 0 && Double.compare(sy, 1) == 0 && Double.compare(tx, 0) == 0  && Double.compare(ty, 0) == 0)) {
            // The scaled size is the anchor size, e.g. a 40x30 image with sx = 2, sy = 0.5 gives
            // 80x15.
            image = new AndroidImage(sx * rawImage.getWidth(), sy * rawImage.getHeight());
            android.graphics.Canvas canvas = image.getCanvas();
            // The source starts at the anchor origin truncated to int and runs to the image's
            // right and bottom edges.
            android.graphics.Rect source = new android.graphics.Rect((int) tx, (int)ty, rawImage.getWidth(), rawImage.getHeight());
            android.graphics.Rect target = new android.graphics.Rect(0, 0, image.getWidth(), image.getHeight());
            canvas.drawBitmap(rawImage.getAndroidBitmap(), source, target, PaintFactory.createImagePaint());
            CloseUtils.close(rawImage);
        }

        if (Math.abs(image.getWidth() - deviceBounds.getWidth()) < 1
                && Math.abs(image.getHeight() - deviceBounds.getHeight()) < 1) {
            return image;
        }

        // The result is cut to the device bounds truncated to int; the intermediate image is
        // closed afterwards.
        AndroidImage subImage = image.getSubimage(0, 0, image.getWidth(), image.getHeight(), (int) deviceBounds.getWidth(),(int) deviceBounds.getHeight());
        CloseUtils.close(image);
        return subImage;
    }

    public void close() {
        // The wrapped Android image is closed before the wrapper itself.
        if (bufImg instanceof BufferedImageWrapper) {
            CloseUtils.close(((BufferedImageWrapper) bufImg).getAndroidImage());
        }
        CloseUtils.close(bufImg);
    }



    /**
     * Creates and returns a {@link PaintContext PaintContext} used to
     * generate a tiled image pattern.
     * See the specification of {@link Paint#createContext Paint.createContext}
     * for information about null parameter handling.
     *
     * @param cm the preferred {@link ColorModel ColorModel} which represents the
     *          most convenient format for the caller to receive the pixel data.
     *          If {@code null}, a {@code PaintContext}
     *          using an appropriate {@code ColorModel} is returned.
     * @param deviceBounds the device space bounding box
     *          of the graphics primitive being rendered.
     * @param userBounds the user space bounding box
     *          of the graphics primitive being rendered.
     * @param xform the {@link AffineTransform AffineTransform} from
     *          user space into device space.
     * @param hints the hints that the context object uses to choose
     *          between rendering alternatives.
     * @return the {@code PaintContext} for
     *             generating color patterns.
     * @see Paint
     * @see PaintContext
     * @see ColorModel
     * @see Rectangle
     * @see Rectangle2D
     * @see AffineTransform
     * @see RenderingHints
     */
    public PaintContext createContext(ColorModel cm,
                                      Rectangle deviceBounds,
                                      Rectangle2D userBounds,
                                      AffineTransform xform,
                                      RenderingHints hints)
    {
        AffineTransform xf2;
        if (xform == null) {
            xf2 = new AffineTransform();
        } else {
            // The transform is cloned so the caller's transform keeps its value.
            xf2 = (AffineTransform) xform.clone();
        }
        // Translating before scaling maps image pixel (x, y) to (tx + sx*x, ty + sy*y) in user
        // space.
        xf2.translate(tx, ty);
        xf2.scale(sx, sy);
        return TexturePaintContext.getContext(bufImg, xf2,
                hints, deviceBounds);
    }

    /**
     * Returns a copy of the anchor rectangle which positions
     * the base image that is textured into the Shape.
     *
     * @return the {@code Rectangle2D} anchor rectangle
     *            of this {@code TexturePaint} object
     */
    public Rectangle2D getAnchorRect() {
        return new Rectangle2D.Double(tx, ty,
                sx * bufImg.getWidth(),
                sy * bufImg.getHeight());
    }

    /**
     * Returns the {@code BufferedImage} object texture used to fill
     * the {@link Shape}.
     *
     * @return the {@code BufferedImage} object of this
     *            {@code TexturePaint} object.
     */

    public BufferedImage getImage() {
        return bufImg;
    }

    /**
     * Returns the transparency mode for this {@code TexturePaint}.
     *
     * @return the transparency mode for this {@code TexturePaint}
     *              as an integer value.
     */

    public int getTransparency() {
        return bufImg.getColorModel().getTransparency();
    }
}
