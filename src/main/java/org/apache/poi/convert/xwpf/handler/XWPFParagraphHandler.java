/*
 * Converts one docx paragraph into an HTML p element. Construction walks the paragraph XML into a
 * list of run elements, marks the paragraph deleted when tracked changes remove it, looks up its
 * numbering level, and builds ordered chains of paragraph and run property fetchers.
 * handleBodyElement then creates the p element and sends each run element to its own handler.
 * While it does so the paragraph styles stay on the context, added with addLast and removed with
 * pollLast. It then pads an empty paragraph, applies numbering and adds the style classes. close
 * frees the recorded markup ranges, closes every run element and the paragraph, and empties the
 * lists.
 */
package org.apache.poi.convert.xwpf.handler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.TocUtils;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.convert.htmlgen.ParagraphHandler;
import org.apache.poi.convert.xwpf.property.NumberingParagraphPropertyFetcher;
import org.apache.poi.convert.xwpf.property.ParagraphPropertyFetcher;
import org.apache.poi.convert.xwpf.property.ParagraphPropertyListFetcher;
import org.apache.poi.convert.xwpf.property.ParagraphRunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.TextStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.IBody;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.IRunElement;
import org.apache.poi.xwpf.usermodel.ReviseState;
import org.apache.poi.xwpf.usermodel.XWPFBookmarkRun;
import org.apache.poi.xwpf.usermodel.XWPFCommentRun;
import org.apache.poi.xwpf.usermodel.XWPFFieldRun;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFMarkupRun;
import org.apache.poi.xwpf.usermodel.XWPFMathRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrGeneral;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;

/**
 * WordprocessingML (docx)
 * paragraph handler.
 *
 */
class XWPFParagraphHandler extends XWPFBodyElementHandler<XWPFParagraph> implements ParagraphHandler<XWPFParagraph> {

    /**
     * Built once by initParagraphStyles during construction. The p style class, the text style
     * class, numbering output and line height are all read from it.
     */
    private ParagraphStyles         paragraphStyles;    // paragraph style
    /**
     * Numbering level resolved for this paragraph; may be null, in which case no numbering fetcher
     * is added.
     */
    private NumberingHandler.LevelEntry levelEntry;           // paragraph numbering
    /**
     * Set to DELETE only by readReviseState; any other outcome leaves it null, and
     * handleBodyElement skips a DELETE paragraph entirely.
     */
    private ReviseState             reviseState;        // revise state
    /**
     * These four lists are copied from the CTP before the XML walk, so that addXWPFMarkupRun can
     * classify each CTMarkupRange it meets by checking which list contains it.
     */
    private List<CTMarkupRange>     bookmarkStartList;  // bookmark start list
    private List<CTMarkupRange>     bookmarkEndList;    // bookmark end list
    private List<CTMarkupRange>     commentRangeStartList;  // comment range start list
    private List<CTMarkupRange>     commentRangeEndList;    // comment range end list
    
    /**
     * Top-level run elements in document order. Elements between a comment range start and its end
     * are collected in the comment run's own list rather than here.
     */
    private List<IRunElement>       iruns;              // runs list
    
    private XWPFParagraph           paragraph;

    /**
     * rebuild paragraph from xml.
     */
    private void rebuildFromXml() {
        // The markup lists must be filled before the walk below, because the walk uses them to
        // tell bookmark and comment markers apart.
        CTP ctp = paragraph.getCTP();
        IBody iBody = paragraph.getBody();
        CollectionUtils.ensureAddAll(bookmarkStartList, ctp.getBookmarkStartList());
        CollectionUtils.ensureAddAll(bookmarkEndList, ctp.getBookmarkEndList());
        CollectionUtils.ensureAddAll(commentRangeStartList, ctp.getCommentRangeStartList());
        CollectionUtils.ensureAddAll(commentRangeEndList, ctp.getCommentRangeEndList());
        
        this.rebuildFromXml(ctp, iBody, iruns);
    }

    /**
     * rebuild paragraph from xml.
     *
     * @param xmlObject  xml object
     * @param iBody      document body
     * @param iruns      runs
     */
    private void rebuildFromXml(XmlObject xmlObject, IBody iBody, List<IRunElement> iruns) {
        // Visits direct children in document order. Each child is tested against every type with
        // no else, so one element can match more than one branch. Markup ranges can reassign
        // iruns, so that later siblings are added to a comment run's list until the matching end
        // marker switches back.
        XmlCursor cursor = xmlObject.newCursor();
        cursor.selectPath("child::*");
        while (cursor.toNextSelection()) {
            XmlObject temp = cursor.getObject();
            if (temp instanceof CTMarkupRange) {
                iruns = this.addXWPFMarkupRun((CTMarkupRange) temp, iruns);
            }
            if (temp instanceof CTR) {
                iruns.add(new XWPFRun((CTR) temp, paragraph));
            }
            if (temp instanceof CTHyperlink) {
                CTHyperlink hyperlink = (CTHyperlink)temp;
                // A hyperlink without any run adds nothing; otherwise one element is built from
                // the hyperlink and its first run.
                CTR[] rArray = hyperlink.getRArray();
                if (rArray.length > 0) {
                    CTR r = rArray[0];
                    iruns.add(new XWPFHyperlinkRun(hyperlink, r, paragraph));
                }
            }
            if (temp instanceof CTSimpleField) {
                CTSimpleField simpleField = (CTSimpleField) temp;
                // As with hyperlinks, a simple field without runs is dropped and one field run is
                // built from its first run.
                CTR[] rArray = simpleField.getRArray();
                if (rArray.length > 0) {
                    CTR r = rArray[0];
                    iruns.add(new XWPFFieldRun(simpleField, r, paragraph));
                }
            }
            // Content controls become XWPFSDT elements tied to the body; handleRunElement later
            // renders them as body elements.
            if (temp instanceof CTSdtBlock) {
                iruns.add(new XWPFSDT((CTSdtBlock) temp, iBody));
            }
            if (temp instanceof CTSdtRun) {
                iruns.add(new XWPFSDT((CTSdtRun) temp, iBody));
            }
            if (temp instanceof CTRunTrackChange) {
                for (CTR ctr : ((CTRunTrackChange) temp).getRArray()) {
                    iruns.add(new XWPFRun(ctr, paragraph));
                }
            }
            if(temp instanceof CTSmartTagRun) {
                //Smart Tag is also a design-time construct to model the idea of associating SmartTag
                //information (smart tag name and properties) with a range of text.
                rebuildFromXml(temp, iBody, iruns);
            }
            // This second test on CTRunTrackChange runs after the change's direct runs were added
            // above, so runs from nested insertions come after them.
            if (temp instanceof CTRunTrackChange) {
                // fetch the runs of the nested insertions
                for (CTRunTrackChange rt : ((CTRunTrackChange) temp).getInsArray()) {
                    rebuildFromXml(rt, iBody, iruns);
                }
            }
            if (temp instanceof CTOMath) {
                iruns.add(new XWPFMathRun((CTOMath) temp));
            }
            if (temp instanceof CTOMathPara) {
                iruns.add(new XWPFMathRun((CTOMathPara) temp));
            }
        }
        cursor.dispose();
    }

    /**
     * constructor.
     *
     * @param context    handle context
     * @param paragraph  DOCX paragraph
     */
    public XWPFParagraphHandler(XWPFContext context, XWPFParagraph paragraph) {
        // The lists must exist before init, because rebuildFromXml fills them.
        super(context);
        bookmarkStartList = new ArrayList<>();
        bookmarkEndList = new ArrayList<>();
        commentRangeStartList = new ArrayList<>();
        commentRangeEndList = new ArrayList<>();
        iruns = new ArrayList<>();
        
        // The paragraph must be set before init, since every init step reads it.
        this.paragraph = paragraph;
        this.init();
    }

    /**
     * Add document fetcher to "paragraph" and "run".
     *
     * @param paragraphs paragraph fetch list
     * @param runs       run fetch list
     * @param style      style
     */
    private void addFetcher(ParagraphPropertyListFetcher paragraphs, RunPropertyListFetcher runs, XWPFStyle style) {
        // Adds at most one paragraph fetcher and one run fetcher per style, each only when the
        // style defines that property set; a null style adds nothing.
        if (WordToHtmlUtils.isNull(style)) {
            return;
        }

        CTStyle ctStyle = style.getCTStyle();
        CTPPrGeneral ppr = ctStyle.getPPr();
        if (!WordToHtmlUtils.isNull(ppr)) {
            paragraphs.addFetcher(new ParagraphPropertyFetcher(ppr));
        }
        CTRPr rPr = ctStyle.getRPr();
        if (!WordToHtmlUtils.isNull(rPr)) {
            runs.addFetcher(new RunPropertyFetcher(rPr));
        }
    }

    /**
     * Add number document fetcher to "paragraph" and "run".
     *
     * @param paragraphs paragraph fetch list
     * @param runs       run fetch list
     */
    private void addNumberFetcher(ParagraphPropertyListFetcher paragraphs, RunPropertyListFetcher runs) {
        // Only the level's paragraph properties become a fetcher; a paragraph without numbering
        // adds nothing.
        if (WordToHtmlUtils.isNull(levelEntry)) {
            return;
        }

        CTPPrGeneral ppr = levelEntry.getCtLvl().getPPr();
        if (!WordToHtmlUtils.isNull(ppr)) {
            paragraphs.addFetcher(new NumberingParagraphPropertyFetcher(ppr));
        }
    }

    /**
     * Add markupRun to XWPFRun.
     *
     * @param ctMarkupRange  CTMarkupRange
     * @param iruns          XWPFRun list
     * @return XWPFRun list
     */
    private List<IRunElement> addXWPFMarkupRun(CTMarkupRange ctMarkupRange, List<IRunElement> iruns) {
        // Returns the list that following siblings should be added to. A bookmark start adds a
        // bookmark run to the current list, and a bookmark end adds nothing. A comment start adds
        // a comment run to the top-level list and returns that run's inner list. A comment end
        // returns the top-level list. Example: comment start, run A, comment end, run B gives
        // top-level [comment{A}, B]. Ranges not in any list leave the target unchanged.
        if (this.bookmarkStartList.contains(ctMarkupRange)) {
            iruns.add(new XWPFBookmarkRun(ctMarkupRange));
            return iruns;
        }
        if (this.bookmarkEndList.contains(ctMarkupRange)) {
            return iruns;
        }
        if (this.commentRangeStartList.contains(ctMarkupRange)) {
            XWPFCommentRun commentRun = new XWPFCommentRun(ctMarkupRange);
            this.iruns.add(commentRun);
            return commentRun.getIruns();
        }
        if (this.commentRangeEndList.contains(ctMarkupRange)) {
            return this.iruns;
        }
        return iruns;
    }

    /**
     * Post-processing after the paragraph has been processed.
     *
     * @param pElement DOM P element
     */
    private void afterHandleParagraph(Element pElement) {
        HtmlDocumentFacade htmlDocumentFacade = this.context.getDocumentFacade();
        // An empty p gets a span holding a non-breaking space, so the empty paragraph still
        // renders as a line.
        if (pElement.childNodeSize() == 0) {
            htmlDocumentFacade.createSpan()
                    .appendTo(pElement)
                    .appendChild(htmlDocumentFacade.createText("\u00A0"));
        } else {
            // The same padding is added when the styles report no text child, even though the p
            // has child nodes.
            if (!this.paragraphStyles.hasTextChild()) {
                htmlDocumentFacade.createSpan()
                        .appendTo(pElement)
                        .appendChild(htmlDocumentFacade.createText("\u00A0"));
            }
            // Span and text compaction run only when the p already had content.
            WordToHtmlUtils.compactSpans(pElement);
            WordToHtmlUtils.compactTextNode(pElement);
        }
    }

    /**
     * Get the line height style.
     * If the pElement has a child span node, the return is null.
     *
     * @return line height style
     */
    private String getLineHeightStyle() {
        // Returns null when the styles report a text child. Otherwise the font height is looked up
        // on the context from the paragraph-level font family and size, and the line height is
        // converted to a style string with it.
        if (this.paragraphStyles.hasTextChild()) {
            return null;
        }
        TextStyles textStyles = this.paragraphStyles.getTextStyles();
        float fontHeight = this.context.getFontHeight(textStyles.getFontFamily(), textStyles.getFontSize().getNumberValue());
        return this.paragraphStyles.getLineHeight().toStyle(fontHeight);
    }

    /**
     * Handle run part.
     *
     * @param iRunElement  DOCX run element
     * @param pElement     DOM P element
     * @param current      handle the numbering of the current body elements
     * @param size         the size of handle elements
     * @param depth        depth of recursion
     */
    private void handleRunElement(IRunElement iRunElement, Element pElement, int current, int size, int depth) {
        // XWPFSDT is tested first. A content control is rendered through the body element path,
        // and the count returned is added to paragraphSize. Unrecognized element types are logged
        // and produce no output.
        if (iRunElement instanceof XWPFSDT) {
            LOG.atWarn().log("Paragraph sdt: paragraph:{}/{}, depth:{}", current, size, depth);
            this.paragraphSize = this.paragraphSize + handleBodyElement(this.context, (IBodyElement) iRunElement, pElement, current, size, depth);
        } else if (iRunElement instanceof XWPFRun) {
            XWPFRunHandler.handleRun(this.context, (XWPFRun) iRunElement, pElement, current, size, depth);
        } else if (iRunElement instanceof XWPFMarkupRun) {
            XWPFMarkupHandler.handleRun(this.context, (XWPFMarkupRun) iRunElement, pElement, current, size, depth);
        }else if (iRunElement instanceof XWPFMathRun) {
            XWPFMathHandler.handleRun(this.context, (XWPFMathRun) iRunElement, pElement, current, size, depth);
        } else {
            LOG.atWarn().log("Unknown run :{}, {}/{}, depth:{}", iRunElement.getClass().getName(), current, size, depth);
        }
    }

    private void init(){
        // The order matters: the run list must exist before readReviseState inspects it, and
        // levelEntry must be set before initParagraphStyles calls addNumberFetcher.
        this.rebuildFromXml();
        this.readReviseState();
        this.initParagraphNumbering();
        this.initParagraphStyles();
    }

    /**
     * Initialize paragraph numbering.
     */
    private void initParagraphNumbering() {
        // Resolved from the paragraph and the document styles; a paragraph without numbering gets
        // null here.
        this.levelEntry = this.context.numberingHandler.getParagraphCTLvl(this.context.styles, this.paragraph);
    }

    /**
     * Initialize paragraph style.
     */
    private void initParagraphStyles() {
        // Fetchers are added in this order: the paragraph's own properties and paragraph-mark run
        // properties, then the numbering level's properties, then the style chain, then the
        // document defaults.
        ParagraphPropertyListFetcher paragraphs = new ParagraphPropertyListFetcher();
        RunPropertyListFetcher runs = new RunPropertyListFetcher(this.context.theme);
        CTPPr ppr = this.paragraph.getCTP().getPPr();
        if (!WordToHtmlUtils.isNull(ppr)) {
            paragraphs.addFetcher(new ParagraphPropertyFetcher(ppr));
            CTParaRPr rPr = ppr.getRPr();
            if (!WordToHtmlUtils.isNull(rPr)) {
                runs.addFetcher(new ParagraphRunPropertyFetcher(rPr));
            }
        }

        this.addNumberFetcher(paragraphs, runs);

        // Without a style id the context's default style is used. With one, each style returned by
        // getUsedStyleList is added. A style id that does not resolve adds no style fetchers.
        String styleId = this.paragraph.getStyle();
        if (StringUtils.isNullOrEmpty(styleId)) {
            this.addFetcher(paragraphs, runs, this.context.defaultStyle);
        } else {
            XWPFStyle style = this.context.styles.getStyle(styleId);
            if (!WordToHtmlUtils.isNull(style)) {
                List<XWPFStyle> styles = this.context.styles.getUsedStyleList(style);
                for (XWPFStyle xwpfStyle : styles) {
                    this.addFetcher(paragraphs, runs, xwpfStyle);
                }
            }
        }
        // Document default paragraph and run properties are added last, whatever style was found.
        paragraphs.addFetcher(new ParagraphPropertyFetcher(this.context.styles.getDefaultParagraphStyle().getPPr()));
        runs.addFetcher(new RunPropertyFetcher(this.context.styles.getDefaultRunStyle().getRPr()));
        this.paragraphStyles = new ParagraphStyles(paragraphs, runs);
        // Line height takes the document grid line and pitch from the context.
        this.paragraphStyles.getLineHeight().setDocGridLine(this.context.docGridLine);
        this.paragraphStyles.getLineHeight().setLinePitch(this.context.linePitch);
    }

    /**
     * Whether to display the page content.
     * If you want to hide the contents of the original file,
     * please modify the method "isDisplay" and return false.
     *
     * @param pElement DOM P element
     * @return display the page content
     */
    @SuppressWarnings("unused")
    private boolean isDisplay(Element pElement) {
        return true;
    }

    /**
     * whether the paragraph has been deleted.
     *
     * @return true - deleted, false - normal.
     */
    private boolean isParagraphDelete() {
        // The paragraph counts as deleted when its paragraph-mark run properties have del set; a
        // missing pPr or rPr means not deleted.
        CTPPr ppr = this.paragraph.getCTP().getPPr();
        if (WordToHtmlUtils.isNull(ppr)) {
            return false;
        }
        CTParaRPr rPr = ppr.getRPr();
        return !WordToHtmlUtils.isNull(rPr) && rPr.isSetDel();
    }

    private void readReviseState() {
        // With no run elements at all, only the paragraph mark decides.
        if (this.iruns.isEmpty()) {
            // paragraph
            if (this.isParagraphDelete()) {
                this.reviseState = ReviseState.DELETE;
            }
            return;
        }

        boolean anyChildrenFlag = false;
        // Only XWPFRun elements are examined; bookmarks, math and content controls are skipped.
        // The first run not marked DELETE ends the method with the state left null.
        for (IRunElement runElement : this.iruns) {
            if (!(runElement instanceof XWPFRun)) {
                continue;
            }
            anyChildrenFlag = true;
            XWPFRun run = (XWPFRun) runElement;
            ReviseState reviseState = XWPFRunHandler.getReviseState(run.getCTR());
            if (reviseState != ReviseState.DELETE) {
                // A run that is not deleted keeps the paragraph.
                return;
            }
        }
        // Every run is deleted, or there is no run and the paragraph mark is deleted.
        if (anyChildrenFlag || this.isParagraphDelete()) {
            this.reviseState = ReviseState.DELETE;
        }
    }

    /**
     * Mark the paragraph with a class in the table of contents.
     *
     * @param pElement DOM P element
     */
    private void setPElementTocAttr(Element pElement) {
        // tocIndex advances only when TocUtils reports that it marked this element, so marked
        // paragraphs get consecutive indices across the document.
        if(TocUtils.setPElementTocAttr(pElement, this.getOutlineLevel(), this.context.tocIndex)) {
            this.context.tocIndex++;
        }
    }

    @Override
    public void close() {
        // Each recorded markup range has its memory freed, then every run element and the
        // paragraph are closed.
        for (CTMarkupRange range : bookmarkStartList) {
            XmlBeanUtils.freeMemory(range);
        }
        for (CTMarkupRange range : bookmarkEndList) {
            XmlBeanUtils.freeMemory(range);
        }
        for (CTMarkupRange range : commentRangeStartList) {
            XmlBeanUtils.freeMemory(range);
        }
        for (CTMarkupRange range : commentRangeEndList) {
            XmlBeanUtils.freeMemory(range);
        }
        for (IRunElement irun : iruns) {
            CloseUtils.close(irun);
        }
        CloseUtils.close(this.paragraph);

        // The lists are cleared only after everything in them has been released.
        bookmarkStartList.clear();
        bookmarkEndList.clear();
        commentRangeStartList.clear();
        commentRangeEndList.clear();
        iruns.clear();
    }


    /**
     * Get outline level.
     *
     * @apiNote This property specifies the outline level to be applied to the paragraph.
     *
     * @return outline level
     */
    public Integer getOutlineLevel() {
        // An outline level set directly on the paragraph wins. Otherwise only the directly
        // referenced style's own pPr is checked, without following its chain. Returns null when
        // neither sets one. Example: a direct outlineLvl of 1 returns 1 even if the style sets 0.
        CTPPrBase ppr = this.paragraph.getCTP().getPPr();
        if (ppr != null) {
            CTDecimalNumber outlineLvl = ppr.getOutlineLvl();
            if (outlineLvl != null) {
                BigInteger bigInteger = outlineLvl.getVal();
                if (bigInteger != null) {
                    return bigInteger.intValue();
                }
            }
        }
        String styleId = this.paragraph.getStyle();
        if (styleId != null) {
            XWPFStyle style = this.context.styles.getStyle(styleId);
            if (style != null) {
                CTStyle ctStyle = style.getCTStyle();
                ppr = ctStyle.getPPr();
                if (ppr != null) {
                    CTDecimalNumber outlineLvl = ppr.getOutlineLvl();
                    if (outlineLvl != null) {
                        BigInteger bigInteger = outlineLvl.getVal();
                        if (bigInteger != null) {
                            return bigInteger.intValue();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get paragraph text.
     *
     * @return paragraph text
     */
    public String getText() {
        // A newline is added between elements, never before the first. Content controls contribute
        // their content text, and other elements their toString.
        StringBuilder builder = new StringBuilder(64);
        for (IRunElement iRunElement : this.iruns) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            if (iRunElement instanceof XWPFSDT) {
                XWPFSDT xwpfsdt = (XWPFSDT)iRunElement;
                builder.append(xwpfsdt.getContent().getText());
            } else {
                builder.append(iRunElement);
            }
        }
        return builder.toString();
    }

    @Override
    public void handleBodyElement(Element element, int current, int size, int depth) {
        // A paragraph removed by tracked changes produces no HTML.
        if (this.reviseState == ReviseState.DELETE) {
            return;
        }
        // Discard the last blank line of the document
        if (this.iruns.isEmpty() && depth == 0 && current == size - 1) {
            return;
        }

        // Field character state is reset so that field tracking from an earlier paragraph does not
        // carry into this one.
        this.context.fldCharState = null;
        this.context.checkAbortConvert();

        // Run handlers can read these styles from the context until pollLast at the end of this
        // method.
        this.context.addLast(this.paragraphStyles);

        HtmlDocumentFacade htmlDocumentFacade = this.context.getDocumentFacade();


        Element pElement = htmlDocumentFacade.createParagraph();
        this.setPElementTocAttr(pElement);
        element.appendChild(pElement);

        Element parent = pElement;
        int irSize = this.iruns.size();
        int i = 0;
        for (IRunElement iRunElement : this.iruns) {
            this.handleRunElement(iRunElement, parent, i++, irSize, depth + 1);
            // After each run, the target is recomputed: while inside a field character and a field
            // container exists, the next run goes into the container instead of the p. Runs are
            // numbered 0 to irSize-1 at depth+1.
            parent = (this.context.isInFldChar() && !WordToHtmlUtils.isNull(this.context.fldContainer)) ? this.context.fldContainer : pElement;
        }
        // Padding and compaction happen only after every run has been rendered.
        this.afterHandleParagraph(pElement);

        // Numbering is applied after the runs and padding are in place, using the resolved level
        // and styles.
        this.context.numberingHandler.handleNumbering(this.context, this.paragraphStyles, this.levelEntry, pElement);

        // The p class holds the paragraph style and the s class holds the paragraph-level text
        // style.
        htmlDocumentFacade.addStyleClass(pElement, "p", this.paragraphStyles.toStyle());
        htmlDocumentFacade.addStyleClass(pElement, "s", this.paragraphStyles.getTextStyles().toStyle());

        if (Constants.ENABLE_LINE_HEIGHT) {
            // The l class is added only when ENABLE_LINE_HEIGHT is on.
            htmlDocumentFacade.addStyleClass(pElement, "l", this.getLineHeightStyle());
        }

        // Records this p as the context's break element.
        this.context.setBreakElement(pElement);
        this.context.pollLast();
    }

    @Override
    public String toString() {
        // Embeds the text from getText, so it reflects the run element list.
        return "XWPFParagraphHandler{" + this.getText() + "}";
    }
}
