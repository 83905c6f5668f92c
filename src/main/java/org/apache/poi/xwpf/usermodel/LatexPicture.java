/*
 * Turns a LaTeX formula into a picture through the LaTeX renderer that an image creator supplies,
 * measuring its bounds and drawing it at the creator's zoom scale. The first sized anchor lookup
 * measures and caches the anchor, and getImage measures and stores it again on every call. When no
 * suitable renderer is available, the cached anchor becomes an empty rectangle and null is
 * returned. Each renderer is closed after its single measuring or drawing pass.
 */
package org.apache.poi.xwpf.usermodel;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.latex.Latex;
import org.apache.poi.latex.LatexRender;
import org.apache.poi.sl.draw.ImageRenderer;
import org.apache.poi.util.RectUtils;
import org.apache.poi.wp.draw.ImageCreator;
import org.apache.poi.wp.usermodel.IPicture;
import org.apache.poi.wp.usermodel.Position;

public class LatexPicture implements IPicture, IRunPart {
    private final Logger LOG = LogManager.getLogger(getClass());
    public static final String LATEX_PICTURE_NAME = "latex_image";
    private Latex latex;

    private Rectangle2D anchor;
    public LatexPicture(Latex latex) {
        this.latex = latex;

    }
    @Override
    public String getName() {
        return LATEX_PICTURE_NAME;
    }

    @Override
    public String getContentType() {
        return "image/latex";
    }

    @Override
    public Position getPosition() {
        return Position.MIDDLE;
    }

    @Override
    public <IMAGE extends Image> Rectangle2D getAnchor(ImageCreator<IMAGE> imageCreator) {
        // After the first call the cached value is returned, even when it is the empty rectangle
        // left by a failed lookup.
        if (this.anchor == null) {
            ImageRenderer imageRenderer = imageCreator.getImageRenderer("image/latex");
            // The renderer must both accept the LaTeX type and be a LatexRender, because loading
            // takes the formula object itself.
            if (!imageRenderer.canRender("image/latex") || !(imageRenderer instanceof LatexRender)) {
                this.anchor = new Rectangle2D.Double();
                return null;
            }
            LatexRender latexRender = (LatexRender) imageRenderer;
            latexRender.loadImage(this.latex);
            anchor = latexRender.getBounds();
            latexRender.close();
            return anchor;
        }
        return this.anchor;
    }

    @Override
    public Rectangle2D getAnchor() {
        return this.anchor;
    }

    @Override
    public <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> imageCreator) {
        ImageRenderer imageRenderer = imageCreator.getImageRenderer("image/latex");
        if (!imageRenderer.canRender("image/latex") || !(imageRenderer instanceof LatexRender)) {
            this.anchor = new Rectangle2D.Double();
            return null;
        }
        LatexRender latexRender = (LatexRender) imageRenderer;
        latexRender.loadImage(this.latex);
        this.anchor = latexRender.getBounds();
        // An image the bounds check deems empty ends here: the renderer is closed and the measured
        // bounds stay cached.
        if (RectUtils.isEmptyImage(anchor)) {
            latexRender.close();
            LOG.atError().log("Empty image[{}] anchor:{}", latex.content, anchor);
            return null;
        }
        // The canvas is the measured size times the zoom scale, truncated to whole pixels. For
        // example, bounds of 40 by 12 at scale 2 give an 80 by 24 image.
        RectangularShape anchor2D = new Rectangle2D.Double(0, 0, this.anchor.getWidth() * imageCreator.getZoomInScale(), this.anchor.getHeight() * imageCreator.getZoomInScale());

        IMAGE image = imageCreator.createImage((int) (anchor2D.getWidth()), (int) (anchor2D.getHeight()));
        latexRender.drawImage(imageCreator.getGraphics(image), imageCreator.getZoomInScale());
        latexRender.close();
        return image;
    }

    @Override
    public String getText() {
        // Wraps the formula source so the placeholder text shows it, for example
        // LatexPicture{x^2}.
        return "LatexPicture{"+latex.content+"}";
    }

    @Override
    public void close(){
    }

    @Override
    public int identifier() {
        // Combines the content hash, the scaled font size and the insets hash into one long, then
        // XORs its high and low 32 bits into the int result.
        long t = -13952658L + this.latex.content.hashCode() * 37L+(long)(this.latex.fontSize*43)+this.latex.insets.hashCode()*53L;
        return (int) (t >> 32) ^ (int) t;
    }
}
