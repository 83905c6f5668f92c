/*
 * Holds one link as a native pointer value plus a PdfTextSelection carrying its on-page
 * rectangles; addToLinkList builds such a link and appends it.
 */
package com.vallezo.android.sdk.neopdf;

import java.util.List;

public class PdfLink {
    static public final int LINK_TYPE_NONE = 0;
    static public final int LINK_TYPE_GOTO = 1;
    static public final int LINK_TYPE_URI = 2;

    public long linkPtr = 0;
    public PdfTextSelection selection;

    public static void addToLinkList(List<PdfLink> list, int pageIndex, long linkPtr, float[] quadPoints) {
        PdfLink link = new PdfLink();
        link.linkPtr = linkPtr;
        // The -1 values mark the start and end indices as unset, and the three text fields stay
        // null; only the page and the rectangles carry data.
        link.selection = new PdfTextSelection(pageIndex, -1, -1, quadPoints, null, null, null);
        list.add(link);
    }


}
