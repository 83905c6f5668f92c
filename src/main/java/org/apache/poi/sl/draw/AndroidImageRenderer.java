/*
 * Picks and forwards to a concrete image renderer for each content type. canRender is the entry
 * point: it closes the previous renderer and then selects a new one. Bitmap types map to one
 * shared bitmap renderer. SVG, WMF, EMF and "image/latex" get their own renderers, created on
 * first use and then cached. Unknown types fall back to the bitmap renderer. The load, draw,
 * bounds and alpha methods all forward to the renderer chosen by the last canRender, so canRender
 * must come first. destroy tears everything down, and after it this object cannot select a
 * renderer again.
 */
package org.apache.poi.sl.draw;

import com.vallezo.common.util.CloseUtils;
import com.vallezo.poi.latex.AndroidLatexRender;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.hemf.draw.AndroidHemfImageRenderer;
import org.apache.poi.hwmf.draw.AndroidHwmfImageRenderer;
import org.apache.poi.latex.Latex;
import org.apache.poi.latex.LatexRender;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.xslf.draw.AndroidSVGImageRenderer;

/**
 * Android image rendering
 */
public class AndroidImageRenderer extends LatexRender implements IAndroidImageRender {
    private static final Logger LOG = LogManager.getLogger(AndroidImageRenderer.class);
    private IAndroidImageRender renderer;
    /**
     * Factories for the non-bitmap types; each is called at most once per type, because its result
     * is then stored in renderMap.
     */
    private final HashMap<String, Supplier<IAndroidImageRender>> allowedType = new HashMap<>();
    /**
     * Cache from content type to renderer. The constructor fills it with the bitmap types, all
     * pointing at defaultRender.
     */
    private final HashMap<String, IAndroidImageRender> renderMap = new HashMap<>();
    private IAndroidImageRender defaultRender = new AndroidBitmapImageRenderer();

    public AndroidImageRenderer(){
        allowedType.put(PictureData.PictureType.SVG.contentType, AndroidSVGImageRenderer::new);
        allowedType.put(PictureData.PictureType.WMF.contentType, AndroidHwmfImageRenderer::new);
        allowedType.put(PictureData.PictureType.EMF.contentType, AndroidHemfImageRenderer::new);
        allowedType.put("image/latex", AndroidLatexRender::new);
        for(PictureData.PictureType type: AndroidBitmapImageRenderer.ALLOWED_TYPES) {
            renderMap.put(type.contentType, defaultRender);
        }
    }
    @Override
    public boolean canRender(String contentType) {
        // Closes whatever the previous canRender chose before a new choice is made.
        reset();
        renderer = renderMap.get(contentType);
        if(renderer != null) {
            return true;
        }
        // Not cached yet, so check whether a dedicated renderer exists for this type.
        Supplier<IAndroidImageRender> render = allowedType.get(contentType);
        if (render == null) {
            LOG.error("Unknown content type: {}, use default render, avoid call java render", contentType);
            // Unknown types use the bitmap renderer but are not added to the cache, so every call
            // for them logs again.
            renderer = defaultRender;
        } else {
            renderer = render.get();
            renderMap.put(contentType, renderer);
        }
        // Returns false only when the chosen renderer is null, which happens once destroy has
        // cleared defaultRender.
        return renderer != null;
    }

    @Override
    public void loadImage(InputStream data, String contentType) throws IOException {
        this.renderer.loadImage(data, contentType);
    }

    @Override
    public void loadImage(byte[] data, String contentType) throws IOException {
        this.renderer.loadImage(data, contentType);
    }

    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D graphicsAnchor) {
        return renderer.drawImage(ctx, graphicsAnchor);
    }

    @Override
    public boolean drawImage(Graphics2D ctx, Rectangle2D graphicsAnchor, Insets cropping) {
        return renderer.drawImage(ctx, graphicsAnchor, cropping);
    }

    @Override
    public BufferedImage getImage(Dimension2D dim) {
        return renderer.getImage(dim);
    }

    @Override
    public BufferedImage getImage() {
        return renderer.getImage();
    }

    @Override
    public void close() {
        reset();
    }

    @Override
    public void destroy() {
        // defaultRender sits under several bitmap keys, so it is closed and destroyed once for
        // each key that points to it.
        for(Map.Entry<String, IAndroidImageRender> render : renderMap.entrySet()) {
            CloseUtils.close(render.getValue());
            render.getValue().destroy();
        }
        allowedType.clear();
        renderMap.clear();
        defaultRender = null;
        renderer = null;
    }

    @Override
    public Rectangle2D getBounds() {
        return renderer.getBounds();
    }

    @Override
    public Rectangle2D getNativeBounds() {
        return renderer.getNativeBounds();
    }

    @Override
    public boolean useDeviceBounds() {
        // The null check lets this run before canRender or after destroy, answering false.
        return renderer != null && renderer.useDeviceBounds();
    }

    @Override
    public void setAlpha(double alpha) {
        renderer.setAlpha(alpha);
    }

    /**
     * Closes the current renderer but keeps it in renderMap, so a later canRender for the same
     * type reuses that object.
     */
    public void reset(){
        if(renderer != null) {
            CloseUtils.close(renderer);
        }
        renderer = null;
    }

    @Override
    public boolean drawImage(Graphics2D graphics, float fontSize) {
        // The LaTeX overloads act only when the current renderer came from the "image/latex"
        // factory; otherwise they do nothing or return false.
        if (renderer instanceof AndroidLatexRender) {
            return ((AndroidLatexRender) renderer).drawImage(graphics, fontSize);
        }
        return false;
    }

    @Override
    public void loadImage(String latexString) {
        if (renderer instanceof AndroidLatexRender) {
            ((AndroidLatexRender) renderer).loadImage(latexString);
        }
    }

    @Override
    public void loadImage(Latex latex) {
        if (renderer instanceof AndroidLatexRender) {
            ((AndroidLatexRender) renderer).loadImage(latex);
        }
    }
}
