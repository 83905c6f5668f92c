/*
 * Records which part of a field a field-character element marks: begin, separate or end. The
 * constructor reads the element's type code once and then frees the XML bean, so getFldCharState
 * is the only way to consult the result.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;

/**
 * 域字符
 */
public class XWPFFldChar implements IRunPart {
    private FldCharState fldCharState;

    public XWPFFldChar(CTFldChar ctfc) {
        init(ctfc);
    }

    private void init(CTFldChar ctfc) {
        StringEnumAbstractBase fldCharType = ctfc.getFldCharType();
        if (!WordToHtmlUtils.isNull(fldCharType)) {
            // Code 1 maps to BEGIN, 2 to SEPARATE and 3 to END. A type that fails the isNull
            // check, or any other code, leaves fldCharState null, so callers must handle null.
            switch (fldCharType.intValue()) {
                // begin
                case 1:
                    fldCharState = FldCharState.BEGIN;
                    break;
                // end
                case 3:
                    fldCharState = FldCharState.END;
                    break;
                // separate
                case 2:
                    fldCharState = FldCharState.SEPARATE;
                    break;
            }
        }
        XmlBeanUtils.freeMemory(ctfc);
    }

    @Override
    public void close() throws IOException {
    }

    public FldCharState getFldCharState() {
        return this.fldCharState;
    }

    @Override
    public String getText() {
        // Returns a fixed marker string rather than document text.
        return "CTFldChar";
    }
}
