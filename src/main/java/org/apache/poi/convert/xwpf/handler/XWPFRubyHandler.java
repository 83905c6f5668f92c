/*
 * Run-part handler that holds one ruby annotation element of a run and releases it through
 * CloseUtils when the handler is closed.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.XWPFRuby;
import org.jsoup.nodes.Element;

class XWPFRubyHandler extends XWPFRunPartHandler {

	private XWPFRuby ruby;

	public XWPFRubyHandler(XWPFContext context, XWPFRuby ruby) {
		super(context);
		this.ruby = ruby;
	}

	@Override
	public void handleRunPart(Element html, TextRunStyles parentStyles, int part, int partCount, int depth) {
	}

	@Override
	public void close() {
		CloseUtils.close(ruby);
	}
}
