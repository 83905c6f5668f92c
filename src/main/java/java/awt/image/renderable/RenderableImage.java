package java.awt.image.renderable;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.util.Vector;

/**
 * An interface which abstracts the functionality of a renderable image.
 * Rendering-independent image filters operate on instances of
 * this type of image.  A renderable image can be used
 * as input to an image filter, which produces a rendered image as output.
 */

public interface RenderableImage<T extends RenderableImage, R extends RenderedImage> {

    /**
     * Property key used to indicate that a node's {@code createRendering}
     * method produced an image which did not handle all of the
     * {@link RenderingHints} that were specified.
     */
    public static final String HINTS_OBSERVED = "HINTS_OBSERVED";

    /**
     * Gets a rendered image of this image using a default width and
     * height.  The default width and height are specific to each
     * instance implementing this interface.
     *
     * @return a {@code RenderedImage} containing the rendering.
     */
    public R createDefaultRendering();

    /**
     * Creates a rendering of this {@code RenderableImage} according to
     * the specified {@code RenderContext}.
     *
     * <p> This method returns a {@code RenderedImage} which contains a rendered
     * representation of this {@code RenderableImage}.
     *
     * @param renderContext the {@code RenderContext} to use to
     *                      produce the rendering.
     * @return a {@code RenderedImage} containing the rendering.
     */
    public R createRendering(RenderContext renderContext);

    /**
     * Returns a rendered image with the given width and height.
     *
     * @param w                   the width of the rendered image in pixels.
     * @param h                   the height of the rendered image in pixels.
     * @param renderingHintsParam the rendering hints to use.
     * @return a {@code RenderedImage} containing the rendering.
     */
    R createScaledRendering(int w, int h, RenderingHints renderingHintsParam);

    /**
     * Gets the height in user coordinate space of this
     * {@code RenderableImage}.  This information may be used
     * to choose among multiple renderable image instances to
     * obtain an optimally rendered image instance.
     */
    float getHeight();

    /**
     * Gets the minimum X coordinate in user coordinate space
     * of this {@code RenderableImage}.
     *
     * @see #getWidth
     */
    float getMinX();

    /**
     * Gets the minimum Y coordinate in user coordinate space
     * of this {@code RenderableImage}.
     *
     * @see #getHeight
     */
    float getMinY();

    /**
     * Returns the value of a named property.
     *
     * @param name the name of the property to get, as a {@code String}.
     * @return a reference to the property {@code Object}, or {@code null}
     * if the property is not recognized.
     */
    Object getProperty(String name);

    /**
     * Returns the names of the properties of this image.
     * 返回属性名称列表
     *
     * @return a {@code String} array representing all the
     * recognized properties; empty if none are recognized.
     */
    String[] getPropertyNames();

    /**
     * Returns a {@code Vector} containing any {@code RenderableImage}s
     * that are the direct sources of image data used by this
     * {@code RenderableImage}.  If a
     * {@code RenderableImage} is the root of a
     * DAG, this method can be recursively called to build the entire
     * DAG which defines all the sources of the image.  An empty {@code Vector}
     * is returned if this {@code RenderableImage} has no sources.
     *
     * @return a {@code Vector} containing the sources of this image,
     * or an empty {@code Vector} if there are no sources.
     */
    Vector<T> getSources();

    /**
     * Gets the width in user coordinate space of this
     * {@code RenderableImage}.  This information may be used
     * to choose among multiple renderable image instances in
     * order to obtain an optimally rendered image instance.
     *
     * @see #getMinX
     */
    float getWidth();

    /**
     * Returns true if successive renderings (that is, calls to
     * <code>createRendering()</code>) using identical arguments can produce
     * differing results.  This method can be used to determine whether
     * a cache of renderings can be usefully employed.
     *
     * @return {@code true} if the rendering operation is
     * dynamic; {@code false} otherwise.
     */
    boolean isDynamic();
}
