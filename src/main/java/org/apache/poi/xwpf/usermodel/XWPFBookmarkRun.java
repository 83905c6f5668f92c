/*
 * Represents a bookmark range marker as a run. It keeps the id through the superclass and, for
 * w:bookmark elements, the name. The XML bean is freed in the constructor, so only these copied
 * values remain.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

public class XWPFBookmarkRun extends XWPFMarkupRun {

    private String name;

    public XWPFBookmarkRun(CTMarkupRange markupRange) {
        super(markupRange);
        // Other markup range types leave name null.
        if (markupRange instanceof CTBookmark) {
            this.name = ((CTBookmark) markupRange).getName();
        }
        // Freed only after super and the name have read from it.
        XmlBeanUtils.freeMemory(markupRange);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "XWPFBookmarkRun{" +
                "id='" + super.getID() + '\'' +
                "name='" + name + '\'' +
                '}';
    }

}
