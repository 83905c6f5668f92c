/*
 * Base for run elements built from a markup range. It keeps only the range's id, using -1 when the
 * id is absent, and its getText always returns null.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.IOException;
import java.math.BigInteger;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

public abstract class XWPFMarkupRun implements IRunElement {
    private int id;

    public XWPFMarkupRun(CTMarkupRange markupRange) {
        BigInteger bookmarkId = markupRange.getId();
        // BigInteger.intValue keeps only the low 32 bits, so an id beyond int range wraps around.
        id = bookmarkId == null ? -1 : bookmarkId.intValue();
    }

    public void close() throws IOException {
    }

    public int getID() {
        return id;
    }

    public String getText() {
        return null;
    }
}
