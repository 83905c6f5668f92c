/*
 * Adapts an AndroidRenderableImage to Batik's Filter interface. It can be built from one image,
 * from one renderable source, or from a list of sources with optional properties. Both region
 * queries clip a copy of the caller's rectangle to this filter's own bounds, so the result never
 * extends past getBounds2D. The time stamp stays fixed unless a subclass changes the protected
 * field.
 */
package com.vallezo.batik.ext.awt.image.renderable;

import com.drarorix.android.AndroidImage;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.renderable.AndroidRenderableImage;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.batik.ext.awt.image.renderable.Filter;

public class AndroidRable extends AndroidRenderableImage implements Filter {

    /**
     * Value reported by getTimeStamp; it starts at 1 and nothing in this class changes it.
     */
    protected long stamp = 1;

    public AndroidRable(AndroidImage src) {
        super(src);
    }

    public AndroidRable(AndroidRenderableImage src) {
        this(src, null);
    }

    public AndroidRable(AndroidRenderableImage src, Map props) {
        // Wraps the single source in a one-element list so every source-based constructor ends in
        // the list constructor.
        this(Arrays.asList(src), props);
    }

    public AndroidRable(List<AndroidRenderableImage> srcs, Map props) {
        super(srcs, props);
    }

    @Override
    public Rectangle2D getBounds2D() {
        return super.getBounds2D();
    }

    /**
     * Returns the part of the given output region that lies within this
     * filter's bounds.
     */
    @Override
    public Shape getDependencyRegion(int srcIndex, Rectangle2D outputRgn) throws CloneNotSupportedException {
        if((srcIndex < 0) || (srcIndex > imageVector.size()))
            throw new IndexOutOfBoundsException
                    ("Nonexistant source requested.");

        // Works on a clone because the intersect below writes its result into this rectangle, and
        // the caller's argument must stay unchanged.
        outputRgn = (Rectangle2D)outputRgn.clone();

        Rectangle2D bounds = getBounds2D();

        if (!bounds.intersects(outputRgn))
            return new Rectangle2D.Float();

        // Keeps the overlap in place; with bounds (0,0,100,100) and region (50,50,100,100) the
        // result is (50,50,50,50).
        Rectangle2D.intersect(outputRgn, bounds, outputRgn);


        return outputRgn;
    }

    /**
     * Returns the part of the given input region that lies within this
     * filter's bounds.
     */
    @Override
    public Shape getDirtyRegion(int srcIndex, Rectangle2D inputRgn) throws CloneNotSupportedException {
        if((srcIndex < 0) || (srcIndex > imageVector.size()))
            throw new IndexOutOfBoundsException
                    ("Nonexistant source requested.");

        inputRgn = (Rectangle2D)inputRgn.clone();

        Rectangle2D bounds = getBounds2D();

        if (!bounds.intersects(inputRgn))
            return new Rectangle2D.Float();

        Rectangle2D.intersect(inputRgn, bounds, inputRgn);

        return inputRgn;
    }

    @Override
    public long getTimeStamp() {
        return stamp;
    }
}
