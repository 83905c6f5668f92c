package org.apache.poi.convert.hwpf;

import org.apache.poi.convert.AbstractWordConverter;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.exception.AbortConvertException;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;
import org.apache.poi.util.CloseUtils;
import org.jsoup.nodes.Element;

/**
 * Converts a Word 97-2003 document: paragraphs become p elements holding one span a character run
 * (bold, italic, underline, strike, size and colour as CSS classes), tables become tables. With a
 * paragraph size set, a new document starts after that many paragraphs.
 */
public class HWPFWordToHtmlConverter extends AbstractWordConverter {

    private HWPFDocumentCore document;

    public HWPFWordToHtmlConverter(HWPFDocumentCore document) {
        this.document = document;
        this.metaData.readProperties(document);
    }

    @Override
    public void closeImpl() {
        CloseUtils.close(document);
        document = null;
    }

    @Override
    public void convert() {
        Range range = document.getRange();
        int paragraphs = range.numParagraphs();
        int inDocument = 0;
        for (int i = 0; i < paragraphs; i++) {
            if (abort) {
                throw new AbortConvertException();
            }
            if (documentParaSize > 0 && inDocument >= documentParaSize) {
                documentList.add(documentFacade.getDocument());
                documentFacade.createDocument();
                inDocument = 0;
            }
            Paragraph paragraph = range.getParagraph(i);
            if (paragraph.isInTable()) {
                Table table = range.getTable(paragraph);
                processTable(table);
                i += table.numParagraphs() - 1;
            } else {
                documentFacade.getBody().appendChild(processParagraph(paragraph));
            }
            inDocument++;
        }
        documentList.add(documentFacade.getDocument());
        reconstructDocumentLink();
        addHtmlDocumentStyle(documentFacade.buildStylesheet());
    }

    private Element processParagraph(Paragraph paragraph) {
        Element p = documentFacade.createParagraph();
        int runs = paragraph.numCharacterRuns();
        for (int r = 0; r < runs; r++) {
            CharacterRun run = paragraph.getCharacterRun(r);
            String text = clean(run.text());
            if (text.isEmpty() || run.isMarkedDeleted() || run.isVanished()) {
                continue;
            }
            Element span = documentFacade.createSpan().appendTo(p);
            span.appendChild(documentFacade.createText(text));
            String style = runStyle(run);
            if (!style.isEmpty()) {
                documentFacade.addStyleClass(span, "s", style);
            }
        }
        if (p.childNodeSize() == 0) {
            p.appendChild(documentFacade.createText("\u00A0"));
        }
        return p;
    }

    private void processTable(Table table) {
        Element htmlTable = documentFacade.createTable();
        documentFacade.addStyleClass(htmlTable, "t", "border-collapse:collapse;");
        Element body = documentFacade.createTableBody().appendTo(htmlTable);
        for (int r = 0; r < table.numRows(); r++) {
            TableRow row = table.getRow(r);
            Element tr = documentFacade.createTableRow().appendTo(body);
            for (int c = 0; c < row.numCells(); c++) {
                TableCell cell = row.getCell(c);
                Element td = documentFacade.createTableCell().appendTo(tr);
                documentFacade.addStyleClass(td, "c", "border:1px solid black;vertical-align:top;");
                for (int p = 0; p < cell.numParagraphs(); p++) {
                    td.appendChild(processParagraph(cell.getParagraph(p)));
                }
            }
        }
        documentFacade.getBody().appendChild(htmlTable);
    }

    private static String runStyle(CharacterRun run) {
        StringBuilder style = new StringBuilder();
        if (run.isBold()) {
            style.append("font-weight:bold;");
        }
        if (run.isItalic()) {
            style.append("font-style:italic;");
        }
        if (run.getUnderlineCode() != 0 || run.isStrikeThrough()) {
            style.append("text-decoration:");
            if (run.getUnderlineCode() != 0) {
                style.append(" underline");
            }
            if (run.isStrikeThrough()) {
                style.append(" line-through");
            }
            style.append(';');
        }
        if (run.getFontSize() > 0) {
            // half-points
            style.append("font-size:").append(run.getFontSize() / 2f).append(fontUnit).append(';');
        }
        String font = run.getFontName();
        if (!WordToHtmlUtils.isEmpty(font)) {
            style.append("font-family:'").append(font).append("';");
        }
        int rgb = run.getIco24();
        if (rgb != -1 && rgb != 0) {
            // ico24 is 0x00BBGGRR
            int r = rgb & 0xff;
            int g = (rgb >> 8) & 0xff;
            int b = (rgb >> 16) & 0xff;
            style.append(String.format("color:#%02x%02x%02x;", r, g, b));
        }
        return style.toString();
    }

    /**
     * Drops Word's control marks (paragraph, cell and field marks) from run text.
     */
    private static String clean(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\t') {
                sb.append("\u00A0\u00A0\u00A0\u00A0");
            } else if (c == '\u000b') {
                sb.append('\n');
            } else if (c >= ' ' || c == '\n') {
                if (c != '\r') {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public String getFormat() {
        return FORMAT_DOC;
    }
}
