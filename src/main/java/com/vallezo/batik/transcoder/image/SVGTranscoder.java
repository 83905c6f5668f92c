package com.vallezo.batik.transcoder.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.vallezo.batik.AndroidSaxDocumentFactory;
import com.vallezo.batik.bridge.AndroidBridgeContext;
import com.vallezo.batik.bridge.svg12.AndroidSVG12BridgeContext;
import com.vallezo.batik.util.AndroidURLProtocolHandler;
import com.vallezo.batik.util.BatikCloseUtils;
import com.vallezo.batik.util.URLHandler;
import com.vallezo.common.util.RectUtils;

import java.awt.Dimension;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.dom.util.DocumentFactory;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.transcoder.SVGAbstractTranscoder;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.util.ParsedURL;
import org.apache.batik.util.Platform;
import org.apache.batik.util.Units;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.XMLReader;

/**
 * Parses the document once, then renders on request. Subclasses supply the renderer and render().
 */
public abstract class SVGTranscoder<R extends ImageRenderer> extends SVGAbstractTranscoder implements Closeable {

    protected static final String TAG = "SVGTranscoder";
    protected static final float DEFAULT_SCALE = 1.0F;

    static {
        // One ex unit maps to one pixel.
        Units.setExToPx(DEFAULT_SCALE);
        // Mark the platform as Android.
        Platform.setAndroidPlatform(true);
        // Register the Android URL protocol handler.
        ParsedURL.registerHandler(AndroidURLProtocolHandler.getInstance());
    }

    protected Bitmap bitmap;
    protected TranscoderInput transcoderInput = new TranscoderInput();
    /**
     * Guards the render flags, scale, renderSize and bitmap across getBitmap and getSize.
     */
    protected Object lock = new Object();
    /**
     * When set, getScale returns the scale field instead of fitting renderSize.
     */
    protected boolean forceScale;
    /**
     * transcode(Document, ...) renders only while this is set, so getSize can parse without
     * drawing.
     */
    protected boolean render;
    protected boolean transcodeSuccess;
    protected Dimension renderSize;
    protected URLHandler urlHandler;
    protected float scale = DEFAULT_SCALE;

    /**
     * Creates a transcoder reading SVG content from the given stream.
     *
     * @param in the input stream for the SVG content
     */
    public SVGTranscoder(InputStream in) {
        transcoderInput.setInputStream(in);
    }

    public Bitmap getBitmap() {
        return getBitmap(null);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void transcode(TranscoderInput input, TranscoderOutput output) throws TranscoderException {
        // Disabled; the entry points are getBitmap and getSize.
        throw new UnsupportedOperationException("Please use getBitmap or getSize");
    }

    /**
     * @param scale is width and height scale of
     *              the initial image size
     * @return the bitmap for SVG document
     */
    public Bitmap getBitmap(float scale) {
        synchronized (lock) {
            // These flags must be set before transcoding, because transcode(Document, ...) calls
            // renderSafely, which reads them.
            this.scale = scale;
            forceScale = true;
            render = true;
            if (transcodeSuccess) {
                renderSafely();
            } else {
                transcode(transcoderInput);
            }
            render = false;
            forceScale = false;
            // The result is handed out and the field cleared, so the transcoder keeps no
            // reference. The result is null if parsing or rendering failed.
            Bitmap temp = bitmap;
            bitmap = null;
            return temp;
        }
    }

    public float getScale(Dimension renderSize) {
        if (forceScale) {
            return scale;
        }
        // Fits inside renderSize keeping the aspect ratio. E.g. a 200×100 document in 400×400
        // gives min(2, 4) = 2. A null or empty size gives 1.
        return RectUtils.isNullOrEmpty(renderSize) ? DEFAULT_SCALE : (float) Math.min(renderSize.getWidth() / width, renderSize.getHeight() / height);
    }

    @Override
    public void transcode(final Document document, String uri, TranscoderOutput output)
            throws TranscoderException {
        super.transcode(document, uri, output);
        // Set only when super.transcode returns without throwing.
        transcodeSuccess = true;
        renderSafely();
    }

    /**
     * Transcodes the given input.
     *
     * @param input the input to transcode
     */
    public void transcode(final TranscoderInput input) {
        try {
            // The handler is installed only for this transcode. It and the image cache are cleared
            // in finally.
            AndroidURLProtocolHandler.getInstance().setURLHandler(urlHandler);
            super.transcode(input, null);
        } catch (TranscoderException e) {
            // Failures are logged and swallowed. transcodeSuccess stays false and bitmap stays
            // null.
            Log.e(TAG, "", e);
        } finally {
            ImageTagRegistry.getRegistry().flushCache();
            AndroidURLProtocolHandler.getInstance().setURLHandler(null);
        }
    }

    /**
     * Creates a transcoder reading SVG content from the given reader.
     *
     * @param in the reader for the SVG content
     */
    public SVGTranscoder(Reader in) {
        transcoderInput.setReader(in);
    }

    /**
     * Creates a transcoder using the specified XML reader.
     *
     * @param reader the reader for the SVG content
     */
    public SVGTranscoder(XMLReader reader) {
        transcoderInput.setXMLReader(reader);
    }

    /**
     * @param renderSize is max width and height of
     *                   the initial image size
     * @return the bitmap for SVG document
     */
    public Bitmap getBitmap(Dimension renderSize) {
        synchronized (lock) {
            // With forceScale false, getScale derives the scale from renderSize.
            scale = DEFAULT_SCALE;
            render = true;
            this.renderSize = renderSize;
            if (transcodeSuccess) {
                renderSafely();
            } else {
                transcode(transcoderInput);
            }
            // Cleared so a later call does not reuse this size.
            this.renderSize = null;
            render = false;
            Bitmap temp = bitmap;
            bitmap = null;
            return temp;
        }
    }

    /**
     * Creates a transcoder for the given SVG document.
     *
     * @param doc the document to transcode
     */
    public SVGTranscoder(Document doc) {
        transcoderInput.setDocument(doc);
    }

    /**
     * Creates a transcoder for the given SVG file or URI.
     *
     * @param in  the file to transcode
     * @param uri the uri to transcode
     */
    public SVGTranscoder(String in, String uri) {
        if (in != null) {
            try {
                // A failed open is only logged, leaving the input without a stream.
                transcoderInput.setInputStream(new FileInputStream(in));
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        if (uri != null) {
            transcoderInput.setURI(uri);
        } else if (in != null) {
            // With no uri given, one is derived from the path, e.g. "/data/a.svg" becomes
            // "file:/data/a.svg".
            transcoderInput.setURI("file:" + in);
        }
    }

    private void renderSafely() {
        try {
            // Renders only when getBitmap asked for it. The tree is closed and released after
            // rendering.
            if (render) {
                bitmap = render();
                BatikCloseUtils.close(root);
                root = null;
            }
        } catch (TranscoderException e) {
            Log.e(TAG, "", e);
        }
    }


    @Override
    public void close() {
        BatikCloseUtils.close(transcoderInput);
        BatikCloseUtils.close(root);
        transcoderInput = null;
        urlHandler = null;
        linkList = null;
        root = null;
    }

    @Override
    public BridgeContext createBridgeContext(String ver) {
        // Only the exact string "1.2" selects the SVG 1.2 bridge context; anything else, including
        // null, gets the default.
        if ("1.2".equals(ver)) {
            return new AndroidSVG12BridgeContext(userAgent);
        } else {
            return new AndroidBridgeContext(userAgent);
        }
    }

    @Override
    public DocumentFactory createDocumentFactory(DOMImplementation di,
                                                 String parser) {
        return new AndroidSaxDocumentFactory(parser);
    }

    public abstract R createRenderer();

    public Dimension getSize() {
        synchronized (lock) {
            if (transcodeSuccess) {
                // Rounds to nearest, e.g. 99.5 becomes 100.
                return new Dimension((int) (width + 0.5), (int) (height + 0.5));
            }
            // The render flag is false here, so this only computes width and height.
            transcode(transcoderInput);
        }
        return new Dimension((int) (width + 0.5), (int) (height + 0.5));
    }

    public abstract Bitmap render() throws TranscoderException;

    public void setURLHandler(URLHandler u) {
        this.urlHandler = u;
    }

    public void setUri(String uri) {
        transcoderInput.setURI(uri);
    }
}
