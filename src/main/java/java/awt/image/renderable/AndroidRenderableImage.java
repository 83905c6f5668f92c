package java.awt.image.renderable;

import android.graphics.Bitmap;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.common.util.CollectionUtils;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.BufferedImageWrapper;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Android上的图像渲染机制
 */

public class AndroidRenderableImage implements RenderableImage, Closeable {

    protected Vector<AndroidRenderableImage> imageVector;
    private AndroidImage image;
    /**
     * The image's properties.
     * @see #getProperty(String)
     */
    protected Map props;

    public AndroidRenderableImage(AndroidImage image) {
        imageVector = new Vector<>();
        props = new HashMap();
        this.image = image;
        // The image is marked not closeable while this object holds it; close() turns that back on
        // just before closing it.
        this.image.setCloseable(false);
    }

    /**
     * Gets a rendered image of this image with a default width and height.
     * The rendered width and height are taken from {@link #getBounds2D()}.
     *
     * @return a new wrapper around the rendered image.
     */
    @Override
    public BufferedImageWrapper createDefaultRendering() {
        // Rendering is lazy and cached. The list constructors leave image null, so the first call
        // composes the sources onto a canvas the size of their union. For example, sources at
        // (0,0,5,5) and (10,10,20,20) give a 30x30 canvas. After that, the bounds report
        // (0,0,30,30).
        if(image == null || !image.isValid()) {
            Rectangle2D bounds = getBounds2D();
            image = new AndroidImage(bounds.getWidth(), bounds.getHeight());
            Graphics2D g2d = image.createGraphics();
            if(!imageVector.isEmpty()) {
                //draw all the sub image.
                for(AndroidRenderableImage subImage : imageVector) {
                    // Each source renders, and caches, its own image recursively. It is drawn with
                    // a null transform.
                    g2d.drawRenderedImage(subImage.createDefaultRendering(), null);
                }
            }
        }
        return new BufferedImageWrapper(image);
    }

    /**
     * Creates a rendering of this {@code RenderableImage} according to
     * the information in {@code cfg}.
     * @param cfg  a {@code RenderContext}
     * @return the default rendering of this image with {@code cfg} attached.
     */
    @Override
    public BufferedImageWrapper createRendering(RenderContext cfg) {
        // cfg is only attached to the result; it does not change the pixels.
        return createDefaultRendering().setRenderContext(cfg);
    }

    @Override
    public BufferedImageWrapper createScaledRendering(int width, int height, RenderingHints hints) {
        BufferedImageWrapper image = createDefaultRendering();
        AndroidImage androidImage = image.getAndroidImage();
        // If the size already matches, the cached rendering is returned unscaled. Otherwise a new
        // filtered bitmap is made each call.
        if(androidImage.getWidth() == width && androidImage.getHeight() == height) {
            return image;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(androidImage.getAndroidBitmap(), width, height, true);
        return new BufferedImageWrapper(new AndroidImage(scaledBitmap));
    }

    public AndroidRenderableImage(AndroidRenderableImage itemParam) {
        this(itemParam, null);
    }

    public AndroidRenderableImage(AndroidRenderableImage itemParam, Map map) {
        // Wraps the single source as a one-element list.
        this(Arrays.asList(itemParam), map);
    }

    public AndroidRenderableImage(List<AndroidRenderableImage> list, Map map) {
        imageVector = new Vector<>();
        props = new HashMap();
        CollectionUtils.safeAddAll(imageVector, list);
        CollectionUtils.safeAddAllMap(props, map);
    }

    @Override
    public void close() {
        // After close there is no image and no sources, so a later rendering is a blank 1x1 image.
        if(image != null) {
            image.setCloseable(true);
            CloseUtils.close(image);
            image = null;
        }
        for(Closeable subImage : imageVector) {
            CloseUtils.close(subImage);
        }
        imageVector.clear();
    }

    /**
     * Returns the bounding box of this {@code AndroidRenderableImage}.
     * If an image is held, the minX and minY will be 0; otherwise the
     * union of the sources' bounds is returned.
     *
     * @return the bounding box of the area covered by this
     * image as a {@code Rectangle2D} object.
     */
    public Rectangle2D getBounds2D() {
        if(image != null) {
            return new Rectangle2D.Float(0, 0, image.getWidth(), image.getHeight());
        }
        Rectangle2D rect;
        if (imageVector.size() != 0) {
            Iterator<AndroidRenderableImage> iterator = imageVector.iterator();
            // The first rectangle is cloned because union writes its result into rect.
            rect = (Rectangle2D) iterator.next().getBounds2D().clone();
            while (iterator.hasNext()) {
                Rectangle2D.union(rect, iterator.next().getBounds2D(), rect);
            }
        } else {
            // With no image and no sources, the bounds are a unit square at the origin.
            rect = new Rectangle2D.Double(0, 0, 1, 1);
        }
        return rect;
    }

    /**
     * Returns the height of the bounding box of this image.
     *
     * @return the height of this {@code AndroidRenderableImage}.
     */
    @Override
    public float getHeight() {
        return (float) getBounds2D().getHeight();
    }

    /**
     * Returns the minimum X coordinate of this {@code AndroidRenderableImage}.
     *
     * @return the minimum X coordinate of this {@code AndroidRenderableImage}.
     */
    @Override
    public float getMinX() {
        return (float) getBounds2D().getX();
    }

    /**
     * Returns the minimum Y coordinate of this {@code AndroidRenderableImage}.
     *
     * @return the minimum Y coordinate of this {@code AndroidRenderableImage}.
     */
    @Override
    public float getMinY() {
        return (float) getBounds2D().getY();
    }

    /**
     * @return the value of the named property of this image or of
     * its sources, or {@code null} if none is found.
     */
    @Override
    public Object getProperty(String name) {
        // This image's own properties win over its sources. Sources are searched in order, and the
        // first non-null value is used. A property stored as null is treated as missing.
        Object object = props.get(name);
        if (object != null) {
            return object;
        }
        for (AndroidRenderableImage subImage : imageVector) {
            Object subObject = subImage.getProperty(name);
            if (subObject != null) {
                return subObject;
            }
        }
        return null;
    }

    @Override
    public String[] getPropertyNames() {
        // Own keys come first, then each source's names in order, and duplicates are kept. A
        // non-String key throws ClassCastException.
        Set props = this.props.keySet();
        Iterator iterator = props.iterator();
        int i = 0;
        String[] propertyNames = new String[props.size()];
        while (iterator.hasNext()) {
            propertyNames[i++] = (String) iterator.next();
        }
        for (RenderableImage subImage : imageVector) {
            String[] names = subImage.getPropertyNames();
            if (names.length != 0) {
                String[] combinedPropertyNames = new String[propertyNames.length + names.length];
                System.arraycopy(propertyNames, 0, combinedPropertyNames, 0, propertyNames.length);
                System.arraycopy(names, 0, combinedPropertyNames, propertyNames.length, names.length);
                propertyNames = combinedPropertyNames;
            }
        }
        return propertyNames;
    }

    /**
     * Returns a {@link Vector} containing any <code>RenderableImage</code>s
     * that are the direct sources of image data used by this
     * AndroidRenderableImage. If an AndroidRenderableImage is the root of a
     * DAG, this method can be recursively called to build the entire
     * DAG which defines all the sources of the image. An empty Vector
     * is returned if this AndroidRenderableImage has no sources.
     *
     * @return a Vector containing the sources of this image,
     * or an empty Vector if there are no sources.
     */
    @Override
    public Vector<AndroidRenderableImage> getSources() {
        // This is the live vector, so changes to it affect rendering, bounds and close().
        return imageVector;
    }

    @Override
    public float getWidth() {
        return (float) getBounds2D().getWidth();
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
