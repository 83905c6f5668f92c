/*
 * Turns a POI texture fill into an Android image plus a drawing transform, so that a shape's
 * picture fill can be painted on an Android canvas. The entry point casts the paint and loads its
 * bitmap, either reusing a wrapped Android image or copying the raster. If the fill rotates with
 * its shape, or there is no shape, it scales the bitmap to the bounds with the fill offset.
 * Otherwise it cancels the shape's rotation, crops by insets, stretches into the rotated bounds
 * and may swap in a tiling transform. The caller's AffineTransform is changed in place, and each
 * image that gets replaced is closed.
 */
package org.apache.poi.services;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.PaintFactory;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.BufferedImageWrapper;
import com.drarorix.android.awt.TexturePaintConvert;
import com.drarorix.android.util.BridgeUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

import org.apache.poi.sl.draw.DrawTexturePaint;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.util.Dimension2DDouble;

public class DrawTexturePaintConvert implements TexturePaintConvert {
    /**
     * Insets equal to this all-zero value are treated the same as having no insets, so no cropping
     * is done.
     */
    private static final Insets2D INSETS_EMPTY = new Insets2D(0, 0, 0, 0);
    @Override
    public AndroidImage getAndroidImage(TexturePaint awtPaint, Rectangle2D graphicsBounds, AffineTransform at) {
        // Callers must check accept first: any other TexturePaint subtype fails this cast with a
        // ClassCastException.
        return getAndroidImage((DrawTexturePaint) awtPaint, graphicsBounds, at);
    }

    public AndroidImage getAndroidImage(DrawTexturePaint awtPaint, Rectangle2D graphicsBounds, AffineTransform at) {
        PaintStyle.TexturePaint tPaint = awtPaint.getFill();
        Shape shape = awtPaint.getAwtShape();
        AndroidImage image = getAndroidImage(awtPaint);
        // A fill that turns with the shape, or one with no shape to measure, only needs scaling to
        // the bounds, so the rotation handling below is skipped.
        if (tPaint.isRotatedWithShape() || shape == null) {
            return getAndroidImage(image, graphicsBounds, at, tPaint.getOffset());
        }
        // cf is a copy of at with the translation removed, leaving only the scale/rotation/shearing parts
        AffineTransform cf = new AffineTransform(at);
        cf.preConcatenate(AffineTransform.getTranslateInstance(-cf.getTranslateX(), -cf.getTranslateY()));
        // Mapping the unit x-vector through the translation-free transform gives the rotated
        // x-axis. For example, a 90° rotation maps (1,0) to (0,1), and atan2(1,0) gives rot = π/2.
        final Point2D.Double pt = new Point2D.Double(1, 0);
        cf.transform(pt, pt);
        final double rot = Math.atan2(pt.getY(), pt.getX());
        if (rot != 0) {
            // Rotating the caller's transform back by -rot around the bounds centre keeps the
            // texture upright while the shape itself stays rotated.
            at.rotate(-rot, graphicsBounds.getCenterX(), graphicsBounds.getCenterY());
        }
        // The shape is turned by the same angle around the same centre, so rotRect is its bounding
        // box in the texture's upright frame.
        AffineTransform rotTx = AffineTransform.getRotateInstance(rot, graphicsBounds.getCenterX(), graphicsBounds.getCenterY());
        Shape rotBounds = rotTx.createTransformedShape(shape);
        Rectangle2D rotRect = rotBounds.getBounds2D();
        Dimension2DDouble dim = new Dimension2DDouble();
        dim.setSize(rotRect.getWidth(), rotRect.getHeight());
        // Moves the drawing origin to the top-left corner of that upright box, where the image's
        // (0,0) will land.
        at.translate(rotRect.getX(), rotRect.getY());
        // Applies crop and stretch against rotRect, so a stretched image matches the upright box
        // rather than the graphics bounds.
        image = getAndroidImage(awtPaint, image, rotRect);
        Point2D scale = tPaint.getScale();
        if (scale != null) {
            // The tiled transform is built from a clone of the current transform. The
            // identity-then-concatenate step loads the result back into the caller's own object,
            // because callers read the transform through that reference.
            AffineTransform tx = awtPaint.getTiledInstance(rotRect, (AffineTransform) at.clone());
            at.setToIdentity();
            at.concatenate(tx);
        }
        return image;
    }

    /**
     * Inset and stretch values are in 1/100000 units of the size. For example, insets.left =
     * 10_000 on a 200-pixel-wide image gives a crop start of x = 0.1 * 200 = 20.
     */
    public AndroidImage getAndroidImage(DrawTexturePaint awtPaint, AndroidImage image, Rectangle2D graphicsBounds) {
        PaintStyle.TexturePaint tPaint = awtPaint.getFill();
        Insets2D insets = tPaint.getInsets();
        Insets2D stretch = tPaint.getStretch();
        // With no effective insets and no stretch, the image is returned untouched and nothing is
        // closed.
        if ((insets == null || INSETS_EMPTY.equals(insets)) && stretch == null) {
            return image;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        AndroidImage childImage;
        if (insets != null && !INSETS_EMPTY.equals(insets)) {
            // Negative insets are clamped to 0, so cropping can only shrink the image, never pad
            // it.
            final int x = (int) (Math.max(insets.left, 0d) / 100_000 * w);
            final int y = (int) (Math.max(insets.top, 0d) / 100_000 * h);
            final int ww = (int) ((100_000 - Math.max(insets.left, 0d) - Math.max(insets.right, 0d)) / 100_000 * w);
            final int hh = (int) ((100_000 - Math.max(insets.top, 0d) - Math.max(insets.bottom, 0d)) / 100_000 * h);
            // The image is cropped only when the integer crop differs from the full image; for
            // example, tiny insets that truncate to x = 0 and ww = w leave it as is.
            if (x != 0 || y != 0 || ww != w || hh != h) {
                childImage = image.getSubimage(x, y, ww, hh);
                CloseUtils.close(image);
                image = childImage;
            }
        }
        if (stretch != null) {
            RectangularShape rShape = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
            // The target rectangle is inside a canvas the size of the bounds. For bounds of 100x50
            // and a zero stretch it is (0, 0, 100, 50); with stretch.left = 10_000 it starts at x
            // = 10 and is 90 wide.
            RectangularShape tRect = new Rectangle2D.Double(
                    stretch.left / 100_000 * graphicsBounds.getWidth(),
                    stretch.top / 100_000 * graphicsBounds.getHeight(),
                    (100_000 - stretch.left - stretch.right) / 100_000 * graphicsBounds.getWidth(),
                    (100_000 - stretch.top - stretch.bottom) / 100_000 * graphicsBounds.getHeight()
            );

            childImage = new AndroidImage(graphicsBounds.getWidth(), graphicsBounds.getHeight());
            Graphics2D g = childImage.createGraphics();
            // The canvas is cleared to transparent first, so any area outside the stretch
            // rectangle stays clear; switching back to SrcOver then lets the image blend normally.
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(0, 0, childImage.getWidth(), childImage.getHeight());
            g.setComposite(AlphaComposite.SrcOver);
            AffineTransform at = new AffineTransform();
            // Read from the last step back: the image centre moves to the origin, is scaled by
            // target size over image size, and is then moved to the target centre.
            at.translate(tRect.getCenterX(), tRect.getCenterY());
            at.scale(tRect.getWidth() / rShape.getWidth(), tRect.getHeight() / rShape.getHeight());
            at.translate(-rShape.getCenterX(), -rShape.getCenterY());
            g.drawRenderedImage(image, at);
            g.dispose();
            CloseUtils.close(image);
            image = childImage;
        }
        return image;
    }

    /**
     * Returns null when the bounds have NaN width or height. In every other case the caller's
     * transform is translated to the bounds origin, even when the image is returned unchanged.
     */
    public AndroidImage getAndroidImage(AndroidImage image, Rectangle2D graphicsBounds, AffineTransform at, Point2D fillPointOffset) {
        if (Double.isNaN(graphicsBounds.getWidth()) || Double.isNaN(graphicsBounds.getHeight())) {
            return null;
        }
        at.translate(graphicsBounds.getX(), graphicsBounds.getY());
        // An image within one pixel of the bounds size, with no offset, is used directly, which
        // avoids a copy.
        if (Math.abs(image.getWidth() - graphicsBounds.getWidth()) < 1 && Math.abs(image.getHeight() - graphicsBounds.getHeight()) < 1
                && (fillPointOffset == null || Double.compare(fillPointOffset.getX(), 0) == 0
                && Double.compare(fillPointOffset.getY(), 0) == 0)) {
            return image;
        }
        //scaled image
        AndroidImage scaledImage = new AndroidImage(graphicsBounds.getWidth(), graphicsBounds.getHeight());
        Canvas canvas = scaledImage.getCanvas();
        Rect sour, target;
        if (fillPointOffset == null) {
            sour = new Rect(0, 0, image.getWidth(), image.getHeight());
        } else {
            // r is source pixels per target pixel, taking the smaller ratio. For example, a
            // 200x100 image, 100x100 bounds and offset (10,0) give r = min(200/90, 100/100) = 1,
            // so the source rect is (-10, 0, 90, 100), shifted by the offset.
            double r = Math.min(image.getWidth() / (graphicsBounds.getWidth() - fillPointOffset.getX()), image.getHeight() / (graphicsBounds.getHeight() - fillPointOffset.getY()));
            double x0 = -fillPointOffset.getX() * r, y0 = -fillPointOffset.getY() * r;
            sour = new Rect((int) x0, (int) y0, (int) (graphicsBounds.getWidth() * r + x0), (int) (graphicsBounds.getHeight() * r + y0));
        }
        target = new Rect(0, 0, scaledImage.getWidth(), scaledImage.getHeight());
        canvas.drawBitmap(image.getAndroidBitmap(), sour, target, PaintFactory.createImagePaint());
        // Once drawn into the scaled copy, the source image is closed, and the caller owns only
        // the returned image.
        CloseUtils.close(image);
        return scaledImage;
    }

    /**
     * A wrapped paint image is returned as the same AndroidImage. Any other BufferedImage is
     * copied into a new image whose bitmap config is chosen from the image type.
     */
    private AndroidImage getAndroidImage(DrawTexturePaint awtPaint) {
        BufferedImage bufferedImage = awtPaint.getImage();
        if (bufferedImage instanceof BufferedImageWrapper) {
            return ((BufferedImageWrapper) bufferedImage).getAndroidImage();
        } else {
            Bitmap.Config config = BridgeUtils.getConfigByImageType(bufferedImage.getType());
            AndroidImage image = new AndroidImage(bufferedImage.getWidth(), bufferedImage.getHeight(), config);
            image.setData(bufferedImage.getData());
            return image;
        }
    }
    @Override
    public boolean accept(TexturePaint awtPaint) {
        return awtPaint instanceof DrawTexturePaint;
    }
}
