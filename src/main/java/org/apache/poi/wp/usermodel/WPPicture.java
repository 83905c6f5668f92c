package org.apache.poi.wp.usermodel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.sl.draw.ImageRenderer;
import org.apache.poi.sl.draw.geom.Outline;
import org.apache.poi.util.RecordFormatException;
import org.apache.poi.util.RectUtils;
import org.apache.poi.wp.draw.ImageCreator;

/**
 * Abstract word file picture
 */
public abstract class WPPicture implements IPicture {
    /**
     * Named after the concrete subclass, because getClass() is resolved at runtime.
     */
    protected final Logger LOG = LogManager.getLogger(getClass());

    @Override
    public <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> creator) {
        return getImage(creator, getContentType());
    }

    /**
     * Get image
     *
     * @param creator     create image
     * @param contentType picture content type
     * @param <IMAGE>     image type
     * @return {@link IMAGE}
     */
    public <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> creator, String contentType) {
        final Rectangle2D anchor = getAnchor();
        // Returns null before any image data is read when the display anchor is empty.
        if (RectUtils.isEmptyImage(anchor)) {
            LOG.atError().log("Empty image[{}] anchor:{}", getName(), anchor);
            return null;
        }
        final ImageRenderer render = creator.getImageRenderer(contentType);
        // The renderer handed back for a content type may still reject it. In that case nothing is
        // drawn and null is returned.
        if (!render.canRender(contentType)) {
            LOG.atError().log("{} can't render image[{}]: {}", render.getClass().getName(), getName(), contentType);
            return null;
        }
        try {
            final Rectangle2D origin = getOriginAnchor();
            render.loadImage(getInputStream(), contentType);
            final Rectangle2D bounds = render.getBounds();
            // Native-to-origin ratio, taking the smaller axis. Example: bounds 300x200 over origin
            // 100x100 gives min(3, 2) = 2.
            double scale = Math.min(bounds.getWidth() / origin.getWidth(), bounds.getHeight() / origin.getHeight());
            // At or below the zoom-in scale, the scale becomes the zoom-in scale only if the
            // renderer can scale; otherwise the native ratio stays, even below 1. Above it, the
            // scale is divided by the zoom-out scale but not taken under zoom-in. Example: 4 with
            // zoom-out 2 gives 2; with zoom-out 4 it gives max(1, 1.5) = 1.5.
            if (scale <= creator.getZoomInScale()) {
                if (render.supportScale()) scale = creator.getZoomInScale();
            } else {
                scale = Math.max(scale / creator.getZoomOutScale(), creator.getZoomInScale());
            }
            // Both rectangles are moved to (0, 0) and share one scale. The output image takes the
            // display anchor's size, while the picture is drawn into the origin's size.
            final Rectangle2D scaleAnchor = new Rectangle2D.Double(0, 0, anchor.getWidth() * scale, anchor.getHeight() * scale);
            final Rectangle2D scaleOrigin = new Rectangle2D.Double(0, 0, origin.getWidth() * scale, origin.getHeight() * scale);
            // Adding 0.5 before the cast rounds to the nearest pixel: 100.5 becomes 101 and 100.4
            // becomes 100.
            IMAGE image = creator.createImage((int) (scaleAnchor.getWidth() + 0.5), (int) (scaleAnchor.getHeight() + 0.5));
            Graphics2D graphic = creator.getGraphics(image);
            // The background is filled before any clip, rotation or flip, so it covers the whole
            // untransformed anchor.
            drawBackground(graphic, scaleAnchor);
            applyTransform(graphic, scaleAnchor, scaleOrigin, scale);
            render.drawImage(graphic, scaleOrigin, getClip());
            return image;
        } catch (RecordFormatException e) {
            // When the message carries exactly this record id, the load is retried with the WMF
            // content type. Any other record id falls through to return null.
            if (-1698247209 == getRecordId(e.getMessage())) {
                return getImage(creator, PictureType.WMF.contentType);
            }
        } catch (Exception e) {
            // Any other failure is logged and null is returned.
            LOG.atError().withThrowable(e).log();
        }
        return null;
    }

    /**
     * Apply image outline
     *
     * @param graphic graphic
     * @param scale   scale
     */
    private void applyOutLine(Graphics2D graphic, double scale) {
        final List<Outline> outLines = getOutlines();
        // Null means no clipping at all. Each outline intersects the current clip, so only the
        // overlap of all outlines stays drawable.
        if (outLines == null) {
            return;
        }
        final AffineTransform transform = new AffineTransform();
        transform.scale(scale, scale);
        // A scale of 1 leaves the transform at identity, so the outlines are used untransformed.
        if (transform.isIdentity()) {
            for (Outline outLine : outLines) {
                graphic.clip(outLine.getOutline());
            }
        } else {
            for (Outline outLine : outLines) {
                graphic.clip(transform.createTransformedShape(outLine.getOutline()));
            }
        }
    }

    /**
     * Apply image transform
     *
     * @param graphic graphic
     * @param anchor  scale anchor
     * @param origin  scale origin anchor
     * @param scale   scale
     */
    private void applyTransform(Graphics2D graphic, Rectangle2D anchor, Rectangle2D origin, double scale) {
        // An empty anchor skips the outline clip, rotation and both flips.
        if (RectUtils.isNullOrEmpty(anchor)) {
            return;
        }
        // Order matters. The clip is fixed before rotation and flips, so it does not rotate with
        // the picture, and both flips act in the already-rotated space.
        applyOutLine(graphic, scale);
        rotate(graphic, anchor, origin);
        flipHorizontal(graphic, anchor);
        flipVertical(graphic, anchor);
    }

    /**
     * Image reference anchor
     *
     * @return anchor
     */
    public abstract Rectangle2D getOriginAnchor();

    /**
     * Get image InputStream
     *
     * @return InputStream
     */
    public abstract InputStream getInputStream();

    /**
     * Get image background color
     *
     * @return AWT Color
     */
    public Color getBackground() {
        return null;
    }

    /**
     * Get image clip
     *
     * @return value Insets(top, left, bottom, right)
     * @see Insets
     */
    public abstract Insets getClip();

    /**
     * Get image rotation
     *
     * @return rotation
     */
    public abstract double getRotation();

    /**
     * Get image horizontal flip state
     *
     * @return true:Horizontal flip
     */
    public abstract boolean flipH();

    /**
     * Get image vertical flip state
     *
     * @return true:vertical flip
     */
    public abstract boolean flipV();

    /**
     * Get shape outline
     *
     * @return shape outline
     */
    public abstract List<Outline> getOutlines();

    /**
     * Draw picture background
     *
     * @param graphic image graphics
     * @param anchor  scale anchor
     */
    private void drawBackground(Graphics2D graphic, Rectangle2D anchor) {
        Color background = getBackground();
        if (background == null) return;
        Color origin = graphic.getColor();
        graphic.setColor(background);
        graphic.fill(anchor);
        graphic.setColor(origin);
    }

    /**
     * Horizontal flip image
     *
     * @param graphic graphic
     * @param anchor  scale anchor
     */
    private void flipHorizontal(Graphics2D graphic, Rectangle2D anchor) {
        if (flipH()) {
            // Mirrors across the anchor's vertical centre line. Example: with x = 0 and width 100,
            // x = 0 maps to 100 and 100 maps to 0.
            graphic.translate(anchor.getX() + anchor.getWidth(), anchor.getY());
            graphic.scale(-1, 1);
            graphic.translate(-anchor.getX(), -anchor.getY());
        }
    }

    /**
     * Vertical flip image
     *
     * @param graphic graphic
     * @param anchor  scale anchor
     */
    private void flipVertical(Graphics2D graphic, Rectangle2D anchor) {
        if (flipV()) {
            // Mirrors across the anchor's horizontal centre line, the same way as the horizontal
            // flip.
            graphic.translate(anchor.getX(), anchor.getY() + anchor.getHeight());
            graphic.scale(1, -1);
            graphic.translate(-anchor.getX(), -anchor.getY());
        }
    }

    /**
     * Get exception record id
     *
     * @param message exception message
     * @return exception record id; -1:Unable to get
     */
    private int getRecordId(String message) {
        if (message == null) return -1;
        // Matches only when the message starts with this text, and captures the decimal digits.
        Pattern pattern = Pattern.compile("^Undefined record of type: ([\\d]+) at");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            long recordId;
            try {
                // Parsed as long and narrowed to int, so values past the int range keep their low
                // 32 bits (2147483648 becomes -2147483648). Digits beyond the long range throw and
                // give -1.
                recordId = Long.parseLong(matcher.group(1));
            } catch (Exception e) {
                LOG.atError().withThrowable(e).log();
                return -1;
            }
            return (int) recordId;
        }
        return -1;
    }

    /**
     * Rotate image
     *
     * @param graphic graphic
     * @param anchor  scale anchor
     * @param origin  origin anchor
     */
    private void rotate(Graphics2D graphic, Rectangle2D anchor, Rectangle2D origin) {
        double rotation = getRotation();
        if (rotation != 0.0D) {
            // Rotates about the anchor centre, then shifts by half the size difference so the
            // origin-sized drawing is centred. Example: anchor 200x100 with origin 100x100 shifts
            // by (50, 0).
            graphic.rotate(Math.toRadians(rotation), anchor.getCenterX(), anchor.getCenterY());
            graphic.translate((anchor.getWidth() - origin.getWidth()) / 2,
                    (anchor.getHeight() - origin.getHeight()) / 2);
        }
    }


}
