package org.apache.poi.wp.usermodel;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;

import org.apache.poi.wp.draw.ImageCreator;

/**
 * Picture interface
 */
public interface IPicture extends Closeable {
    /**
     * Get image content type
     *
     * @return image content type
     * @see org.apache.poi.sl.usermodel.PictureData.PictureType
     */
    String getContentType();

    /**
     * Get identifier
     *
     * @return identifier
     */
    int identifier();

    /**
     * Get image Rect
     *
     * @return image Rect
     */
    Rectangle2D getAnchor();

    /**
     * Get image anchor for the given creator
     *
     * @param creator create image
     * @param <IMAGE> image type
     * @return image anchor
     */
    default <IMAGE extends Image> Rectangle2D getAnchor(ImageCreator<IMAGE> creator) {
        // Ignores the creator and returns the plain anchor. Implementations whose anchor depends
        // on the creator's scales override this.
        return getAnchor();
    }

    /**
     * Get image name
     *
     * @return image name
     */
    String getName();

    /**
     * Get creator image
     *
     * @param creator create image
     * @param <IMAGE> image type
     * @return image
     */
    <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> creator);

    /**
     * Image position in the document
     *
     * @return image position
     */
    Position getPosition();

    /**
     * Get image location behind the document
     * <p>Images not behind the document are drawn on text
     *
     * @return image location behind the document
     */
    default boolean isBehindDoc() {
        // By default a picture is drawn over the text, not behind the document.
        return false;
    }
}
