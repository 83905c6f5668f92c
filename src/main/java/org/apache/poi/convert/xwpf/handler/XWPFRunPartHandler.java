/*
 * Picks a handler for each run part by its runtime type, runs that handler once against the target
 * HTML paragraph, closes it, and returns it. Each handler keeps the XWPFContext given to its
 * constructor. The static factory drives every handler in a fixed order: construct, then
 * handleRunPart, then close.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.convert.htmlgen.ConverterHandler;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.wp.usermodel.IPicture;
import org.apache.poi.xwpf.usermodel.IRunPart;
import org.apache.poi.xwpf.usermodel.XWPFBreak;
import org.apache.poi.xwpf.usermodel.XWPFCTText;
import org.apache.poi.xwpf.usermodel.XWPFEmpty;
import org.apache.poi.xwpf.usermodel.XWPFFldChar;
import org.apache.poi.xwpf.usermodel.XWPFFtnEdnRef;
import org.apache.poi.xwpf.usermodel.XWPFRuby;
import org.jsoup.nodes.Element;

/**
 * XWPF 运行片段处理器工厂类
 */
abstract class XWPFRunPartHandler implements ConverterHandler, Closeable {
	/**
	 * getClass() gives the concrete subclass, so each handler logs under its own class name rather
	 * than this abstract one.
	 */
	Logger LOG = LogManager.getLogger(getClass());
	XWPFContext context;

	/**
	 * 文本运行部件处理
	 *
	 * @param context XWPF 上下文
	 * @param runPart runPart
	 * @param p       Html p 元素
	 * @param runStyle   运行样式
	 * @param runIndex   运行索引
	 * @param runSize    运行大小
	 * @param depth   深度
	 * @return 已处理并关闭的处理器
	 */
	public static XWPFRunPartHandler handleRunPart(XWPFContext context, IRunPart runPart,
												   Element p, TextRunStyles runStyle, int runIndex, int runSize, int depth) {
		XWPFRunPartHandler handler;
		// The instanceof checks run in this order and the first match wins. A part that matches
		// none of them goes to XWPFUnknownPartHandler, so a handler is always created and
		// returned.
		if (runPart instanceof XWPFFldChar) {
			handler = new XWPFFldCharHandler(context, (XWPFFldChar) runPart);
		} else if (runPart instanceof XWPFCTText) {
			handler = new XWPFCTTextHandler(context, (XWPFCTText) runPart);
		} else if (runPart instanceof XWPFRuby) {
			handler = new XWPFRubyHandler(context, (XWPFRuby) runPart);
		} else if (runPart instanceof XWPFBreak) {
			handler = new XWPFBreakHandler(context, (XWPFBreak) runPart);
		} else if (runPart instanceof XWPFEmpty) {
			handler = new XWPFEmptyHandler(context, (XWPFEmpty) runPart);
		} else if (runPart instanceof XWPFFtnEdnRef) {
			handler = new XWPFFtnEdnRefHandler(context, (XWPFFtnEdnRef) runPart);
		} else if (runPart instanceof IPicture) {
			handler = new XWPFPictureHandler(context, (IPicture) runPart);
		} else {
			handler = new XWPFUnknownPartHandler(context, runPart);
		}
		handler.handleRunPart(p, runStyle, runIndex, runSize, depth);
		// The handler is closed right after its single handleRunPart call, so the caller gets back
		// a handler that has already been processed and closed.
		handler.close();
		return handler;
	}

	public XWPFRunPartHandler(XWPFContext context) {
		this.context = context;
	}

	/**
	 * The default close releases nothing; subclasses that wrap a closeable part override it.
	 */
	@Override
	public void close() {

	}

	public abstract void handleRunPart(Element p, TextRunStyles runStyle, int runIndex, int runSize, int depth);
}
