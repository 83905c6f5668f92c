/*
 * Base for caches that create images, save them under a directory and report their pixel sizes.
 * Subclasses decide the file naming, the storage format and how sizes are read. Sizes are memoized
 * by file name: saveImage or setImageSize fills the map directly, and getImageSize falls back to
 * readImageSize on a miss. The directory is created when the cache is built and again whenever the
 * location changes.
 */
package org.apache.poi.picture;

import java.awt.Dimension;
import java.awt.Image;
import java.io.Closeable;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.util.FileUtils;
import org.apache.poi.wp.draw.ImageCreator;

public abstract class PicturesCache<IMAGE extends Image> implements ImageCreator<IMAGE>, Closeable {
    protected final Logger LOG = LogManager.getLogger(getClass().getSimpleName());

    /**
     * Keys are file names relative to location.
     */
    protected Map<String, Dimension> sizeCache = new HashMap<>();
    protected String location;

    public PicturesCache(String location) {
        this.location = location;
        // The true flag is passed to FileUtils.mkdirs, whose behavior with it is defined there.
        FileUtils.mkdirs(location, true);
    }

    @Override
    public void close() {
        // Only the size map is emptied; files on disk remain.
        CollectionUtils.clear(sizeCache);
    }

    public abstract boolean existCache(String filename);

    public Dimension getImageSize(String filename) {
        // A failed read is cached too, so a zero Dimension is returned again without retrying.
        Dimension size = sizeCache.get(filename);
        if (size == null) {
            size = readImageSize(filename);
            sizeCache.put(filename, size);
        }
        return size;
    }

    public String getLocation() {
        return location;
    }

    public abstract String getFilename(String path, int index);

    public abstract InputStream getStream(String filename);

    public abstract Dimension readImageSize(String filename);

    public abstract boolean saveImage(IMAGE image, String filename);

    public void setImageSize(String filename, Dimension dim) {
        sizeCache.put(filename, dim);
    }

    public void setLocation(String location) {
        this.location = location;
        FileUtils.mkdirs(location, true);
    }
}
