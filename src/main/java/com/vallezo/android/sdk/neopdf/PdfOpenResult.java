package com.vallezo.android.sdk.neopdf;

/**
 * What an open reports besides the document handle: 0 on success, otherwise one of the
 * NeoPdfNative error codes (file not found, invalid file, password, DRM...).
 */
public class PdfOpenResult {
    public int openCode = 0;

    public int getOpenCode() {
        return openCode;
    }

    public void setOpenCode(int openCode) {
        this.openCode = openCode;
    }
}
