/*
 * Turns an empty WordprocessingML run element into one character of text. Tab gives a tab, break
 * and carriage return give a newline, and any other element gives a non-breaking space. Names are
 * matched with or without the "w:" prefix. The character is fixed at construction, and getText,
 * isBr and isTab all read only that.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;

public class XWPFEmpty implements IRunPart {
    private char emptyChar;

    public XWPFEmpty(char emptyChar) {
        this.emptyChar = emptyChar;
    }

    public XWPFEmpty(CTEmpty empty) {
        String nodeName = empty.getDomNode().getNodeName();
        if ("w:tab".equals(nodeName) || "tab".equals(nodeName)) {
            emptyChar = '\t';
        } else if ("w:br".equals(nodeName) || "br".equals(nodeName)) {
            emptyChar = '\n';
        } else if ("w:cr".equals(nodeName) || "cr".equals(nodeName)) {
            emptyChar = '\n';
        } else {
            emptyChar = '\u00a0';
        }
        // The bean is freed once the character is chosen, because nothing here reads the XML
        // afterwards.
        XmlBeanUtils.freeMemory(empty);
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public String getText() {
        return String.valueOf(emptyChar);
    }

    public boolean isBr() {
        return emptyChar == '\n';
    }

    public boolean isTab() {
        return emptyChar == '\t';
    }

}
