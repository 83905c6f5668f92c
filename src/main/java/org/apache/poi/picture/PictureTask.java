/*
 * Renders one picture through the cache and saves the result under a file name chosen beforehand.
 * It runs inline or on the manager's executor.
 */
package org.apache.poi.picture;

import java.awt.Image;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.wp.usermodel.IPicture;

public class PictureTask<IMAGE extends Image> implements Runnable {
    private static final Logger LOG = LogManager.getLogger(PictureTask.class);
    private final IPicture picture;
    private final PicturesCache<IMAGE> cache;
    private final String filename;

    public PictureTask(IPicture picture, PicturesCache<IMAGE> cache, String filename) {
        this.picture = picture;
        this.cache = cache;
        this.filename = filename;
    }

    @Override
    public void run() {
        // The cache is passed in as the image creator, so the picture draws into an image the
        // cache made.
        Image image = picture.getImage(cache);
        if (image != null) {
            // The cast relies on the cache having created the image. A null result saves nothing
            // and records no size.
            cache.saveImage((IMAGE) image, filename);
        }
    }
}
