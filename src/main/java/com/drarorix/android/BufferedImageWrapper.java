/*
 * Presents an AndroidImage as a java.awt.image.BufferedImage so AWT-style code can use it. The
 * superclass is sized and typed from the wrapped image, but the color model, data, raster and type
 * are all read back from the wrapped image. An optional RenderContext is carried alongside, and
 * close releases the image and drops both references.
 */
package com.drarorix.android;

import com.vallezo.common.util.CloseUtils;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.RenderContext;
import java.io.Closeable;
import java.io.IOException;

public class BufferedImageWrapper extends BufferedImage implements Closeable {

    private RenderContext renderContext;

    private AndroidImage  androidImage;

    public BufferedImageWrapper(AndroidImage androidImage) {
        super(androidImage.getWidth(), androidImage.getHeight(), androidImage.getType());
        this.androidImage = androidImage;
    }

    /**
     * Drops the reference without closing the image, leaving its release to whoever else holds it.
     */
    public void clearAndroidImage() {
        this.androidImage = null;
    }

    @Override
    public void close() throws IOException {
        CloseUtils.close(androidImage);
        this.androidImage = null;
        this.renderContext = null;
    }

    @Override
    public void finalize() throws Throwable {
        close();
    }

    public AndroidImage getAndroidImage() {
        return androidImage;
    }

    public ColorModel getColorModel() {
        return androidImage.getColorModel();
    }

    public Raster getData() {
        return androidImage.getData();
    }

    public WritableRaster getRaster() {
        return (WritableRaster) androidImage.getData();
    }

    public RenderContext getRenderContext() {
        return renderContext;
    }

    public int getType() {
        return androidImage.getType();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BufferedImageWrapper setRenderContext(RenderContext renderContext) {
        this.renderContext = renderContext;
        return this;
    }
}
