/*
 * Text run for a math element: it reports the MATH field type, gives the element's XML as its raw
 * text and refuses text changes.
 */
package org.apache.poi.xslf.usermodel;

import org.apache.poi.sl.usermodel.TextRun;
import org.apache.xmlbeans.XmlObject;

public class XSLFMathRun extends XSLFTextRun{
    public XSLFMathRun(XmlObject r, XSLFTextParagraph p) {
        super(r, p);
    }

    @Override
    public TextRun.FieldType getFieldType() {
        return TextRun.FieldType.MATH;
    }

    @Override
    public String getRawText() {
        return getXmlObject().toString();
    }

    @Override
    public void setText(String text) {
        throw new IllegalStateException("You cannot change text of a math");
    }
}
