/*
 * Writer subclass that reports image/png as its MIME type.
 */
package com.vallezo.batik.ext.awt.image;

public class AndroidPNGImageWriter extends AndroidImageWriter {

    public AndroidPNGImageWriter() {
        super("image/png");
    }
}
