package org.apache.poi.xwpf.usermodel;

import java.io.IOException;

import org.apache.poi.common.XmlBeanUtils;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRuby;

/**
 * Holds a ruby bean as a run part. It contributes no text.
 */
@SuppressWarnings("WeakerAccess")
public class XWPFRuby implements IRunPart {

    private CTRuby ruby;

    /**
     * Constructs a XWPFRuby only based on the bean
     *
     * @param ruby
     */
    public XWPFRuby(CTRuby ruby) {
        this.ruby = ruby;
    }

    @Override
    public void close() throws IOException {
        XmlBeanUtils.freeMemory(ruby);
        // Dropped so the freed bean is no longer reachable through this part.
        ruby = null;
    }

    @Override
    public String getText(){
        // no text is returned for ruby content
        return null;
    }
}
