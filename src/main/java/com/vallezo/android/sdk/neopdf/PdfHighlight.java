/*
 * Builds one PdfHighlightInfo from a flat list of arguments and appends it to the supplied list,
 * so a caller can report each highlight without building the object itself.
 */
package com.vallezo.android.sdk.neopdf;

import java.util.List;

public class PdfHighlight {

    /**
     * Each argument goes to exactly one field or setter, with no checks here; a null list throws
     * NullPointerException only at the final add, after the object has been filled.
     */
    public static void addToList(List<PdfHighlightInfo> list, String highlightId, String objId, String author,
                                 String startPositionInfo, String endPositionInfo, String note, float[] quadPoints,
                                 int style, boolean vertical, int color, int linkType,
                                 String linkDest, String extraAttr, String customAttr) {
        PdfHighlightInfo info = new PdfHighlightInfo();
        info.highlightId = highlightId;
        info.setObjId(objId);
        info.setAuthor(author);
        info.setStartPosition(startPositionInfo);
        info.setEndPosition(endPositionInfo);
        info.setNote(note);
        info.setQuadPoints(quadPoints);
        info.setStyle(style);
        info.setVertical(vertical);
        info.setColor(color);
        info.setLinkType(linkType);
        info.setLinkDest(linkDest);
        info.setExtraAttr(extraAttr);
        info.setCustomAttr(customAttr);
        list.add(info);
    }

}
