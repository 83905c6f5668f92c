/*
 * Holds the state shared by the XWPF handlers during one conversion. This covers the source
 * document with its theme, settings and styles, the current section's grid and line height, and a
 * stack of paragraph styles. It also holds the field-character state and the HTML containers for
 * field links, notes and comments. A missing theme, settings or styles part is replaced by an
 * empty instance, so these three fields are never null after construction.
 */
package org.apache.poi.convert.xwpf.handler;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.ConverterContext;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.LineHeight;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.xwpf.usermodel.FldCharState;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFSettings;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTheme;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;

public class XWPFContext extends ConverterContext {

    XWPFDocument document;
    NumberingHandler numberingHandler;
    XWPFTheme theme;
    XWPFSettings settings;
    XWPFStyles styles;
    XWPFStyle defaultStyle;
    int tocIndex;
    boolean docGridLine;
    LineHeight lineHeight;
    UnitValue linePitch;
    /**
     * Used as a stack through addLast, peekLast and pollLast.
     */
    Deque<ParagraphStyles> paragraphStylesDeque;
    /**
     * Read by isInFldChar to decide whether instruction text is inside a field.
     */
    FldCharState fldCharState;
    Element fldContainer;
    Element noteContainer;
    Element commentContainer;

    public XWPFContext(XWPFDocument document, HtmlDocumentFacade documentFacade) {
        super(documentFacade);
        this.document = document;
        // init runs before the deque and numbering handler are created and needs only document,
        // which is assigned just before it.
        init();
        paragraphStylesDeque = new ArrayDeque<>();
        numberingHandler = new NumberingHandler(document.getNumbering());
    }

    /**
     * Returns the first paragraph-type style whose default flag is on, or null when none has it.
     */
    private XWPFStyle getDefaultStyle(XWPFStyles styles) {
        for (XWPFStyle style : styles.listStyle) {
            CTStyle ctStyle = style.getCTStyle();
            if (STStyleType.PARAGRAPH.equals(ctStyle.getType())) {
                CTOnOff ctOnOff = ctStyle.xgetDefault();
                if (POIXMLUnits.parseOnOff(ctOnOff)) {
                    return style;
                }
            }
        }
        return null;
    }

    private void init() {
        theme = document.getTheme();
        if (WordToHtmlUtils.isNull(theme)) {
            theme = new XWPFTheme();
        }
        settings = document.getSettings();
        if (WordToHtmlUtils.isNull(settings)) {
            settings = new XWPFSettings();
        }
        styles = document.getStyles();
        // Without a styles part, an empty styles object is built and defaultStyle stays null.
        if(WordToHtmlUtils.isNull(styles)) {
            styles = new XWPFStyles();
            styles.setStyles(CTStyles.Factory.newInstance());
        } else {
            defaultStyle = getDefaultStyle(styles);
        }
    }

    /**
     * Only a docGrid of type LINES that has a line pitch changes state. In that case docGridLine
     * turns on and the pitch, given in dxa, is converted to pixels for linePitch. Any other grid
     * leaves the earlier values as they are.
     */
    private void readBodySectPr(CTSectPr sectPr) {
        if (sectPr.isSetDocGrid()) {
            CTDocGrid ctDocGrid = sectPr.getDocGrid();
            STDocGrid.Enum type = ctDocGrid.getType();
            BigInteger pitch = ctDocGrid.getLinePitch();
            if (type == STDocGrid.LINES && !WordToHtmlUtils.isNull(pitch)) {
                docGridLine = true;
                linePitch = UnitValue.fromPX(ExtUnits.dxaToPixel(pitch.intValue()));
            }
        }
    }

    public void addLast(ParagraphStyles styles) {
        paragraphStylesDeque.addLast(styles);
    }

    /**
     * Built lazily from docGridLine and linePitch and cached until setCurrentSectPr clears it.
     */
    public LineHeight getLineHeight() {
        if(WordToHtmlUtils.isNull(lineHeight)) {
            lineHeight = new LineHeight();
            lineHeight.setDocGridLine(docGridLine);
            lineHeight.setLinePitch(linePitch);
        }
        return lineHeight;
    }

    /**
     * True only in the BEGIN and SEPARATE states.
     */
    public boolean isInFldChar() {
        return fldCharState == FldCharState.BEGIN || fldCharState == FldCharState.SEPARATE;
    }

    public ParagraphStyles peekLast() {
        return paragraphStylesDeque.peekLast();
    }

    public ParagraphStyles pollLast() {
        return paragraphStylesDeque.pollLast();
    }

    /**
     * Reads the section's grid settings first, then drops the cached line height so the next
     * getLineHeight call rebuilds it from them.
     */
    public void setCurrentSectPr(CTSectPr sectPr) {
        readBodySectPr(sectPr);
        lineHeight = null;
    }
}
