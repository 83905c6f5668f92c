/*
 * Converts document pictures into cached image files and returns each picture's file name.
 * processPicture deduplicates pictures by their identifier and numbers each new one. It then runs
 * the picture's task at once, or queues it on a single-thread executor when async is set.
 * getImageSize and getStream first wait for that file's pending task. finished runs a callback
 * after the tasks already queued, then drops the executor and the identifier map. close stops
 * further processing and closes the cache.
 */
package org.apache.poi.picture;

import java.awt.Dimension;
import java.awt.Image;
import java.io.Closeable;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.wp.usermodel.IPicture;

public abstract class PicturesManager<IMAGE extends Image> implements Closeable {
    protected final Logger LOG = LogManager.getLogger(getClass().getSimpleName());

    /**
     * Pending async tasks keyed by file name. An entry is removed once someone waits on it.
     */
    private final Map<String, Future<?>> futureMap = new ConcurrentHashMap<>();
    /**
     * Maps picture identifiers to assigned file names, so repeated pictures reuse one file.
     */
    private final Map<Integer, String> identifiers = new ConcurrentHashMap<>();
    private final PicturesCache<IMAGE> picturesCache;
    private ExecutorService executor;
    private boolean async;

    /**
     * Incremented before use, so the first new picture gets index 1.
     */
    private int index;
    private final AtomicBoolean closed;

    public PicturesManager(PicturesCache<IMAGE> picturesCache) {
        // Synchronous, so no executor is created.
        this(picturesCache, false);
    }

    public PicturesManager(PicturesCache<IMAGE> picturesCache, boolean async) {
        this.picturesCache = picturesCache;
        this.async = async;

        closed = new AtomicBoolean();
        initExecutor();
    }

    private PictureTask<IMAGE> createTask(IPicture picture, String filename) {
        return new PictureTask<>(picture, picturesCache, filename);
    }

    private void initExecutor() {
        if (async && executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private void waitPictureCacheFinished(String filename) {
        // Tasks already ran inline when not async, so there is nothing to wait for.
        if (!async) return;
        try {
            Future<?> future = futureMap.remove(filename);
            if (future != null && !future.isDone()) {
                // Blocks until that picture is written. A task failure is only logged, and the
                // caller then reads whatever the cache holds.
                future.get();
            }
        } catch (Exception exception) {
            LOG.atError().withThrowable(exception).log();
        }
    }

    @Override
    public void close() {
        closed.set(true);
        CloseUtils.close(picturesCache);
    }

    public boolean existCache(String filename) {
        return picturesCache.existCache(filename);
    }

    public void finished(Runnable callback) {
        if (async) {
            // On the single worker thread this runs after every task submitted earlier, so the
            // callback sees all files written.
            executor.submit(() -> {
                callback.run();
                shutdownExecutor();
                identifiers.clear();
            });
        } else {
            callback.run();
            identifiers.clear();
        }
    }

    public Dimension getImageSize(String filename) {
        waitPictureCacheFinished(filename);
        return picturesCache.getImageSize(filename);
    }

    public PicturesCache<?> getPicturesCache() {
        return picturesCache;
    }

    public InputStream getStream(String filename) {
        waitPictureCacheFinished(filename);
        return picturesCache.getStream(filename);
    }

    public String processPicture(IPicture picture) {
        // After close, every call returns an empty name and renders nothing.
        if (closed.get())
            return "";
        final int hashcode = picture.identifier();
        // A picture seen before returns its first file name, and the index does not advance.
        final String exists = identifiers.get(hashcode);
        if (exists != null)
            return exists;

        index++;
        String filename = picturesCache.getFilename(picture.getName(), index);
        if (existCache(filename)) {
            // The picture is not rendered here; it only gets its anchor against the cache.
            picture.getAnchor(picturesCache);
            identifiers.put(hashcode, filename);
            return filename;
        }
        PictureTask<IMAGE> callable = createTask(picture, filename);
        if (async) {
            Future<?> future = executor.submit(callable);
            // The name is recorded before the task finishes, so readers must go through
            // waitPictureCacheFinished.
            identifiers.put(hashcode, filename);
            futureMap.put(filename, future);
        } else {
            callable.run();
            identifiers.put(hashcode, filename);
        }
        return filename;
    }

}
