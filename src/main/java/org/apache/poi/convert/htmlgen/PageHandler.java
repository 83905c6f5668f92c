/*
 * Builds the per-page HTML skeleton through the HtmlDocumentFacade taken from the
 * ConverterContext. For each page, handlePage decides whether to start a new HTML document, add a
 * new page block, or keep writing into the current one. A page block is tagged with its page index
 * and holds a header, a content block and a footer; with ENABLE_PAGE_WIDTH on, header and footer
 * become three-column grids whose side cells draw gray corner marks at the margin edges. Callers
 * read the containers through the getters after handlePage and learn what happened through
 * isNewDocument and isNewPage. handlePage reads the context's current page as the previous page,
 * so the context must still hold it when handlePage runs.
 */
package org.apache.poi.convert.htmlgen;

import java.util.Objects;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.style.page.PageMargin;
import org.apache.poi.style.page.PageStyles;
import org.apache.poi.util.ExtUnits;
import org.jsoup.nodes.Element;

/**
 * Handler for pages. Creates the header, content and footer blocks of each
 * page, and starts new documents when needed.
 */
public abstract class PageHandler implements ConverterHandler
{
	private HtmlDocumentFacade documentFacade;

	/**
	 * Containers from the latest createPageBlocks; with ENABLE_PAGE_WIDTH off, header and footer
	 * are the outer blocks themselves rather than inner grid cells.
	 */
	private Element headerContainer;
	private Element footerContainer;
	private Element contentContainer;

	/**
	 * Mark whether the last handled page started a new document (document facade
	 * recreated) or a new page block.
	 */
	private boolean newDocument;
	/**
	 * Set true by createPageBlocks and set false only when handlePage keeps the current page
	 * block; nothing else resets it.
	 */
	private boolean newPage;
	/**
	 * Read by setUpNewDocument, so they must be set before the document they should affect is set
	 * up.
	 */
	private boolean addMathJarScript;
	private boolean addDividerShowHideScript;

	/**
	 * paraSize is the count supplied by the caller and documentParaSize the per-document limit; a
	 * limit of zero or less turns the check off.
	 */
	private int paraSize;
	private int documentParaSize;

	private ConverterContext context;

	public PageHandler(ConverterContext context)
	{
		this.context = context;
		this.documentFacade = context.getDocumentFacade();
	}

	/**
	 * Clickable gray strip 16px high; its onclick calls showOrHideHeaderFooter, which
	 * setUpNewDocument adds to the page only when addDividerShowHideScript is set.
	 */
	private void addDivider(Element body)
	{
		Element divider = documentFacade.createBlock();
		divider.attr(Constants.ATTR_KEY_NAME, "divider");
		divider.attr("onclick", "showOrHideHeaderFooter()");
		addStyleClass(divider, "divider", "height:16px;background:lightgray;");
		body.appendChild(divider);
	}

	private void addStyleClass(Element element, String parentName, String style)
	{
		documentFacade.addStyleClass(element, parentName, style);
	}

	/**
	 * The content block gets a page-start attribute when the page numbering is valid, and the
	 * content-width style from the page margins only when ENABLE_PAGE_WIDTH is on.
	 */
	private Element createContentBlock(final PageStyles pageStyles, Element body)
	{
		Element contentBlock = documentFacade.createBlock();
		body.appendChild(contentBlock);
		contentBlock.attr(Constants.ATTR_KEY_NAME, Constants.NAME_CONTENT_CONTAINER);
		setPageNumberAttribute(pageStyles, contentBlock);
		if (Constants.ENABLE_PAGE_WIDTH)
		{
			addStyleClass(contentBlock, "d", pageStyles.getPageMargin().getPageContentStyle());
		}
		return contentBlock;
	}

	/**
	 * Returns the inner container in grid column 2, where footer content goes, not the outer
	 * footer block; with ENABLE_PAGE_WIDTH off it returns the outer block unstyled. A non-zero
	 * footer distance is applied as bottom margin on the container, lifting content from the
	 * page's bottom edge.
	 */
	private Element createFooterBlock(final PageStyles pageStyles, Element body)
	{
		PageMargin pageMargin = pageStyles.getPageMargin();
		Element footer = documentFacade.createBlock();
		body.appendChild(footer);
		footer.attr(Constants.ATTR_KEY_NAME, Constants.NAME_FOOTER);
		if (!Constants.ENABLE_PAGE_WIDTH)
		{
			return footer;
		}
		setHeaderFooterBlockStyle(footer, pageStyles, false);

		createFooterLeftAngle(pageMargin, footer);

		Element footerContainer = documentFacade.createBlock();
		footer.appendChild(footerContainer);
		footerContainer.attr(Constants.ATTR_KEY_NAME, Constants.NAME_FOOTER_CONTAINER);
		addStyleClass(footerContainer, "h", "grid-area:1/2;");
		if (pageMargin.getFooter() != 0f)
		{
			addStyleClass(footerContainer, "h", "margin-bottom:" + pageMargin.getFooter() + "px;");
		}

		createFooterRightAngle(pageMargin, footer);

		return footerContainer;
	}

	/**
	 * The cell is as tall as the bottom margin; margin-top:auto pushes the mark to the bottom, and
	 * the margin-bottom lifts it back so its top and right borders meet at the content area's
	 * bottom-left corner. Example: bottom 72, left 90 gives a 22x22 mark, margin-left 68,
	 * margin-bottom 50; with bottom 10 the mark is 10 high and no margin-bottom is added.
	 */
	private void createFooterLeftAngle(PageMargin pageMargin, Element footer)
	{
		Element footerLeftAngle = documentFacade.createBlock();
		footer.appendChild(footerLeftAngle);
		addStyleClass(footerLeftAngle, "h",
				"grid-area:1/1;margin-top:auto;height:" + pageMargin.getBottom() + "px;");

		Element footerBorder = documentFacade.createBlock();
		footerLeftAngle.appendChild(footerBorder);

		float footerHeight = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getBottom());
		float footerWidth = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getLeft());
		addStyleClass(footerBorder, "h", "border-color:gray;border-width:0.5px;border-style:solid solid none none;");
		StringBuilder footerBorderStyle = new StringBuilder();
		footerBorderStyle.append("width:").append(footerWidth).append("px;");
		footerBorderStyle.append("height:").append(footerHeight).append("px;");
		footerBorderStyle.append("margin-left:").append(ExtUnits.getFormatValue(pageMargin.getLeft() - footerWidth))
				.append("px;");
		footerBorderStyle.append("margin-top:auto;");
		if (pageMargin.getBottom() > footerHeight)
		{
			footerBorderStyle.append("margin-bottom:")
					.append(ExtUnits.getFormatValue(pageMargin.getBottom() - footerHeight)).append("px;");
		}
		addStyleClass(footerBorder, "h", footerBorderStyle.toString());
	}

	/**
	 * Right-hand mirror of the left mark: no margin-left is needed because the cell already starts
	 * at the content's right edge, and the top and left borders form the corner.
	 */
	private void createFooterRightAngle(PageMargin pageMargin, Element footer)
	{
		Element footerRightAngle = documentFacade.createBlock();
		footer.appendChild(footerRightAngle);
		addStyleClass(footerRightAngle, "h",
				"grid-area:1/3;margin-top:auto;height:" + pageMargin.getBottom() + "px;");

		Element footerBorder = documentFacade.createBlock();
		footerRightAngle.appendChild(footerBorder);

		float footerHeight = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getBottom());
		float footerWidth = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getRight());
		addStyleClass(footerBorder, "h", "border-color:gray;border-width:0.5px;border-style:solid none none solid;");
		StringBuilder footerBorderStyle = new StringBuilder();
		footerBorderStyle.append("width:").append(footerWidth).append("px;");
		footerBorderStyle.append("height:").append(footerHeight).append("px;");
		footerBorderStyle.append("margin-top:auto;");
		if (pageMargin.getBottom() > footerHeight)
		{
			footerBorderStyle.append("margin-bottom:")
					.append(ExtUnits.getFormatValue(pageMargin.getBottom() - footerHeight)).append("px;");
		}
		addStyleClass(footerBorder, "h", footerBorderStyle.toString());
	}

	private Element createHeaderBlock(final PageStyles pageStyles, Element body)
	{
		PageMargin pageMargin = pageStyles.getPageMargin();
		Element header = documentFacade.createBlock();
		body.appendChild(header);
		header.attr(Constants.ATTR_KEY_NAME, Constants.NAME_HEADER);
		if (!Constants.ENABLE_PAGE_WIDTH)
		{
			return header;
		}
		setHeaderFooterBlockStyle(header, pageStyles, true);

		createHeaderLeftAngle(pageMargin, header);

		Element headerContainer = documentFacade.createBlock();
		header.appendChild(headerContainer);
		headerContainer.attr(Constants.ATTR_KEY_NAME, Constants.NAME_HEADER_CONTAINER);
		addStyleClass(headerContainer, "h", "grid-area:1/2;");
		if (pageMargin.getHeader() != 0f)
		{
			addStyleClass(headerContainer, "h", "margin-top:" + pageMargin.getHeader() + "px;");
		}

		createHeaderRightAngle(pageMargin, header);

		return headerContainer;
	}

	/**
	 * Draws bottom and right borders so they meet at the content area's top-left corner; the
	 * margin-top pushes the mark down to the top margin line. Example: top 96, left 90 gives a
	 * 22x22 mark with margin-left 68 and margin-top 74.
	 */
	private void createHeaderLeftAngle(PageMargin pageMargin, Element header)
	{
		Element headerLeftAngle = documentFacade.createBlock();
		header.appendChild(headerLeftAngle);
		addStyleClass(headerLeftAngle, "h", "grid-area:1/1;height:" + pageMargin.getTop() + "px;");

		Element headerBorder = documentFacade.createBlock();
		headerLeftAngle.appendChild(headerBorder);

		float headerHeight = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getTop());
		float headerWidth = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getLeft());
		addStyleClass(headerBorder, "h", "border-color:gray;border-width:0.5px;border-style:none solid solid none;");
		StringBuilder headBorderStyle = new StringBuilder();
		headBorderStyle.append("width:").append(headerWidth).append("px;");
		headBorderStyle.append("height:").append(headerHeight).append("px;");
		// The px unit is left off here and appended after the optional margin-top, so whichever
		// value comes last still ends with px.
		headBorderStyle.append("margin-left:").append(ExtUnits.getFormatValue(pageMargin.getLeft() - headerWidth));
		if (pageMargin.getTop() > headerHeight)
		{
			headBorderStyle.append("px;margin-top:")
					.append(ExtUnits.getFormatValue(pageMargin.getTop() - headerHeight));
		}
		headBorderStyle.append("px;");
		addStyleClass(headerBorder, "h", headBorderStyle.toString());
	}

	/**
	 * Mirror of the left header mark, without margin-left; the height unit is likewise appended
	 * after the optional margin-top.
	 */
	private void createHeaderRightAngle(PageMargin pageMargin, Element header)
	{
		Element headerRightAngle = documentFacade.createBlock();
		header.appendChild(headerRightAngle);
		addStyleClass(headerRightAngle, "h", "grid-area:1/3;height:" + pageMargin.getTop() + "px;");

		Element headerBorder = documentFacade.createBlock();
		headerRightAngle.appendChild(headerBorder);

		float headerHeight = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getTop());
		float headerWidth = Math.min(Constants.HEADER_FOOTER_ANGLE_SIZE, pageMargin.getRight());
		addStyleClass(headerBorder, "h", "border-color:gray;border-width:0.5px;border-style:none none solid solid;");
		StringBuilder headBorderStyle = new StringBuilder();
		headBorderStyle.append("width:").append(headerWidth).append("px;");
		headBorderStyle.append("height:").append(headerHeight);
		if (pageMargin.getTop() > headerHeight)
		{
			headBorderStyle.append("px;margin-top:")
					.append(ExtUnits.getFormatValue(pageMargin.getTop() - headerHeight));
		}
		headBorderStyle.append("px;");
		addStyleClass(headerBorder, "h", headBorderStyle.toString());
	}

	/**
	 * True once the page holds PAGE_BODY_ELEMENT_MIN_SIZE (4) body elements or more.
	 */
	private boolean pageBodyElementExceedLimit(PageStyles pageStyles)
	{
		return pageStyles.getBodyElementSize() >= Constants.PAGE_BODY_ELEMENT_MIN_SIZE;
	}

	private void setDocumentBodyStyle(PageStyles pageStyles)
	{
		documentFacade.addStyleClass(documentFacade.getBody(), "b",
				pageStyles.getPageSize().toStyle(Constants.ENABLE_PAGE_WIDTH));
	}

	/**
	 * Grid columns are left margin, page width minus both margins, right margin; example: width
	 * 816 with margins 96 and 96 gives a 624 middle column. min-height is the top margin for a
	 * header and the bottom margin for a footer.
	 */
	private void setHeaderFooterBlockStyle(Element element, PageStyles pageStyles, boolean isHeader)
	{
		PageMargin margin = pageStyles.getPageMargin();
		float pageWidth = pageStyles.getPageSize().getWidth() - margin.getLeft() - margin.getRight();
		StringBuilder headerStyle = new StringBuilder();
		headerStyle.append("display:grid;").append("grid-template-columns:").append(margin.getLeft()).append("px ")
				.append(ExtUnits.getFormatValue(pageWidth)).append("px ").append(margin.getRight()).append("px;");
		if (isHeader)
		{
			headerStyle.append("min-height:").append(margin.getTop()).append("px;");
		}
		else
		{
			headerStyle.append("min-height:").append(margin.getBottom()).append("px;");
		}
		addStyleClass(element, "h", headerStyle.toString());
	}

	private void setPageNumberAttribute(PageStyles pageStyles, Element element)
	{
		if (pageStyles.getPageNumType().isValid())
		{
			element.attr(Constants.ATTR_KEY_PAGE_START, String.valueOf(pageStyles.getPageNumType().getStart()));
		}
	}

	/**
	 * createDocument replaces the facade's document first, so the scripts and the new page-size
	 * body style land in the new document.
	 */
	public void createNewDocument(final PageStyles pageStyles)
	{
		newDocument = true;
		documentFacade.createDocument();
		setUpNewDocument();
		setDocumentBodyStyle(pageStyles);
	}

	/**
	 * The body class is read before createDocument replaces the body and copied onto the new one,
	 * so the new document keeps the previous page-size style.
	 */
	public void createNewDocument()
	{
		newDocument = true;
		String bodyClass = documentFacade.getBody().attr("class");
		documentFacade.createDocument();
		documentFacade.getBody().attr("class", bodyClass);
		setUpNewDocument();
	}

	/**
	 * A divider is added only between pages of the same document: right after a new document
	 * newDocument is true, so the first page block gets none.
	 */
	public void createPageBlocks(final PageStyles pageStyles)
	{
		newPage = true;
		if (!newDocument && Constants.ENABLE_DIVIDER)
		{
			addDivider(documentFacade.getBody());
		}
		final Element body = documentFacade.createBlock();
		documentFacade.getBody().appendChild(body);
		body.attr(Constants.ATTR_KEY_PAGE_INDEX, String.valueOf(pageStyles.getPageIndex()));

		// create page header
		headerContainer = createHeaderBlock(pageStyles, body);

		// create content block
		contentContainer = createContentBlock(pageStyles, body);

		// create page footer
		footerContainer = createFooterBlock(pageStyles, body);
	}

	public Element getContentContainer()
	{
		return contentContainer;
	}

	public Element getFooterContainer()
	{
		return footerContainer;
	}

	public Element getHeaderContainer()
	{
		return headerContainer;
	}

	/**
	 * Checks in order: first page, page size change, paragraph limit, columns or body element
	 * count, else keep the current page block. Example: same page size, paraSize 2000 and limit
	 * 2000 start a new document that keeps the body class, then a page block.
	 */
	public void handlePage(final PageStyles pageStyles)
	{
		PageStyles oldPage = context.getCurrentPage();
		if (WordToHtmlUtils.isNull(oldPage))
		{
			// this is the first page, create document, set style and create token structure.
			newDocument = true;
			// No createDocument here: the first page uses the document the facade already holds.
			setUpNewDocument();
			setDocumentBodyStyle(pageStyles);
			createPageBlocks(pageStyles);
		}
		else
		{
			/**
			 * when page size changed, document facade and body element should be
			 * recreated with the new page style.
			 */
			if (!Objects.equals(oldPage.getPageSize(), pageStyles.getPageSize()))
			{
				createNewDocument(pageStyles);
				createPageBlocks(pageStyles);
			}
			/**
			 * paragraph count reached the document limit, a new document should be
			 * created keeping the body style.
			 */
			else if (paragraphSizeExceedLimit())
			{
				createNewDocument();
				createPageBlocks(pageStyles);
			}
			/**
			 * page has columns or enough body elements, create a new page block.
			 */
			else if (pageStyles.getPageColumns().hasColumn() || pageBodyElementExceedLimit(pageStyles))
			{
				// create page
				newDocument = false;
				createPageBlocks(pageStyles);
			}
			else
			{
				// Neither a new document nor a new page: the caller keeps writing into the
				// previous containers.
				newDocument = false;
				newPage = false;
			}
		}
	}

	public boolean isNewDocument()
	{
		return newDocument;
	}

	public boolean isNewPage()
	{
		return newPage;
	}

	/**
	 * Example: limit 2000 with 1999 paragraphs gives false, with 2000 gives true; a limit of 0
	 * always gives false.
	 */
	public boolean paragraphSizeExceedLimit()
	{
		return documentParaSize > 0 && paraSize >= documentParaSize;
	}

	/**
	 * Clearing the flag lets the next createPageBlocks add a divider.
	 */
	public void resetNewDocument()
	{
		newDocument = false;
	}

	public void setAddDividerShowHideScript(boolean flag)
	{
		addDividerShowHideScript = flag;
	}

	public void setAddMathJarScript(boolean flag)
	{
		addMathJarScript = flag;
	}

	public void setDocumentParaSize(int paraSize)
	{
		documentParaSize = paraSize;
	}

	public void setParaSize(int para)
	{
		paraSize = para;
	}

	/**
	 * Runs on the facade's current document, once for the first page and after each
	 * createDocument, so every generated document gets the same scripts.
	 */
	public void setUpNewDocument()
	{
		if (addMathJarScript)
		{
			documentFacade.addMathJaxScript();
		}
		if (addDividerShowHideScript)
		{
			documentFacade.addStyle(".divider1:hover{cursor:pointer;background-color:red;}");
			documentFacade.addShowOrHideHeaderFooterFunction();
		}
	}
}
