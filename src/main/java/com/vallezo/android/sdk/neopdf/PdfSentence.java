/*
 * Bundles a text selection with the next read position and two end flags; the create factory sets
 * all four fields in one call.
 */
package com.vallezo.android.sdk.neopdf;

public class PdfSentence {

    public PdfTextSelection selection;
    public int nextPosition;
    public boolean endOfScreen;
    public boolean endOfDocument;

    public static PdfSentence create(PdfTextSelection selection, int nextPosition, boolean endOfScreen, boolean endOfDocument) {
        PdfSentence s = new PdfSentence();
        s.selection = selection;
        s.nextPosition = nextPosition;
        s.endOfScreen = endOfScreen;
        s.endOfDocument = endOfDocument;
        return s;
    }
}
