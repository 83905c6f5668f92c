/*
 * Builds a PdfShapeInfo from a long flat list of arguments and appends it to the caller's list.
 * Only points is converted: the flat float array is cut into PdfPoint objects five floats at a
 * time. Every other argument goes to its setter unchanged.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PdfShape {

    public static void addToList(List<PdfShapeInfo> list, int shapeType, String id,
                                 String objId, String groupId, String pageId, String layerId, String author,
                                 RectF boundingRect, int color, float width,
                                 int fillColor, float[] matrix,
                                 String extraAttr, String customAttr,
                                 float[] points, String text, String richText, String fontName, float fontSize,
                                 int fontColor, boolean bold, boolean italic, boolean underline,
                                 int alignMode, String resource, byte[] resourceData,
                                 int resourceWidth, int resourceHeight, String fileAttachmentPath,
                                 byte[] fileData, byte[] wavData, int linkType, String linkDest, int arrowMode,
                                 int dashPhase, int[] dashArray) {

        // each point is packed as five floats: four coordinates/values and a timestamp
        List<PdfPoint> pointList = new ArrayList<>();
        // A null points array gives an empty list, not null. Example: 10 floats make two points,
        // the first from indices 0 to 4 and the second from 5 to 9.
        if (points != null) {
            // The array length must be a multiple of 5; with 7 floats, for example, the second
            // pass reads index 7 and throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < points.length; i += 5) {
                // The fifth float is cast to long, which drops any fractional part.
                pointList.add(new PdfPoint(points[i], points[i + 1], points[i + 2], points[i + 3], (long) points[i + 4]));
            }
        }

        // From here on, each argument goes straight to one setter, with no null or range checks in
        // this method.
        PdfShapeInfo info = new PdfShapeInfo();
        info.setType(shapeType);
        info.setId(id);
        info.setObjId(objId);
        info.setGroupId(groupId);
        info.setPageId(pageId);
        info.setLayerId(layerId);
        info.setAuthor(author);
        info.setRect(boundingRect);
        info.setColor(color);
        info.setStrokeWidth(width);
        info.setFillColor(fillColor);
        info.setMatrix(matrix);
        info.setExtraAttr(extraAttr);
        info.setCustomAttr(customAttr);
        info.setPoints(pointList);
        info.setText(text);
        info.setRichText(richText);
        info.setFontName(fontName);
        info.setFontSize(fontSize);
        info.setFontcolor(fontColor);
        info.setTextBold(bold);
        info.setTextItalic(italic);
        info.setTextUnderline(underline);
        info.setTextAlign(alignMode);
        info.setResourceId(resource);
        info.setResourceBuf(resourceData);
        info.setImageWidth(resourceWidth);
        info.setImageHeight(resourceHeight);
        info.setFileAttachmentPath(fileAttachmentPath);
        info.setFileAttachmentData(fileData);
        info.setWavData(wavData);
        info.setLinkType(linkType);
        info.setLinkDest(linkDest);
        info.setLineArrowDirection(arrowMode);
        info.setStrokeDashPhase(dashPhase);
        info.setStrokeDashArray(dashArray);
        // The list receives the shape only after every setter has run; a null list throws at this
        // point.
        list.add(info);
    }
}
