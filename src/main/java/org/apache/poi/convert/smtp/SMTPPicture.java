/*
 * Holds one decoded mail image with its MIME type and file name and presents it as an IPicture.
 * Its bounds stay null until getImage has rendered the bytes. getImage returns null when no
 * renderer accepts the type, the bounds are empty, or loading fails.
 */
package org.apache.poi.convert.smtp;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.sl.draw.ImageRenderer;
import org.apache.poi.util.RectUtils;
import org.apache.poi.wp.draw.ImageCreator;
import org.apache.poi.wp.usermodel.IPicture;
import org.apache.poi.wp.usermodel.Position;

public class SMTPPicture implements IPicture {

    private final Logger LOG = LogManager.getLogger(getClass());

    private byte[] content;

    private String contentType;

    private String name;

    /**
     * Set by getImage from the renderer, so getAnchor returns null before the first render.
     */
    private Rectangle2D bounds;

    public SMTPPicture(byte[] content, String contentType, String name) {
        this.content = content;
        this.contentType = contentType;
        this.name = name;
    }

    @Override
    public void close() {

    }

    @Override
    public Rectangle2D getAnchor() {
        return bounds;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> imageCreator) {
        // The renderer is chosen by MIME type; one that cannot render it yields null rather than
        // an exception.
        ImageRenderer imageRenderer = imageCreator.getImageRenderer(contentType);
        if (!imageRenderer.canRender(contentType)) {
            return null;
        }

        try {
            imageRenderer.loadImage(content, contentType);
            bounds = imageRenderer.getBounds();
            if (RectUtils.isEmptyImage(bounds)) {
                LOG.atError().log("Empty image bounds:{}", bounds);
                return null;
            }
            // Sizes are truncated to ints, so bounds of 100.9 by 50.2 give a 100 by 50 image, onto
            // which the rendered image is drawn at the top-left corner.
            int width = (int) bounds.getWidth();
            int height = (int) bounds.getHeight();
            IMAGE image = imageCreator.createImage(width, height);
            Graphics graphics = imageCreator.getGraphics(image);
            graphics.drawImage(imageRenderer.getImage(), 0, 0, null);
            return image;
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
        }

        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Position getPosition() {
        return Position.NONE;
    }

    @Override
    public int identifier() {
        // Each null field hashes to 0. The long sum is folded to an int by XOR of its high and low
        // halves, e.g. name hash 1 and type hash 2 give 1 + 74 = 75, whose high half is 0, so the
        // result is 75.
        long value = Objects.hashCode(name) + Objects.hashCode(contentType) * 37L;
        return (int) (value >> 32) ^ (int) value;
    }
}
