/*
 * Turns one Word run into an ordered list of renderable parts and renders them into an HTML
 * element. The constructor does all the parsing through init, in a fixed order. It first reads the
 * revision state from the run's parent element. It then rebuilds parts from the run's XML
 * children, skipping this step for deleted runs. Last, it builds the text styles from the run's
 * direct formatting, its character style chain and the enclosing paragraph's styles. handleRun
 * passes each part, with its index and the part count, to XWPFRunPartHandler. close releases the
 * run and empties the list. The static handleRun picks a hyperlink, field or plain handler,
 * renders it and closes it in one call.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.RunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.ooxml.POIXMLTypeLoader;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.IRunPart;
import org.apache.poi.xwpf.usermodel.ReviseState;
import org.apache.poi.xwpf.usermodel.XWPFAbstractFootnoteEndnote;
import org.apache.poi.xwpf.usermodel.XWPFAnchorPicture;
import org.apache.poi.xwpf.usermodel.XWPFBreak;
import org.apache.poi.xwpf.usermodel.XWPFCTText;
import org.apache.poi.xwpf.usermodel.XWPFEmpty;
import org.apache.poi.xwpf.usermodel.XWPFFieldRun;
import org.apache.poi.xwpf.usermodel.XWPFFldChar;
import org.apache.poi.xwpf.usermodel.XWPFFtnEdnRef;
import org.apache.poi.xwpf.usermodel.XWPFGraphicalFrame;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFInlinePicture;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFPicturePart;
import org.apache.poi.xwpf.usermodel.XWPFRuby;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPTab;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRuby;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

class XWPFRunHandler extends XWPFIRunHandler implements Closeable {
    /**
     * Set once in init. DELETE suppresses part building; INSERT is passed on to TextRunStyles.
     */
    private ReviseState reviseState;

    /**
     * Parts in the document order of the run's children; one drawing child can add several parts.
     * Emptied by close.
     */
    private List<IRunPart> partList = new ArrayList<>();

    private XWPFRun xwpfRun;

    /**
     * Shared as the parent style by every part of this run; built only after partList.
     */
    private TextRunStyles textStyles;

    /**
     * Always closes the handler before returning it. For a plain run, the returned handler's part
     * list is therefore already empty and its getText gives "".
     */
    public static XWPFIRunHandler handleRun(XWPFContext context, XWPFRun xwpfRun, Element html, int part,
                                            int partCount,
                                            int depth) {
        XWPFIRunHandler handler;

        // The subclass checks come first so hyperlink and field runs get their own handlers; any
        // other run falls through to this class.
        if (xwpfRun instanceof XWPFHyperlinkRun) {
            handler = new XWPFHyperlinkHandler(context, (XWPFHyperlinkRun) xwpfRun);

        } else if (xwpfRun instanceof XWPFFieldRun) {
            handler = new XWPFFieldHandler(context, (XWPFFieldRun) xwpfRun);

        } else {
            handler = new XWPFRunHandler(context, xwpfRun);
        }
        handler.handleRun(html, part, partCount, depth);
        handler.close();

        return handler;
    }

    private void rebuildFromXml() {
        // Runs inside a deletion get no parts and so render nothing. This check depends on
        // readReviseState having already run.
        if (isDelete()) return;

        CTR xmlObject = xwpfRun.getCTR();
        rebuildFromXml(xmlObject);
    }

    private void rebuildFromXml(XmlObject xmlObject) {
        XmlCursor c = xmlObject.newCursor();
        // Selects direct children only; deeper content is reached only through the drawing and
        // any-type branches below.
        c.selectPath("./*");

        while (c.toNextSelection()) {
            XmlObject o = c.getObject();
            // Each child is matched by its schema type; a child matching no branch adds no part.
            if (o instanceof CTRuby) {
                // part ( ruby )
                partList.add(new XWPFRuby((CTRuby) o));

            } else if (o instanceof CTText) {
                partList.add(new XWPFCTText((CTText) o));

            } else if (o instanceof CTEmpty) {
                partList.add(new XWPFEmpty((CTEmpty) o));

            } else if (o instanceof CTFldChar) {
                partList.add(new XWPFFldChar((CTFldChar) o));

                // CT_PTab
            } else if (o instanceof CTPTab) {
                // A positional tab is rendered as a plain tab character, with its own settings
                // dropped.
                partList.add(new XWPFEmpty('\t'));

            } else if (o instanceof CTBr) {
                partList.add(new XWPFBreak((CTBr) o));

            } else if (o instanceof CTFtnEdnRef) {
                CTFtnEdnRef ctFtnEdnRef = (CTFtnEdnRef) o;
                int id = ctFtnEdnRef.getId().intValue();
                XWPFAbstractFootnoteEndnote note;
                // Footnote and endnote references share one schema type, so the element's local
                // name chooses which collection to search. A reference to an id with no matching
                // note adds no part.
                if (ctFtnEdnRef.getDomNode().getLocalName().equals("footnoteReference")) {
                    note = xwpfRun.getDocument().getFootnoteByID(id);
                } else {
                    note = xwpfRun.getDocument().getEndnoteByID(id);
                }
                if (note != null) {
                    partList.add(new XWPFFtnEdnRef(note, id));
                }

            } else if (o instanceof CTPicture) {
                partList.add(new XWPFPicturePart(new XWPFPicture((CTPicture) o, xwpfRun)));

            } else if (o instanceof CTDrawing) {
                rebuildFromDrawing((CTDrawing) o);

            } else if (o instanceof CTObject) {
                partList.add(new XWPFGraphicalFrame(o, xwpfRun));

            } else if (o instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture) {
                partList.add(new XWPFGraphicalFrame(o, xwpfRun));

            } else if (o instanceof XmlAnyTypeImpl) {
                buildFromXmlAnyType((XmlAnyTypeImpl) o);
            }
        }
        c.close();
    }

    @Override
    public void handleRun(Element html, int part, int partCount, int depth) {
        // Parts render one level deeper than the run. Each part receives its position i out of
        // count, for example 0 of 3 for the first part of a three-part run.
        depth = depth + 1;
        int i = 0;
        int count = partList.size();
        for (IRunPart irunPart : partList) {
            handlerRunPart(irunPart, html, i, count, depth);
            i++;
        }
    }

    /**
     * All parsing happens here. The context must already hold the theme, the styles and the
     * enclosing paragraph's styles, because init reads them.
     */
    public XWPFRunHandler(XWPFContext context, XWPFRun xwpfRun) {
        super(context);
        this.xwpfRun = xwpfRun;
        init();
    }

    /**
     * Finds the first pic:pic descendant anywhere under graphicData, declaring the namespace
     * inside the XPath. A match that is not already typed is parsed again from its XML text; a
     * parse failure moves on to the next match. Returns null when nothing usable is found.
     */
    private CTPicture getCTPicture(CTGraphicalObject graphicalObject) {
        if (WordToHtmlUtils.isNull(graphicalObject)) return null;

        final XmlObject graphicData = graphicalObject.getGraphicData();

        if (WordToHtmlUtils.isNull(graphicData)) return null;

        XmlObject[] objects;
        objects = graphicData.selectPath(
                "declare namespace pic='" + CTPicture.type.getName().getNamespaceURI() + "' .//pic:pic");

        if (CollectionUtils.isNullOrEmpty(objects)) return null;

        for (XmlObject object : objects) {
            if (object instanceof CTPicture) return (CTPicture) object;
            try {
                return CTPicture.Factory.parse(object.xmlText());
            } catch (Exception e) {
                // not parseable, try the next match
            }
        }

        return null;
    }

    public static ReviseState getReviseState(CTR ctr) {
        ReviseState reviseState;
        // Compares the parent's qualified name, prefix included, so only parents written exactly
        // as w:ins or w:del change the state; anything else is NORMAL.
        String name = ctr.getDomNode().getParentNode().getNodeName();

        if ("w:ins".equals(name)) {
            reviseState = ReviseState.INSERT;

        } else if ("w:del".equals(name)) {
            reviseState = ReviseState.DELETE;

        } else {
            reviseState = ReviseState.NORMAL;
        }

        return reviseState;
    }

    private void handlerRunPart(IRunPart irunPart, Element html, int part, int partCount, int depth) {
        // Passes this run's textStyles to each part as its parent style.
        XWPFRunPartHandler.handleRunPart(context, irunPart, html, textStyles, part, partCount, depth);
    }

    private void init() {
        // The order is required: rebuildFromXml checks isDelete, and initTextStyles passes
        // isInsert, so both need the revise state first.
        readReviseState();
        rebuildFromXml();
        initTextStyles();
    }

    private void initTextStyles() {
        // Fetchers are added in this order: the run's own rPr, then the rPr of each style in the
        // run's style list, then the paragraph's text-style fetchers.
        RunPropertyListFetcher propertyListFetcher = new RunPropertyListFetcher(context.theme);
        ParagraphStyles parentStyles = this.context.peekLast();

        CTRPr rPr = xwpfRun.getCTR().getRPr();
        if (!WordToHtmlUtils.isNull(rPr)) {
            propertyListFetcher.addFetcher(new RunPropertyFetcher(rPr));

            // The style id lives inside the run properties, so a run without rPr contributes no
            // style fetchers.
            String styleId = xwpfRun.getStyle();
            if (!StringUtils.isNullOrEmpty(styleId)) {
                XWPFStyles styles = this.context.styles;
                XWPFStyle style = styles.getStyle(styleId);

                if (!WordToHtmlUtils.isNull(style)) {
                    List<XWPFStyle> usedStyleList = styles.getUsedStyleList(style);
                    for (XWPFStyle xwpfStyle : usedStyleList) {
                        CTRPr rPr1 = xwpfStyle.getCTStyle().getRPr();
                        if (!WordToHtmlUtils.isNull(rPr1)) {
                            propertyListFetcher.addFetcher(new RunPropertyFetcher(rPr1));
                        }
                    }
                }
            }
        }
        // The paragraph's own fetcher list is appended last, after any run-level fetchers.
        if (!WordToHtmlUtils.isNull(parentStyles)) {
            propertyListFetcher.addFetcher(parentStyles.getTextStyles().getFetcher().getList());
        }

        textStyles = new TextRunStyles(parentStyles, propertyListFetcher, isInsert());
    }

    /**
     * A parse failure is logged and yields null; the caller then skips that Choice.
     */
    private CTDrawing parseCTDrawing(XmlObject xmlObject) {
        try {
            return CTDrawing.Factory.parse(xmlObject.xmlText(), POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
            return null;
        }
    }

    private org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture parseCTPicture(
            XmlObject xmlObject) {
        try {
            return org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture.Factory.parse(
                    xmlObject.xmlText(), POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
            return null;
        }
    }

    private void readReviseState() {
        reviseState = getReviseState(xwpfRun.getCTR());
    }

    /**
     * Adds a part only for an anchor or inline drawing whose graphic holds a picture, and returns
     * how many parts it added. For example, an inline chart with no pic plus one anchored picture
     * returns 1. buildFromXmlAnyType uses this count to decide whether a Choice succeeded.
     */
    private int rebuildFromDrawing(CTDrawing drawing) {
        XmlCursor drawingCursor = drawing.newCursor();
        drawingCursor.selectPath("./*");
        int count = 0;
        while (drawingCursor.toNextSelection()) {
            final XmlObject xmlObject = drawingCursor.getObject();
            if (xmlObject instanceof CTAnchor) {
                CTAnchor anchor = (CTAnchor) xmlObject;
                CTPicture picture = getCTPicture(anchor.getGraphic());
                if (WordToHtmlUtils.isNull(picture)) continue;
                XWPFAnchorPicture inlinePicture = new XWPFAnchorPicture(
                        new XWPFPicture(picture, xwpfRun),
                        anchor);
                partList.add(inlinePicture);
            } else if (xmlObject instanceof CTInline) {
                CTInline inline = (CTInline) xmlObject;
                CTPicture picture = getCTPicture(inline.getGraphic());
                if (WordToHtmlUtils.isNull(picture)) continue;
                XWPFInlinePicture inlinePicture = new XWPFInlinePicture(
                        new XWPFPicture(picture, xwpfRun),
                        inline);
                partList.add(inlinePicture);
            } else {
                // Skipping here keeps count limited to parts actually added.
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Collects the first child of each Choice as a drawing and the first child of each Fallback as
     * a picture. Only one alternative is then used. That is the first drawing that yields at least
     * one picture or, failing all drawings, the first fallback whose frame has a non-empty anchor.
     * With one Choice yielding no picture and two usable Fallbacks, only the first Fallback is
     * added.
     */
    public void buildFromXmlAnyType(XmlAnyTypeImpl anyType) {

        List<CTDrawing> drawingList = new ArrayList<>();
        List<org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture> pictureList = new ArrayList<>();

        XmlCursor c = anyType.newCursor();
        c.selectPath("./*");
        while (c.toNextSelection()) {
            String localName = c.getObject().getDomNode().getLocalName();
            if ("Choice".equals(localName)) {
                // The cursor steps into the child so its first element can be parsed; a Choice or
                // Fallback with no child is skipped.
                if (!c.toFirstChild()) continue;

                CTDrawing ctDrawing = parseCTDrawing(c.getObject());

                if (!WordToHtmlUtils.isNull(ctDrawing)) {
                    drawingList.add(ctDrawing);
                }
                //fallback
            } else if ("Fallback".equals(localName)) {
                if (!c.toFirstChild()) continue;

                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture ctPicture = parseCTPicture(
                        c.getObject());
                if (!WordToHtmlUtils.isNull(ctPicture)) {
                    pictureList.add(ctPicture);
                }
            }
        }

        for (CTDrawing ctDrawing : drawingList) {

            int count = rebuildFromDrawing(ctDrawing);

            if (count > 0) return;
        }

        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture ctPicture : pictureList) {

            XWPFGraphicalFrame graphicalFrame = new XWPFGraphicalFrame(ctPicture, xwpfRun);

            // A fallback frame with an empty anchor is passed over in favour of the next one.
            if (!graphicalFrame.getAnchor().isEmpty()) {
                partList.add(graphicalFrame);
                return;
            }
        }
    }

    @Override
    public void close() {
        // After closing, getText and toString see an empty part list.
        CloseUtils.close(xwpfRun);
        partList.clear();
    }

    /**
     * Joins part texts with a newline between parts: "a" and "b" give "a\nb". The separator is
     * added only once text is non-empty, so an empty first part adds no leading newline.
     */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (IRunPart irunpart : partList) {
            if (text.length() > 0) text.append("\n");
            text.append(irunpart.getText());
        }

        return text.toString();
    }

    public boolean isDelete() {
        return reviseState == ReviseState.DELETE;
    }

    public boolean isInsert() {
        return reviseState == ReviseState.INSERT;
    }

    @Override
    public String toString() {
        return "XWPFRunHandler{" + getText() + "}";
    }

}
