/*
 * Reads a section's column layout into per-column widths and gaps in px and renders it as a CSS
 * grid. parse needs the page size and margins already parsed, because equal columns are derived
 * from them. getGridItemStyle and hasColumn share the index counter. Each getGridItemStyle call
 * advances it to the next grid column, and hasColumn stays true until every column has been handed
 * out.
 */
package org.apache.poi.style.page;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.poi.ooxml.POIXMLException;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.Styles;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.util.ExtUnits;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumns;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class PageColumns implements Styles {
	/**
	 * Both arrays are allocated only when parse finds more than one column; while num is 1 they
	 * stay null.
	 */
	float[] columnWidth;
	float[] spaces;
	int num = 1;
	boolean sep, equalWidth;
	int index;

	/**
	 * With one or two columns the first gap is returned as is. Otherwise the first num-1 gaps are
	 * averaged: three columns with gaps 10 and 20 give 15 before formatting.
	 */
	private float getAverageSpace() {
		if (num <= 2)
			return spaces[0];
		float total = 0;
		for (int i = 0; i < num - 1; i++) {
			total += spaces[i];
		}
		return (float)ExtUnits.getFormatValue(total / (num - 1));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PageColumns columns = (PageColumns) o;
		// equalWidth and the index counter take no part in equality or the hash.
		return num == columns.num && sep == columns.sep
				&& Arrays.equals(columnWidth, columns.columnWidth)
				&& Arrays.equals(spaces, columns.spaces);
	}

	public float[] getColumnWidth() {
		return columnWidth;
	}

	public String getGridItemStyle() {
		return "grid-area: 1 / " + (++index);
	}

	public int getIndex() {
		return index;
	}

	public int getNum() {
		return num;
	}

	public float[] getSpaces() {
		return spaces;
	}

	public boolean hasColumn() {
		return this.num > 1 && this.index < this.num;
	}

	@Override
	public int hashCode() {
		int result = Objects.hash(num, sep);
		result = 31 * result + Arrays.hashCode(columnWidth);
		result = 31 * result + Arrays.hashCode(spaces);
		return result;
	}

	public boolean isEqualWidth() {
		return equalWidth;
	}

	public boolean isSep() {
		return sep;
	}

	public void parse(CTSectPr sectPr, PageSize pageSize, PageMargin pageMargin) {
		if (!sectPr.isSetCols())
			return;
		CTColumns cols = sectPr.getCols();
		if (!cols.isSetNum())
			return;
		this.num = cols.getNum().intValue();
		// A count of one or less returns before the arrays are built, so sep and equalWidth stay
		// false.
		if (this.num <= 1)
			return;
		sep = POIXMLUnits.parseOnOff(cols.xgetSep());
		equalWidth = POIXMLUnits.parseOnOff(cols.xgetEqualWidth());
		columnWidth = new float[num];
		spaces = new float[num];
		List<CTColumn> colList = cols.getColList();
		if (CollectionUtils.isNonBlank(colList)) {
			// An explicit column list must have exactly num entries, or a POIXMLException is
			// thrown.
			if (colList.size() != this.num)
				throw new POIXMLException(
						String.format("Expect col size: %d but is %d", this.num,
								colList.size()));
			for (int i = 0; i < this.num; i++) {
				columnWidth[i] = (float) ExtUnits.parseLength(colList.get(i).xgetW());
				spaces[i] = (float) ExtUnits.parseLength(colList.get(i).xgetSpace());
			}
		} else {
			// equal columns: content width minus the gaps between columns
			float space = (float) ExtUnits.parseLength(cols.xgetSpace());
			// An 816 px page with 120 px side margins, two columns and a 48 px gap gives (816 -
			// 240 - 48) / 2 = 264 px per column.
			float width = (pageSize.width - pageMargin.left - pageMargin.right
					- ((this.num - 1) * space)) / num;
			for (int i = 0; i < num; i++) {
				columnWidth[i] = width;
				spaces[i] = space;
			}
		}
	}

	@Override
	public String toString() {
		return "PageColumns{" +
				"columnWidth=" + Arrays.toString(columnWidth) +
				", spaces=" + Arrays.toString(spaces) +
				", num=" + num +
				", sep=" + sep +
				'}';
	}

	@Override
	public String toStyle() {
		StringBuilder styleBuilder = new StringBuilder();
		// For that example the result is "display: grid;grid-gap:48.0px;grid-template-columns:
		// 264.0px 264.0px;".
		styleBuilder.append("display: grid;grid-gap:").append(getAverageSpace())
				.append("px;");
		styleBuilder.append("grid-template-columns:");
		for (int i = 0; i < num; i++) {
			styleBuilder.append(' ').append(columnWidth[i]).append("px");
		}
		return styleBuilder.append(';').toString();
	}
}
