/*
 * Implements Batik's image writer by copying a rendered image's pixels into an Android bitmap and
 * compressing that bitmap onto the output stream. Subclasses only supply the MIME type that
 * getMIMEType reports, and the write path reads neither that type nor the params argument.
 */
package com.vallezo.batik.ext.awt.image;

import android.graphics.Bitmap;

import com.vallezo.common.util.CloseUtils;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.util.BridgeUtils;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.batik.ext.awt.image.spi.ImageWriter;
import org.apache.batik.ext.awt.image.spi.ImageWriterParams;

public abstract class AndroidImageWriter implements ImageWriter {

    private String targetMIME;

    @Override
    public void writeImage(RenderedImage img, OutputStream os)
            throws IOException {
        writeImage(img, os, null);
    }

    @Override
    public void writeImage(RenderedImage img, OutputStream os, ImageWriterParams params)
            throws IOException {
        // The caller must pass a BufferedImage, because any other RenderedImage fails this cast
        // with a ClassCastException.
        BufferedImage tempImage = (BufferedImage) img;
        Bitmap.Config config = BridgeUtils.getConfigByImageType(tempImage.getType());
        AndroidImage androidImage = new AndroidImage(tempImage.getWidth(), tempImage.getHeight(), config);
        androidImage.setData(tempImage.getData());
        // The bitmap is compressed as PNG at quality 100. The AndroidImage is closed afterwards,
        // but the caller's stream is left open.
        androidImage.getAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
        CloseUtils.close(androidImage);
    }

    public AndroidImageWriter(String targetMIME) {
        this.targetMIME = targetMIME;
    }

    @Override
    public String getMIMEType() {
        return targetMIME;
    }
}
