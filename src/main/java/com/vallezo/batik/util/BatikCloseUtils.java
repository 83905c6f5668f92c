/*
 * Releases resources held by Batik objects: closeable streams, the stream and reader of a
 * transcoder input, and image sources inside a rendered node tree. Node cleanup recurses through
 * composite and proxy nodes down to raster image nodes. Close failures are printed and swallowed,
 * so cleanup never throws IOException.
 */
package com.vallezo.batik.util;

import java.awt.image.renderable.AndroidRenderableImage;
import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import org.apache.batik.ext.awt.image.renderable.DeferRable;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.gvt.CompositeGraphicsNode;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.ProxyGraphicsNode;
import org.apache.batik.gvt.RasterImageNode;
import org.apache.batik.transcoder.TranscoderInput;

public class BatikCloseUtils {


    /**
     * Null is ignored. An IOException is printed rather than rethrown, so one failed close does
     * not stop the calls that follow it.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Either the stream or the reader may be null, and each null one is skipped by the Closeable
     * overload.
     */
    public static void close(TranscoderInput transcoderInput) {
        if (transcoderInput != null) {
            close(transcoderInput.getInputStream());
            close(transcoderInput.getReader());
        }
    }

    /**
     * Walks the tree depth first. Composites recurse into every child and proxies into their
     * source. Raster nodes release their image only when it is a deferred image whose source is an
     * AndroidRenderableImage. Other node kinds are left untouched.
     */
    public static void close(GraphicsNode node) {
        if (node != null) {
            if (node instanceof CompositeGraphicsNode) {
                for (GraphicsNode child : (List<GraphicsNode>) ((CompositeGraphicsNode) node).getChildren()) {
                    close(child);
                }
            } else if (node instanceof RasterImageNode) {
                Filter img = ((RasterImageNode) node).getImage();
                if (img instanceof DeferRable) {
                    DeferRable dr = (DeferRable) img;
                    if (dr.getSource() instanceof AndroidRenderableImage) {
                        // The cast selects the Closeable overload, so the Android image is closed
                        // like any stream.
                        close((AndroidRenderableImage)dr.getSource());
                    }
                }
            } else if (node instanceof ProxyGraphicsNode) {
                close(((ProxyGraphicsNode) node).getSource());
            }
        }
    }
}
