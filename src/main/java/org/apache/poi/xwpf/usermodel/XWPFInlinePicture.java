/*
 * Wraps a picture that sits inline with text. Its position is always BOTTOM, and it keeps the
 * inline drawing XML so that close can free it.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.wp.usermodel.Position;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;

public class XWPFInlinePicture extends XWPFPicturePart {
    private CTInline ctInline;

    public XWPFInlinePicture(XWPFPicture xwpfPicture, CTInline ctInline) {
        super(xwpfPicture);
        this.ctInline = ctInline;
        position = Position.BOTTOM;
    }

    @Override
    public void close() {
        XmlBeanUtils.freeMemory(ctInline);
    }

}
