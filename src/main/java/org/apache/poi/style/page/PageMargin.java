/*
 * Holds a section's six page margins in px, read from its pgMar element or filled with fixed
 * defaults, and renders them as CSS margins.
 */
package org.apache.poi.style.page;

import java.util.Objects;

import org.apache.poi.style.Styles;
import org.apache.poi.util.ExtUnits;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class PageMargin implements Styles {
	float bottom;
	float footer;
	float header;
	float left;
	float right;
	float top;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PageMargin margin = (PageMargin) o;
		// Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==.
		return Float.compare(top, margin.top) == 0
				&& Float.compare(bottom, margin.bottom) == 0
				&& Float.compare(left, margin.left) == 0
				&& Float.compare(right, margin.right) == 0
				&& Float.compare(header, margin.header) == 0
				&& Float.compare(footer, margin.footer) == 0;
	}

	public float getBottom() {
		return bottom;
	}

	public float getFooter() {
		return footer;
	}

	public float getHeader() {
		return header;
	}

	public float getLeft() {
		return left;
	}

	/**
	 * style for page content itself
	 */
	public String getPageContentStyle() {
		// Only the horizontal margins appear here, e.g.
		// "margin-left:120.0px;margin-right:120.0px;".
		return "margin-left:" + this.left + "px;margin-right:" + this.right
				+ "px;";
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	@Override
	public int hashCode() {
		return Objects.hash(top, bottom, left, right, header, footer);
	}

	public void parse(CTSectPr sectPr) {
		// When pgMar is present, all six fields are overwritten, each through
		// ExtUnits.parseLength.
		if (sectPr.isSetPgMar()) {
			CTPageMar mar = sectPr.getPgMar();
			top = (float) ExtUnits.parseLength(mar.xgetTop());
			bottom = (float) ExtUnits.parseLength(mar.xgetBottom());
			left = (float) ExtUnits.parseLength(mar.xgetLeft());
			right = (float) ExtUnits.parseLength(mar.xgetRight());
			header = (float) ExtUnits.parseLength(mar.xgetHeader());
			footer = (float) ExtUnits.parseLength(mar.xgetFooter());
		} else {
			// set default
			top = bottom = header = footer = 96f;
			left = right = 120f;
		}
	}

	@Override
	public String toString() {
		return "PageMargin{" + "top=" + top + ", bottom=" + bottom + ", left="
				+ left + ", right=" + right + ", header=" + header
				+ ", footer=" + footer + '}';
	}

	@Override
	public String toStyle() {
		StringBuilder styleBuilder = new StringBuilder();
		// header and footer are not written; only the four page margins become CSS.
		styleBuilder.append("margin-left:").append(left).append("px;");
		styleBuilder.append("margin-right:").append(right).append("px;");
		styleBuilder.append("margin-top:").append(top).append("px;");
		styleBuilder.append("margin-bottom:").append(bottom).append("px;");
		return styleBuilder.toString();
	}
}
