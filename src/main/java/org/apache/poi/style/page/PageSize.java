/*
 * Holds a section's page width and height in px, read from its pgSz element, and renders them as
 * style properties.
 */
package org.apache.poi.style.page;

import java.util.Objects;

import org.apache.poi.style.Styles;
import org.apache.poi.util.ExtUnits;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

/**
 * 纸张页面大小
 * 
 *
 */
public class PageSize implements Styles {
	float height;
	float width;

	@Override
	public String toStyle() {
		return toStyle(true);
	}

	/**
	 * pageWidth and pageHeight are always written. The CSS width property is added only when
	 * containsWidth is true, as the no-argument toStyle passes.
	 */
	public String toStyle(boolean containsWidth) {
		StringBuilder styleBuilder = new StringBuilder();
		styleBuilder.append("pageWidth:").append(width).append("px;");
		styleBuilder.append("pageHeight:").append(height).append("px;");
		if (containsWidth)
			styleBuilder.append("width:").append(width).append("px;");
		return styleBuilder.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PageSize pageSize = (PageSize) o;
		return Float.compare(width, pageSize.width) == 0
				&& Float.compare(height, pageSize.height) == 0;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		return Objects.hash(width, height);
	}

	public boolean isEmpty() {
		// A zero in either dimension counts as empty. This is the state parse leaves when pgSz is
		// absent, because it then sets nothing.
		return width == 0 || height == 0;
	}

	public void parse(CTSectPr sectPr) {
		if (sectPr.isSetPgSz()) {
			CTPageSz sz = sectPr.getPgSz();
			width = (float) ExtUnits.parseLength(sz.xgetW());
			height = (float) ExtUnits.parseLength(sz.xgetH());
		}
	}

	@Override
	public String toString() {
		return "PageSize{" + "width=" + width + ", height=" + height + '}';
	}
}
