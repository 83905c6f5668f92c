/*
 * Builds one section's full page setup by parsing size, margins, columns and page numbering from
 * the same sectPr. The static parse fixes the order: size first, defaults if the size is empty,
 * then margins, then columns. Columns come last because they split the remaining width using the
 * size and margins already parsed. bodyElementSize and pageIndex are plain values set by callers
 * and play no part in parsing or equality.
 */
package org.apache.poi.style.page;

import java.util.Objects;

import org.apache.poi.style.Styles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

/**
 * Parse page size、margin、columns info from section property
 *
 */
public class PageStyles implements Styles {
	private PageColumns pageColumns;
	private PageMargin pageMargin;
	private PageNumType pageNumType;
	// current body element size, indicate there are xwpf element in page body
	private int bodyElementSize;
	// current page index
	private int pageIndex;
	private PageSize pageSize;

	public PageStyles() {
		this.pageSize = new PageSize();
		this.pageMargin = new PageMargin();
		this.pageColumns = new PageColumns();
		this.pageNumType = new PageNumType();
	}

	public static PageStyles parse(CTSectPr sectPr) {
		PageStyles pageStyle = new PageStyles();
		pageStyle.pageSize.parse(sectPr);
		// A missing or zero size falls back to 816 x 1056 px. PageMargin.parse then sets the
		// margins again, from pgMar or from the same 120 and 96 defaults.
		if (pageStyle.pageSize.isEmpty()) {
			pageStyle.pageSize.width = 816;
			pageStyle.pageSize.height = 1056;
			pageStyle.pageMargin.left = pageStyle.pageMargin.right = 120;
			pageStyle.pageMargin.top = pageStyle.pageMargin.bottom = 96;
		}
		pageStyle.pageMargin.parse(sectPr);
		pageStyle.pageColumns.parse(sectPr, pageStyle.pageSize,
				pageStyle.pageMargin);
		pageStyle.pageNumType.parse(sectPr);
		return pageStyle;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PageStyles))
			return false;
		PageStyles pageStyle = (PageStyles) o;
		// Page numbering, bodyElementSize and pageIndex are ignored, so sections differing only in
		// start page compare equal.
		return Objects.equals(pageSize, pageStyle.pageSize)
				&& Objects.equals(pageMargin, pageStyle.pageMargin)
				&& Objects.equals(pageColumns, pageStyle.pageColumns);
	}

	public int getBodyElementSize() {
		return bodyElementSize;
	}

	public PageColumns getPageColumns() {
		return pageColumns;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public PageMargin getPageMargin() {
		return pageMargin;
	}

	public PageNumType getPageNumType() {
		return pageNumType;
	}

	public PageSize getPageSize() {
		return pageSize;
	}

	public boolean isEmpty() {
		return pageSize.isEmpty();
	}

	public void setBodyElementSize(int bodyElementSize) {
		this.bodyElementSize = bodyElementSize;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public String toString() {
		return "PageStyles{" + pageSize + ", " + pageMargin + ", "
				+ pageColumns + ", " + pageNumType + "}";
	}

	@Override
	public String toStyle() {
		return null;
	}
}
