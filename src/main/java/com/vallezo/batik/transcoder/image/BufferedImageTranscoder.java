/*
 * Renders the graphics tree with Batik's standard static image renderer into an AWT BufferedImage.
 * It then copies that image onto a new Android ARGB_8888 bitmap of the same pixel size. Sizing,
 * clipping and scaling follow the same steps as BitmapTranscoder, and only the output path
 * differs.
 */
package com.vallezo.batik.transcoder.image;

import android.graphics.Bitmap;

import com.vallezo.common.util.CloseUtils;
import com.drarorix.android.AndroidGraphics2D;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.Reader;

import org.apache.batik.gvt.renderer.ConcreteImageRendererFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.transcoder.TranscoderException;
import org.w3c.dom.Document;
import org.xml.sax.XMLReader;

public class BufferedImageTranscoder extends SVGTranscoder<ImageRenderer> {
    public BufferedImageTranscoder(InputStream in) {
        super(in);
    }

    public BufferedImageTranscoder(Reader in) {
        super(in);
    }

    public BufferedImageTranscoder(XMLReader reader) {
        super(reader);
    }

    public BufferedImageTranscoder(Document document) {
        super(document);
    }

    public BufferedImageTranscoder(String path, String uri) {
        super(path, uri);
    }

    @Override
    public ImageRenderer createRenderer() {
        // Each call builds a new renderer, so no off-screen state is shared between renders.
        return new ConcreteImageRendererFactory().createStaticImageRenderer();
    }

    @Override
    public Bitmap render() throws TranscoderException {
        scale = getScale(renderSize);
        // Same half-up rounding: a 200-unit height at scale 0.75 gives (int)(150 + 0.5) = 150
        // pixels.
        int width = (int) (this.width * scale + 0.5);
        int height = (int) (this.height * scale + 0.5);
        ImageRenderer render = createRenderer();
        render.updateOffScreen(width, height);
        render.setTree(root);
        try {
            Rectangle2D.Float bounds = new Rectangle2D.Float(0, 0, this.width, this.height);
            // The clip is taken before the scale is applied, so it stays in unscaled tree
            // coordinates.
            Shape clip = curTxf.createInverse().createTransformedShape(bounds);
            curTxf.scale(scale, scale);
            render.setTransform(curTxf);
            render.repaint(clip);
            BufferedImage image = render.getOffScreen();
            // The bitmap matches the off-screen size given to updateOffScreen, so drawing the
            // image at 0,0 fills it without scaling.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            AndroidGraphics2D g2d = new AndroidGraphics2D(bitmap);
            g2d.drawImage(image, 0, 0, null);
            CloseUtils.close(g2d);
            // The graphics and the intermediate image are both handed to CloseUtils once the copy
            // is made, and only the bitmap is returned.
            CloseUtils.close(image);
            return bitmap;
        } catch (Exception e) {
            throw new TranscoderException(e);
        }
    }
}
