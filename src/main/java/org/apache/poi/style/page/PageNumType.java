/*
 * Keeps the starting page number from a section's pgNumType, with -1 meaning none was given.
 */
package org.apache.poi.style.page;

import java.util.Objects;

import org.apache.poi.style.Styles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class PageNumType implements Styles {
	int start = -1;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PageNumType that = (PageNumType) o;
		return start == that.start;
	}

	public int getStart() {
		return start;
	}

	@Override
	public int hashCode() {
		return Objects.hash(start);
	}

	public boolean isValid() {
		return start >= 0;
	}

	/**
	 * start changes only when both pgNumType and its start attribute are present; otherwise the
	 * earlier value stays.
	 */
	public void parse(CTSectPr sectPr) {
		if (sectPr.isSetPgNumType()) {
			CTPageNumber number = sectPr.getPgNumType();
			if (number.isSetStart())
				start = number.getStart().intValue();
		}
	}

	@Override
	public String toString() {
		return "PageNumType{" + "start=" + start + '}';
	}

	@Override
	public String toStyle() {
		// An unset start gives an empty string, not null, while 0 is valid and gives
		// "page-start:0;".
		if (start < 0)
			return "";
		return "page-start:" + start + ";";
	}
}
