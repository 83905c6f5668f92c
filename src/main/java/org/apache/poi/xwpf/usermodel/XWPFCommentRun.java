/*
 * Groups the run elements covered by a comment range behind the range's id. The list starts empty,
 * and callers fill it through getIruns, which hands back the live list. getText joins the
 * elements' text, and toString includes that text.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

/**
 * 结构为：
 * <w:commentRangeStart w:id="0"/>
 * <w:r><w:t>甲方：</w:t></w:r>
 * <w:commentRangeEnd w:id="0"/>
 * <w:r><w:rPr><w:rStyle w:val="a9"/></w:rPr><w:commentReference w:id="0"/></w:r>
 * <w:r><w:rPr><w:rFonts w:hint="eastAsia"/></w:rPr><w:commentReference w:id="0"/><w:t>乙方：</w:t></w:r>
 */
public class XWPFCommentRun extends XWPFMarkupRun implements Iterable<IRunElement> {

    /**
     * The list can be changed by callers: getIruns and iterator expose it directly.
     */
    private List<IRunElement> iruns;

    public XWPFCommentRun(CTMarkupRange markupRange) {
        super(markupRange);
        this.iruns = new ArrayList<>();
        XmlBeanUtils.freeMemory(markupRange);
    }

    public List<IRunElement> getIruns() {
        return iruns;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder(64);
        // A content control contributes its content's text, and every other element contributes
        // its toString through StringBuilder.append(Object), so a null element adds "null".
        for (IRunElement irun : iruns) {
            if (irun instanceof XWPFSDT) {
                XWPFSDT sdt = ((XWPFSDT) irun);
                String text = sdt.getContent().getText();
                sb.append(text);
            } else {
                sb.append(irun);
            }
        }
        return sb.toString();
    }

    @Override
    public Iterator<IRunElement> iterator() {
        return iruns.iterator();
    }

    @Override
    public String toString() {
        // Rebuilds the full comment text on each call.
        return "XWPFCommentRun{" +
                "id='" + super.getID() + '\'' +
                "text='" + getText() + '\'' +
                '}';
    }

}
