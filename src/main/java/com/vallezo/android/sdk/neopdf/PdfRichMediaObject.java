package com.vallezo.android.sdk.neopdf;

/**
 * A rich media annotation of a page, as NeoPdf.getPageRichMedias collects them from the engine.
 */
public class PdfRichMediaObject {
}
