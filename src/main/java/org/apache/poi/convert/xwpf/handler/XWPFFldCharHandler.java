/*
 * Records the state of a field character (a field marker within a run) in the shared context, so
 * that later run parts know whether they are inside a field.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.style.TextRunStyles;
import org.apache.poi.xwpf.usermodel.XWPFFldChar;
import org.jsoup.nodes.Element;

/**
 * XWPF field character handler.
 * 
 */
class XWPFFldCharHandler extends XWPFRunPartHandler {

	private XWPFFldChar fldChar;

	public XWPFFldCharHandler(XWPFContext context, XWPFFldChar fldChar) {
		super(context);
		this.fldChar = fldChar;
	}

	@Override
	public void handleRunPart(Element currentBlock, TextRunStyles styles, int index, int count, int level) {
		context.fldCharState = fldChar.getFldCharState();
		// Once the state shows the run is no longer inside a field, the field container is
		// cleared.
		if (!context.isInFldChar())
			context.fldContainer = null;
	}
}
