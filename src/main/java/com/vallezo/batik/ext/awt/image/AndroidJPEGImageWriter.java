/*
 * Writer subclass that reports image/jpeg as its MIME type.
 */
package com.vallezo.batik.ext.awt.image;

public class AndroidJPEGImageWriter extends AndroidImageWriter {

    public AndroidJPEGImageWriter() {
        super("image/jpeg");
    }
}
