/*
 * Picture manager preset to store PNG files, built either from a directory path or from an
 * existing cache.
 */
package org.apache.poi.picture;

import java.awt.image.BufferedImage;

public class BufferedImagePicturesManager extends PicturesManager<BufferedImage> {
    public BufferedImagePicturesManager(String location) {
        super(new BufferedImagePicturesCache(location));
    }

    public BufferedImagePicturesManager(BufferedImagePicturesCache cache) {
        super(cache);
    }
}
