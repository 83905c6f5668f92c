/*
 * Maps a w:br element to a BreakType: column, page, or text wrapping for any other type, including
 * none. getText returns "\n" whatever the type, and the XML bean is freed once the type has been
 * copied.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType;

public class XWPFBreak implements IRunPart {

    private BreakType breakType;

    public XWPFBreak(CTBr ctBr) {
        STBrType.Enum type = ctBr.getType();
        if (type == STBrType.COLUMN) { // 分栏符
            this.breakType = BreakType.COLUMN;
        } else if (type == STBrType.PAGE) { // 分页符
            this.breakType = BreakType.PAGE;
        } else { // 换行符
            // An absent type attribute also lands here.
            this.breakType = BreakType.TEXT_WRAPPING;
        }
        XmlBeanUtils.freeMemory(ctBr);
    }

    @Override
    public void close() throws IOException {

    }

    public BreakType getBreakType() {
        return breakType;
    }

    @Override
    public String getText() {
        return "\n";
    }

}
