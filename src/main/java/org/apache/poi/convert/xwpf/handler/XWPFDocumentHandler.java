/*
 * Converts a Word body into one or more HTML documents, section by section. The constructor splits
 * the body elements at each paragraph that carries section properties. For each resulting
 * PageStyles key it records the elements, the section properties and the header/footer policy.
 * handleDocument reads properties and comments, renders each section, compacts the document list
 * and appends the comment and note containers. While rendering, a running paragraph count decides
 * when the page handler starts a new HTML document, and breaks reported by the context open new
 * column or page blocks.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.convert.htmlgen.DocumentHandler;
import org.apache.poi.convert.htmlgen.PageHandler;
import org.apache.poi.style.page.PageColumns;
import org.apache.poi.style.page.PageStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.BodyElementType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class XWPFDocumentHandler implements DocumentHandler {

    /**
     * Insertion-ordered so sections are rendered in body order; the three maps share the same
     * PageStyles keys.
     */
    private final Map<PageStyles, List<IBodyElement>> bodyElementsMap = new LinkedHashMap<>();
    private final Map<PageStyles, XWPFHeaderFooterPolicy> headerFooterMap = new LinkedHashMap<>();
    private final Map<PageStyles, CTSectPr> pageSectMap = new LinkedHashMap<>();
    /**
     * Every HTML document produced, in order; an entry is added each time a new document is
     * started.
     */
    private final ArrayList<Document> documentList  = new ArrayList<>();
    private XWPFContext context;
    private XWPFDocument document;
    private HtmlDocumentFacade documentFacade;
    private PageHandler pageHandler;
    private XWPFHeaderHandler headerHandler;
    private XWPFFooterHandler footerHandler;
    private int documentParaSize;
    /**
     * Running paragraph count for the current HTML document; it resets to 0 whenever a new
     * document starts.
     */
    private int paraSize;

    public XWPFDocumentHandler(XWPFContext context) {
        this.context = context;
        this.document = context.document;
        this.documentFacade = context.getDocumentFacade();

        pageHandler = new XWPFPageHandler(context);
        pageHandler.setAddMathJarScript(Constants.ENABLE_MATH);
        pageHandler.setAddDividerShowHideScript(Constants.ENABLE_DIVIDER);
        headerHandler = new XWPFHeaderHandler(context);
        footerHandler = new XWPFFooterHandler(context);
        // Sections are split here, so all three maps are filled before handleDocument runs.
        rebuildBodyElements();
    }

    /**
     * 添加批注和脚注
     */
    private void addNoteAndCommentToDocument() {
        if (!WordToHtmlUtils.isNull(context.commentContainer)) {// 加载批注
            pageHandler.getContentContainer().appendChild(context.commentContainer);
        }
        if (!WordToHtmlUtils.isNull(context.noteContainer)) {// 加载脚注
            pageHandler.getContentContainer().appendChild(context.noteContainer);
        }
    }

    private void addStyleClass(Element element, String prefix, String css) {
        documentFacade.addStyleClass(element, prefix, css);
    }

    /**
     * Called on a column break in a column layout to start a new grid item. When the column index
     * is 0, the parent first gets the grid style, and everything already written into it is moved
     * into an initial grid item block. A fresh grid item block is then appended and returned as
     * the container for the elements that follow.
     */
    private Element createColumnBlock(Element parentElement, PageStyles currentPageStyles) {
        PageColumns pageColumns = currentPageStyles.getPageColumns();
        if(pageColumns.getIndex() == 0) {
            addStyleClass(parentElement, "d", pageColumns.toStyle());
            Element block = documentFacade.createBlock();
            block.attr("grid-index", String.valueOf(pageColumns.getIndex()));
            addStyleClass(block, "d", pageColumns.getGridItemStyle());
            block.insertChildren(0, parentElement.childNodes());
            parentElement.appendChild(block);
        }

        Element block = documentFacade.createBlock();
        block.attr("grid-index", String.valueOf(pageColumns.getIndex()));
        addStyleClass(block, "d", pageColumns.getGridItemStyle());
        parentElement.appendChild(block);
        return block;
    }

    /**
     * Page blocks are created before headers and footers are written into their containers. The
     * new document is recorded before the new-document flag is reset.
     */
    private void createNewDocument(PageStyles pageStyles) {
        pageHandler.createNewDocument();
        pageHandler.createPageBlocks(pageStyles);

        handleHeaderFooter(pageStyles);
        documentList.add(documentFacade.getDocument());
        pageHandler.resetNewDocument();
        paraSize = 0;
    }

    private void handleBodyElements() {
        Set<Map.Entry<PageStyles, List<IBodyElement>>> entrySet = bodyElementsMap.entrySet();
        for (Map.Entry<PageStyles, List<IBodyElement>> entry : entrySet) {
            handlePageBodyElements(entry);
        }
    }

    /**
     * Headers and footers are written only when the page handler reports a new page and the
     * section has a policy.
     */
    private void handleHeaderFooter(PageStyles pageStyles) {
        if (pageHandler.isNewPage()) {
            XWPFHeaderFooterPolicy hfp = headerFooterMap.get(pageStyles);
            if (!WordToHtmlUtils.isNull(hfp)) {
                headerHandler.handleHeader(hfp, pageHandler.getHeaderContainer());
                footerHandler.handleFooter(hfp, pageHandler.getFooterContainer());
            }
        }
    }

    /**
     * The page handler gets the running count so it can begin a new document. The context then
     * learns the current page and section, which clears its cached line height before any element
     * of the section is rendered.
     */
    private void handlePage(PageStyles pageStyles) {
        pageHandler.setParaSize(paraSize);
        pageHandler.handlePage(pageStyles);
        if(pageHandler.isNewDocument()) {
            pageHandler.resetNewDocument();
            documentList.add(documentFacade.getDocument());
            paraSize = 0;
        }
        context.setCurrentPage(pageStyles);
        context.setCurrentSectPr(pageSectMap.get(pageStyles));
        handleHeaderFooter(pageStyles);
    }

    /**
     * Each element's returned paragraph count is added to paraSize; for example, a count of 4 plus
     * an element that returns 3 gives 7, which is checked against the page handler's limit. In
     * column layouts only column breaks matter. Otherwise, passing the limit starts a new HTML
     * document and carries a pending page break element into it, while a page break alone starts
     * new page blocks in the same document.
     */
    private void handlePageBodyElements(Map.Entry<PageStyles, List<IBodyElement>> entry) {
        PageStyles pageStyles = entry.getKey();
        handlePage(pageStyles);
        Element contentContainer = pageHandler.getContentContainer();
        Element parentElement = contentContainer;
        boolean columnBroken = false;
        boolean pageBroken = false;
        boolean hasColumn = hasColumn(pageStyles);
        List<IBodyElement> bodyElements = entry.getValue();
        int index = 0;
        int size = bodyElements.size();
        for (IBodyElement bodyElement : bodyElements) {
            int paragraphSize = this.paraSize;
            paragraphSize += XWPFBodyElementHandler.handleBodyElement(context, bodyElement, contentContainer, index++, size, 0);
            this.paraSize = paragraphSize;
            if (hasColumn) {
                if (context.isColumnBreak()) {
                    contentContainer = createColumnBlock(parentElement, pageStyles);
                    contentContainer.appendChild(context.getBreakElement());
                    columnBroken = true;
                }
            } else {
                pageHandler.setParaSize(paragraphSize);
                if (pageHandler.paragraphSizeExceedLimit()) {
                    createNewDocument(pageStyles);
                    contentContainer = pageHandler.getContentContainer();
                    if(context.isPageBreak()) {
                        contentContainer.appendChild(context.getBreakElement());
                    }
                    parentElement = contentContainer;
                    pageBroken = true;
                } else if(context.isPageBreak()) {
                    pageHandler.createPageBlocks(pageStyles);
                    handleHeaderFooter(pageStyles);
                    contentContainer = pageHandler.getContentContainer();
                    contentContainer.appendChild(context.getBreakElement());
                    parentElement = contentContainer;
                }
            }
            // Break flags are cleared after every element so that a break applies only to the
            // element that raised it.
            context.resetBreakType();
        }
        // A column layout that never hit a column break gets its parent styled from the first
        // column width.
        if (hasColumn && !columnBroken) {
            PageColumns pageColumns = pageStyles.getPageColumns();
            WordToHtmlUtils.setStyle(parentElement, pageColumns.getColumnWidth()[0] + "px;");
        }
        // After a split inside this section, documentParaSize is added to the count when
        // compactDocument returns true.
        if(pageBroken && WordToHtmlUtils.compactDocument(documentList, documentParaSize, this.paraSize)) {
            this.paraSize += documentParaSize;
        }
    }

    private boolean hasColumn(PageStyles pageStyles) {
        return pageStyles.getPageColumns().hasColumn();
    }

    /**
     * Each element is added to the pending list before it is checked, so a paragraph with section
     * properties closes its own section. For example, P1, P2 (with sectPr), T1, P3 gives a first
     * section of P1 and P2 with page index 0 and element size 2, then a last section of T1 and P3.
     * The pending list is copied because it is cleared for the next section.
     */
    private void rebuildBodyElements() {
        List<IBodyElement> bodyElements = document.getBodyElements();
        List<IBodyElement> tmpBodyElements = new ArrayList<>();
        for (IBodyElement bodyElement : bodyElements) {
            tmpBodyElements.add(bodyElement);
            if (bodyElement.getElementType() == BodyElementType.PARAGRAPH) {
                CTP ctp = ((XWPFParagraph) bodyElement).getCTP();
                CTPPr ctpPr = ctp.getPPr();
                if (WordToHtmlUtils.isNull(ctpPr)) {
                    continue;
                }
                if (ctpPr.isSetSectPr()) {
                    CTSectPr sectPr = ctpPr.getSectPr();
                    PageStyles pageStyles = PageStyles.parse(sectPr);
                    pageStyles.setPageIndex(bodyElementsMap.size());
                    pageStyles.setBodyElementSize(tmpBodyElements.size());
                    pageSectMap.put(pageStyles, sectPr);
                    bodyElementsMap.put(pageStyles, new ArrayList<>(tmpBodyElements));
                    headerFooterMap.put(pageStyles, new XWPFHeaderFooterPolicy(document, sectPr));
                    tmpBodyElements.clear();
                }
            }
        }
        // Elements after the last sectPr paragraph use the body's section properties, or an empty
        // one, and the document's default header/footer policy. When the body ends on a sectPr
        // paragraph no extra section is added.
        if (!tmpBodyElements.isEmpty()) {
            CTSectPr defaultSectPr = context.document.getDocument().getBody().getSectPr();
            if (defaultSectPr == null) {
                defaultSectPr = CTSectPr.Factory.newInstance();
            }
            PageStyles pageStyles = PageStyles.parse(defaultSectPr);
            pageSectMap.put(pageStyles, defaultSectPr);
            bodyElementsMap.put(pageStyles, tmpBodyElements);
            headerFooterMap.put(pageStyles, document.getHeaderFooterPolicy());
        }
    }

    @Override
    public void close() {
        // Closing releases the whole source document.
        CloseUtils.close(document);
    }

    public ArrayList<Document> getDocumentList() {
        return documentList;
    }

    /**
     * Comments are built before the body is rendered but are attached only after it, together with
     * the notes.
     */
    @Override
    public void handleDocument() {
        new XWPFPropertyHandler(context).handleProperties();
        new XWPFCommentsHandler(context).handComments();
        handleBodyElements();
        WordToHtmlUtils.compactDocument(documentList, documentParaSize, paraSize);
        addNoteAndCommentToDocument();
    }

    @Override
    public void setAbort(boolean abort) {
        context.setAbort(abort);
    }

    /**
     * The value is kept for compactDocument and also handed to the page handler.
     */
    public void setDocumentParaSize(int documentParaSize) {
        this.documentParaSize = documentParaSize;
        pageHandler.setDocumentParaSize(documentParaSize);
    }
}
