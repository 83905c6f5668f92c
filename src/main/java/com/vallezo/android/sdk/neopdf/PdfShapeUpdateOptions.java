package com.vallezo.android.sdk.neopdf;

/**
 * What NeoPdf.updateShape rewrites of a shape already in the page; the default instance rewrites
 * what the shape info carries.
 */
public class PdfShapeUpdateOptions {
}
