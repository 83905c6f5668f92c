package com.vallezo.android.sdk.neopdf;

/**
 * A shape already serialized into PDF content by the engine (NeoPdf.serializeShapeData), ready to
 * be written with NeoPdf.writeShape(page, data).
 */
public class PdfShapeData {
}
