package org.apache.poi.xwpf.usermodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A footnote or endnote reference inside a run (w:footnoteReference / w:endnoteReference), with the
 * note it points at. The note's text is read on demand by {@link #readDocument()}.
 */
public class XWPFFtnEdnRef implements IRunPart {

    private XWPFAbstractFootnoteEndnote note;
    private final int referenceId;
    private final List<String> textList = new ArrayList<>();

    public XWPFFtnEdnRef(XWPFAbstractFootnoteEndnote note, int referenceId) {
        this.note = note;
        this.referenceId = referenceId;
    }

    public boolean isFootnote() {
        return note instanceof XWPFFootnote;
    }

    /**
     * The anchor id of the note: "footnote_" or "endnote_" and the reference id.
     */
    public String getId() {
        return (isFootnote() ? "footnote_" : "endnote_") + referenceId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    /**
     * Reads the text of each non-empty paragraph of the note into the text list, once.
     */
    public void readDocument() {
        if (note == null || !textList.isEmpty()) {
            return;
        }
        for (XWPFParagraph paragraph : note.getParagraphs()) {
            String text = paragraph.getText();
            if (text != null && !text.trim().isEmpty()) {
                textList.add(text.trim());
            }
        }
    }

    public List<String> getTextList() {
        return textList;
    }

    @Override
    public String getText() {
        return String.valueOf(referenceId);
    }

    @Override
    public void close() throws IOException {
        note = null;
    }
}
