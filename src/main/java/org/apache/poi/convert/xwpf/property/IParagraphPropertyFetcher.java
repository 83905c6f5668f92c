/*
 * Lists the paragraph properties a converter reads, from alignment and spacing to margins and text
 * indent, plus the paragraph borders inherited from BordersFetcher.
 */
package org.apache.poi.convert.xwpf.property;

import org.apache.poi.style.UnitValue;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;

public interface IParagraphPropertyFetcher extends BordersFetcher{

    ParagraphAlignment getAlignment();

    CTSpacing getCTSpacing();

    UnitValue getMarginBottom();

    UnitValue getMarginLeft();

    UnitValue getMarginRight();

    UnitValue getMarginTop();

    UnitValue getTextIndent();

    TextAlignment getVerticalAlignment();
}
