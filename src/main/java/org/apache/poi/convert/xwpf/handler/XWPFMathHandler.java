/*
 * Renders an OMML math run either as LaTeX text in a styled span or, when the context has a
 * pictures manager, as a picture drawn from that LaTeX. The font size is read from the OMML in
 * points and converted to pixels, and the same size is used on both paths. The static handleRun
 * creates a new handler for each run.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.common.MathUtils;
import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.latex.Latex;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.LatexPicture;
import org.apache.poi.xwpf.usermodel.XWPFMathRun;
import org.jsoup.nodes.Element;

class XWPFMathHandler extends XWPFIRunHandler {

	private XWPFMathRun mathRun;

	public static void handleRun(XWPFContext context, XWPFMathRun mathRun, Element currentBlock, int index, int count,
			int level) {
		XWPFMathHandler handler = new XWPFMathHandler(context, mathRun);
		handler.handleRun(currentBlock, index, count, level);
	}

	@Override
	public void handleRun(Element currentBlock, int index, int count, int level) {
		String mathString = mathRun.getMathString();
		// Points become pixels at 96/72, so 12 pt gives 16 px.
		int fontSize = Units.pointsToPixel(MathUtils.getSizeFromOMML(mathString));
		String latex = MathUtils.omml2LaTeX(mathString);

		if (WordToHtmlUtils.isNull(context.getPicturesManager()))
			appendLatexElement(currentBlock, latex, fontSize);
		else {
			LatexPicture latexPicture = new LatexPicture(new Latex(latex, fontSize));
			XWPFPictureHandler handler = new XWPFPictureHandler(context, latexPicture);
			// The picture path passes null for the run styles.
			handler.handleRunPart(currentBlock, null, index, count, level);
		}
	}

	public XWPFMathHandler(XWPFContext context, XWPFMathRun mathRun) {
		super(context);
		this.mathRun = mathRun;
	}

	private void appendLatexElement(Element currentBlock, String latex, int fontSize) {
		HtmlDocumentFacade documentFacade = context.getDocumentFacade();
		Element span = documentFacade.createSpan();
		// The "latex" class carries the pixel size, for example "font-size:16px;".
		documentFacade.addStyleClass(span, "latex", "font-size:" + fontSize + "px;");
		span.appendTo(currentBlock).text(latex);
	}

	@Override
	public void close() {
	}
}
