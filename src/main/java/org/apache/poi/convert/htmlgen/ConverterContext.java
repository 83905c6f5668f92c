package org.apache.poi.convert.htmlgen;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.exception.AbortConvertException;
import org.apache.poi.picture.PicturesManager;
import org.apache.poi.style.page.PageStyles;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.jsoup.nodes.Element;

import sun.font.FontUtilities;

/**
 * Context for current convert task. At whole convert process, materials are
 * share here.
 */
public abstract class ConverterContext
{
	/**
	 * Font height dictionary, store font heights which are calculated based
	 * on font family name, so the same font is only calculated once.
	 */
	protected Map<String, Float> fontHeightMap = new HashMap<>();

	/**
	 * Font size of default font.
	 */
	public static final int FONT_SIZE = 12;

	/**
	 * Get font height, this method get font height from font height dictionary,
	 * as height is based on {@value FONT_SIZE}.<br>
	 * When font height is needed, this method used to get proper font height
	 * based on current font size: font height on font size = current font height
	 * on current font size
	 *
	 * @param fontName font's name.
	 * @param fontSize font's size.
	 * @return Calculated font height.
	 * @see #getFontHeight(String)
	 */
	public float getFontHeight(final String fontName, final float fontSize)
	{
		// Height scales linearly from the 12pt measurement. For example, 16 at size 12 gives 16 *
		// 18 / 12 = 24 at size 18.
		return getFontHeight(fontName) * fontSize / FONT_SIZE;
	}

	/**
	 * Get font height by name.<br>
	 * When font height is not exist, calculation font height and put it into font
	 * height dictionary, the font size is default {@value FONT_SIZE}.
	 *
	 * @param fontName font's name.
	 * @return font's height.
	 */
	private float getFontHeight(final String fontName)
	{
		Float fontHeight = fontHeightMap.get(fontName);
		// Keyed by the exact name string. Each distinct name is measured once per context.
		if (!WordToHtmlUtils.isNull(fontHeight))
		{
			return fontHeight;
		}

		// Measured at FONT_SIZE only. Other sizes are derived by scaling in the public overload.
		Font font = new Font(fontName, Font.PLAIN, FONT_SIZE);
		FontRenderContext frc = new FontRenderContext(null, false, false);
		float[] metrics = new float[4];
		FontUtilities.getFont2D(font).getFontMetrics(font, frc, metrics);
		// Only the first two of the four metric values are summed as the height.
		fontHeight = Float.valueOf(metrics[0] + metrics[1]);
		fontHeightMap.put(fontName, fontHeight);
		return fontHeight;
	}

	protected PicturesManager<?> picturesManager;
	protected PageStyles currentPage;

	protected BreakType breakType;

	/**
	 * Current break element, for html, page or column style depend on break,
	 * that is document's body or column element.
	 */
	protected Element breakElement;

	/**
	 * Nothing stops on its own when this is set. Work ends at the next checkAbortConvert call.
	 */
	protected boolean abort;

	protected HtmlDocumentFacade documentFacade;

	/**
	 * @param documentFacade Html document facade shared by the whole convert.
	 */
	public ConverterContext(HtmlDocumentFacade documentFacade)
	{
		this.documentFacade = documentFacade;
	}

	/**
	 * When abort is set true, convert should stop.
	 *
	 * @throws AbortConvertException Abort convert exception.
	 */
	public void checkAbortConvert() throws AbortConvertException
	{
		// Handlers call this between steps, so abort takes effect at the next check rather than at
		// once.
		if (abort)
		{
			throw new AbortConvertException();
		}
	}

	public Element getBreakElement()
	{
		return breakElement;
	}

	public BreakType getBreakType()
	{
		return breakType;
	}

	public PageStyles getCurrentPage()
	{
		return currentPage;
	}

	public HtmlDocumentFacade getDocumentFacade()
	{
		return documentFacade;
	}

	public PicturesManager<?> getPicturesManager()
	{
		return picturesManager;
	}

	public boolean isColumnBreak()
	{
		return breakType == BreakType.COLUMN;
	}

	public boolean isPageBreak()
	{
		return breakType == BreakType.PAGE;
	}

	/**
	 * Clears the element as well, so a later break cannot reuse the element of an earlier one.
	 */
	public void resetBreakType()
	{
		this.breakType = null;
		this.breakElement = null;
	}

	public void setAbort(boolean abort)
	{
		this.abort = abort;
	}

	public void setBreakElement(Element breakElement)
	{
		// Ignored unless a column or page break type is set. Call setBreakType first; with a null
		// or other type the element stays unchanged.
		if (breakType == BreakType.COLUMN || breakType == BreakType.PAGE)
		{
			this.breakElement = breakElement;
		}
	}

	public void setBreakType(BreakType breakType)
	{
		this.breakType = breakType;
	}

	public void setCurrentPage(PageStyles currentPage)
	{
		this.currentPage = currentPage;
	}

	public void setPicturesManager(PicturesManager<?> picturesManager)
	{
		this.picturesManager = picturesManager;
	}
}
