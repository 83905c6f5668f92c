/*
 * Supplies an absolute-position style string for a picture, worked out from page and paragraph
 * styles.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.page.PageStyles;

public interface AbsolutePicture {

    String getAbsolutePositionStyle(PageStyles pageStyles, ParagraphStyles paragraphStyles);
}
