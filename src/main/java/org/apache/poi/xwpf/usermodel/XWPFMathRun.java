/*
 * Two constructors accept either a whole math paragraph or a single math element. Each copies the
 * bean's toString output and frees the bean straight away. getMathString therefore returns a
 * string that no longer depends on the XML tree, and close has nothing left to release.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;

/**
 * Office Math 公式，保存其 XML 文本
 */
public class XWPFMathRun implements IRunElement {

    private String mathString;

    public XWPFMathRun(CTOMathPara ctOMathPara) {
        this.mathString = ctOMathPara.toString();
        XmlBeanUtils.freeMemory(ctOMathPara);
    }

    public XWPFMathRun(CTOMath ctOMath) {
        this.mathString = ctOMath.toString();
        XmlBeanUtils.freeMemory(ctOMath);
    }

    public void close() throws IOException {
    }

    public String getMathString() {
        return mathString;
    }

}
