/*
 * Registers PNG handling by matching an eight-byte signature at offset zero, with the png
 * extension and MIME type.
 */
package com.vallezo.batik.ext.awt.image;

public class AndroidPNGRegistryEntry extends AndroidImageRegistryEntry {

    static final byte[] signature = new byte[]{
            (byte) 0x89, 0x50, 0x4E, 0x47,
            0x0D, 0x0A, 0x1A, 0x0A
    };

    public AndroidPNGRegistryEntry() {
        super("PNG", "png", "image/png", 0, signature);
    }
}
