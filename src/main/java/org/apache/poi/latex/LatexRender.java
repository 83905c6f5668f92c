package org.apache.poi.latex;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.sl.draw.ImageRenderer;

/**
 * Base for renderers of LaTeX content; subclasses supply loading, native bounds and drawing.
 */
public abstract class LatexRender implements ImageRenderer, Closeable {
    protected static final Logger LOG = LogManager.getLogger(LatexRender.class);

    protected Latex latex;

    @Override
    public void close() {
        // do nothing
    }

    @Override
    public boolean canRender(String contentType) {
        // Matches "image/latex" only, ignoring case; a null content type gives false.
        return Latex.LATEX_TYPE.equalsIgnoreCase(contentType);
    }

    public abstract void loadImage (String url);

    public boolean supportScale(){
        return true;
    }

    @Override
    public Rectangle2D getBounds(){
        // Always the native, unscaled bounds.
        return getNativeBounds();
    }

    /**
     * Draws the loaded formula onto the given graphics at the given resolution.
     *
     * @param graphics the target graphics
     * @param resolution the output resolution
     */
    public abstract boolean drawImage(Graphics2D graphics, float resolution);

    public abstract void loadImage(Latex lastex);
}
