/*
 * Lays out an inline math formula as one part of a text line. The constructor gets a LaTeX
 * renderer through ServiceLoader and loads the part's text as LaTeX at the given font size. It
 * then caches the rendered bounds, and all the part's size metrics come from those bounds. draw
 * paints the formula with its top-left corner at the position set by the line. mathJc tells the
 * enclosing line how to justify it.
 */
package org.apache.poi.sl.draw;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Iterator;
import java.util.ServiceLoader;

import org.apache.poi.common.MathJc;
import org.apache.poi.latex.Latex;
import org.apache.poi.latex.LatexRender;

/**
 * A math formula
 */
public class DrawMathPart extends DrawTextPart {
    private MathJc mathJc;
    private LatexRender render;
    private Latex latex;
    private Rectangle2D bounds;

    public DrawMathPart(TextLayout layout, AttributedString str, FontRenderContext ctx, float fontSize,
                        MathJc jc) {
        // The superclass has already worked out fontMetrics from the string's own size attributes;
        // the fontSize set next only feeds the Latex object.
        super(layout, str, ctx);
        this.fontSize = fontSize;
        this.mathJc = jc;
        render = getRender();
        if (render != null) {
            // The insets add 2 units above and below the formula, so they are part of the bounds
            // height.
            latex = new Latex(getString(), new Insets(2, 0, 2, 0), fontSize);
            render.loadImage(latex);
            bounds = render.getBounds();
        }
    }

    /**
     * Each call builds a new ServiceLoader and takes the first provider found; it returns null if
     * none is registered.
     */
    private LatexRender getRender() {
        final ServiceLoader<LatexRender> serviceLoader = ServiceLoader.load(LatexRender.class,
            LatexRender.class.getClassLoader());
        final Iterator<LatexRender> it = serviceLoader.iterator();
        if (it.hasNext()) {
            return it.next();
        }
        return null;
    }

    @Override
    public void draw(Graphics2D graphics) {
        if (disableDraw(graphics) || render == null) {
            return;
        }
        // The renderer draws at the origin, so the canvas is moved to the part's position and then
        // moved back.
        graphics.translate(x, y);
        render.drawImage(graphics, 1.0f);
        graphics.translate(-x, -y);
    }

    @Override
    public float getAscent() {
        // Ascent is the whole formula height and descent is 0, so the formula sits fully above the
        // line's baseline.
        return (float) bounds.getHeight();
    }

    @Override
    public float getDescent() {
        return 0;
    }

    @Override
    public float getHeight() {
        return (float) bounds.getHeight();
    }

    @Override
    public float getLeading() {
        return 0;
    }

    public MathJc getMathJc(){
        return mathJc;
    }

    @Override
    public float getWidth() {
        return (float) bounds.getWidth();
    }
}
