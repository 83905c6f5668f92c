package org.apache.poi.wp.draw;

import java.awt.Graphics2D;
import java.awt.Image;

import org.apache.poi.sl.draw.ImageRenderer;

/**
 * Interface creating picture
 *
 * @param <IMAGE> type of picture
 */
public interface ImageCreator<IMAGE extends Image> {
    /**
     * Create Image
     *
     * @param width  image width
     * @param height image height
     * @return Image
     */
    IMAGE createImage(int width, int height);

    /**
     * Get image graphics
     *
     * @param image image
     * @return graphics
     */
    Graphics2D getGraphics(IMAGE image);

    /**
     * Get image renderer by content type
     *
     * @param contentType image content type
     * @return image renderer
     */
    ImageRenderer getImageRenderer(String contentType);

    /**
     * Get zoom in scale
     * <p>Use to increase image definition, default 1.5f</p>
     *
     * @return zoom in scale
     */
    default float getZoomInScale() {
        return PICTURE_ZOOM_IN_SCALE;
    }

    /**
     * Get zoom out scale
     * <p>Use to reduce image scale, default 1f</p>
     *
     * @return zoom out scale
     */
    default float getZoomOutScale() {
        return PICTURE_ZOOM_OUT_SCALE;
    }

    /**
     * Default for getZoomInScale(). In WPPicture.getImage a render scale never ends above 1 and
     * below this; a smaller scale is raised to it only when the renderer supports scaling.
     */
    float PICTURE_ZOOM_IN_SCALE = 1.5f;
    /**
     * Default divisor for getZoomOutScale(). At 1, a render scale above the zoom-in scale is kept
     * as it is.
     */
    float PICTURE_ZOOM_OUT_SCALE = 1f;
}
