/*
 * Handles run parts that have no dedicated handler. It logs a warning with the part's class name
 * at construction, writes no HTML, and closes the wrapped part when closed.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.IRunPart;
import org.jsoup.nodes.Element;

/**
 * 未知运行部件的处理器，只记录警告
 */
public class XWPFUnknownPartHandler extends XWPFRunPartHandler {
	IRunPart part;

	public XWPFUnknownPartHandler(XWPFContext context, IRunPart runPart) {
		super(context);
		this.part = runPart;
		LOG.atWarn().log("Unknown run part: {}", runPart.getClass().getName());
	}


	@Override
	public void close() {
		CloseUtils.close(this.part);
	}

	@Override
	public void handleRunPart(Element p, TextRunStyles runStyle, int runIndex, int runSize, int depth) {

	}
}
