/*
 * Copies the string of a w:t, w:instrText or w:delText element and records, from the DOM node
 * name, whether it is normal, field-instruction or deleted text. Callers use isText, isInstr and
 * isDelete to pick which text to show, and the XML bean is freed after reading.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

public class XWPFCTText implements IRunPart {

    private ReviseState reviseState = ReviseState.NORMAL;
    private String text;

    public XWPFCTText(CTText ctText) {
        this.text = ctText.getStringValue();
        String nodeName = ctText.getDomNode().getNodeName();
        // The match is on the prefixed node name, so only the "w:" prefix is recognised, and
        // anything else stays NORMAL.
        if ("w:instrText".equals(nodeName)) {
            // 指令运行内容
            reviseState = ReviseState.INSTR;
        } else if ("w:delText".equals(nodeName)) {
            // 删除的文本
            reviseState = ReviseState.DELETE;
        }
        XmlBeanUtils.freeMemory(ctText);
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public String getText() {
        return text;
    }

    public boolean isDelete() {
        return reviseState == ReviseState.DELETE;
    }

    public boolean isInstr() {
        return reviseState == ReviseState.INSTR;
    }

    /**
     * True only for NORMAL, the one state left when neither flag holds.
     */
    public boolean isText() {
        return !isInstr() && !isDelete();
    }

}
