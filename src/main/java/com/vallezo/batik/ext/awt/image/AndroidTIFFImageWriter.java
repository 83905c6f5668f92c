/*
 * Writer subclass that reports image/tiff as its MIME type.
 */
package com.vallezo.batik.ext.awt.image;

public class AndroidTIFFImageWriter extends AndroidImageWriter {

    public AndroidTIFFImageWriter() {
        super("image/tiff");
    }
}
