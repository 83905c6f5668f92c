/*
 * Holds the attribute keys, name values, ids, spacing strings and numeric limits used by the HTML
 * generation code, plus five switches that turn page-like layout features on or off. The switches
 * are plain mutable statics, so a caller sets them, directly or through setEnableFixedPageSize,
 * before a convert starts, and they then apply to every conversion in the process.
 */
package org.apache.poi.convert.htmlgen;

/**
 * Class contains all constants, some constants should set by caller.<br>
 * Constants are not synchronized, they should set before convert.
 */
public class Constants
{
	public static final String ATTR_KEY_ID = "id";
	public static final String ATTR_KEY_NAME = "name";
	public static final String ATTR_KEY_PAGE_INDEX = "page-index";
	public static final String ATTR_KEY_GRID_INDEX = "grid-index";
	public static final String ATTR_KEY_PAGE_START = "page-start";
	public static final String ATTR_KEY_EPUB_TYPE = "epub:type";

	public static final int DOCUMENT_MAX_PARA_SIZE = 2000;
	/**
	 * Upper bound, in px, for the width and height of the gray corner marks PageHandler draws in
	 * header and footer margins; a margin smaller than this shrinks the mark to the margin size.
	 */
	public static final int HEADER_FOOTER_ANGLE_SIZE = 22;
	/**
	 * PageHandler opens a new page block once a page has this many body elements or more (4 or
	 * more), even when the page has no columns.
	 */
	public static final int PAGE_BODY_ELEMENT_MIN_SIZE = 4;

	public static final int PAGE_HORIZONTAL_MARGIN = 120;
	public static final int PAGE_VERTICAL_MARGIN = 96;

	public static final String ID_COMMENT = "comment";
	public static final String ID_NOTE = "note";
	public static final String ID_FOOT_NOTE = "footnote";
	public static final String ID_END_NOTE = "endnote";

	/**
	 * Four no-break spaces, so a tab keeps a visible width that HTML whitespace collapsing does
	 * not remove.
	 */
	public static final String UNICODECHAR_TAB_SPACE = "\u00A0\u00A0\u00A0\u00A0";
	public static final String UNICODECHAR_NO_BREAK_SPACE = "\u00A0";
	public static final String UNICODECHAR_BREAK_SPACE = " ";
	public static final float TABLE_INDENT_RATIO = 0.2f;

	public static final String NAME_CONTENT_CONTAINER = "content-container";
	public static final String NAME_HEADER_CONTAINER = "header-container";
	public static final String NAME_FOOTER_CONTAINER = "footer-container";
	public static final String NAME_DEFAULT_HEADER = "default-header";
	public static final String NAME_FIRST_HEADER = "first-header";
	public static final String NAME_EVEN_HEADER = "even-header";
	public static final String NAME_HEADER = "header";
	public static final String NAME_DEFAULT_FOOTER = "default-footer";
	public static final String NAME_FIRST_FOOTER = "first-footer";
	public static final String NAME_EVEN_FOOTER = "even-footer";
	public static final String NAME_FOOTER = "footer";
	public static final String NAME_IMAGE_ABSOLUTE = "absolute-image";

	/**
	 * When false, PageHandler emits bare header and footer blocks with no grid layout, and no
	 * width style on the content block.
	 */
	public static boolean ENABLE_PAGE_WIDTH = true;
	public static boolean ENABLE_LINE_HEIGHT = true;
	public static boolean ENABLE_MARGIN = true;
	/**
	 * PageHandler inserts a divider block between page blocks of one document only while this is
	 * true.
	 */
	public static boolean ENABLE_DIVIDER = true;
	public static boolean ENABLE_MATH = true;

	/**
	 * Set pagination switch.<br>
	 *
	 * @param flag set pagination flag.
	 */
	public static void setEnableFixedPageSize(boolean flag)
	{
		// The chained assignment sets all five switches to the same flag, so they cannot be left
		// mixed after this call.
		ENABLE_DIVIDER = ENABLE_LINE_HEIGHT = ENABLE_MARGIN = ENABLE_PAGE_WIDTH = ENABLE_MATH = flag;
	}

	/**
	 * Private constructor: the class only carries static members.
	 */
	private Constants()
	{
	}
}
