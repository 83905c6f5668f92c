/*
 * Renders the transcoder's graphics tree into an Android bitmap using a BitmapRenderer, which
 * draws straight into the bitmap it returns. An optional font provider set through setFontProvider
 * is passed to each renderer that createRenderer builds, so it must be set before rendering.
 */
package com.vallezo.batik.transcoder.image;

import android.graphics.Bitmap;

import com.vallezo.batik.gvt.renderer.BitmapRenderer;
import com.drarorix.android.font.FontProvider;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.io.Reader;

import org.apache.batik.transcoder.TranscoderException;
import org.w3c.dom.Document;
import org.xml.sax.XMLReader;

public class BitmapTranscoder extends SVGTranscoder<BitmapRenderer> {

    private FontProvider fontProvider;

    public BitmapTranscoder(InputStream in) {
        super(in);
    }

    public BitmapTranscoder(Reader in) {
        super(in);
    }

    @Override
    public BitmapRenderer createRenderer() {
        return new BitmapRenderer(fontProvider);
    }

    public BitmapTranscoder(XMLReader reader) {
        super(reader);
    }

    public BitmapTranscoder(Document document) {
        super(document);
    }

    public BitmapTranscoder(String path, String uri) {
        super(path, uri);
    }

    @Override
    public void close() {
        super.close();
        fontProvider = null;
    }

    @Override
    public Bitmap render() throws TranscoderException {
        // Scale comes from getScale; the output size rounds half up, so a 101-unit width at scale
        // 0.5 gives (int)(50.5 + 0.5) = 51 pixels.
        scale = getScale(renderSize);
        int width = (int) (this.width * scale + 0.5);
        int height = (int) (this.height * scale + 0.5);
        BitmapRenderer render = createRenderer();
        // Must come before setTransform, which writes into the graphics that updateOffScreen
        // creates.
        render.updateOffScreen(width, height);
        render.setTree(root);
        try {
            Rectangle2D.Float bounds = new Rectangle2D.Float(0, 0, this.width, this.height);
            // The clip is computed before the scale is added to curTxf, so it covers the
            // document's unscaled size in tree coordinates.
            Shape clip = curTxf.createInverse().createTransformedShape(bounds);
            curTxf.scale(scale, scale);
            render.setTransform(curTxf);
            render.repaint(clip);
            Bitmap bitmap = render.getBitmap();
            // The bitmap is read before dispose, which only drops the renderer's reference to it.
            render.dispose();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a non-invertible transform in createInverse, is reported as a
            // TranscoderException.
            throw new TranscoderException(e);
        }
    }

    public BitmapTranscoder setFontProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
        return this;
    }
}
