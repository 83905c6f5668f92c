/*
 * Converts a structured document tag into HTML. It reads the tag's document, then walks the tag's
 * content items in order and appends their output to the given parent element. Body elements go to
 * XWPFBodyElementHandler and runs go to XWPFRunHandler; any other item becomes a span holding the
 * text of the whole tag content. The paragraph count from the body elements is stored in
 * paragraphSize, and close releases the tag.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.ISDTContent;
import org.apache.poi.xwpf.usermodel.ISDTContents;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.apache.poi.xwpf.usermodel.XWPFSDTContent;
import org.jsoup.nodes.Element;

/**
 * sdt（结构化文档标记）处理器
 */
class XWPFSDTHandler extends XWPFBodyElementHandler<XWPFSDT> {
	private XWPFSDT xwpfsdt;

	public XWPFSDTHandler(XWPFContext context, XWPFSDT xwpfsdt) {
		super(context);
		this.xwpfsdt = xwpfsdt;
	}

	/**
	 * Only XWPFSDTContent exposes a list of items. Any other content type yields an empty list, so
	 * nothing is appended and the paragraph count is 0.
	 */
	private List<ISDTContents> getBodyElements() {
		ISDTContent content = xwpfsdt.getContent();
		if (content instanceof XWPFSDTContent) {
			return ((XWPFSDTContent) content).getBodyElements();
		}
		return Collections.emptyList();
	}

	/**
	 * 逐个处理 sdt 内容：正文元素与运行交给对应处理器，其它类型输出为 span 文本
	 *
	 * @param element 父元素
	 * @return 段落数
	 */
	private int handleSdtImpl(Element element, int parentIndex, int parentSize, int parentDepth) {
		// The abort check comes before readDocument, so a cancelled conversion stops before the
		// tag's content is loaded.
		this.context.checkAbortConvert();
		this.xwpfsdt.readDocument();
		// The children are rendered one level deeper than the tag itself.
		parentDepth++;
		int size = 0, index = 0;
		List<ISDTContents> bodyElements = getBodyElements();
		// Despite its name, lastIndex holds the item count. It is passed as the size argument next
		// to the running index.
		final int lastIndex = bodyElements.size();
		for (ISDTContents contents : bodyElements) {
			if (contents instanceof IBodyElement) {
				// Only body elements add to the returned paragraph count; runs and fallback spans
				// add 0.
				size += XWPFBodyElementHandler.handleBodyElement(this.context, (IBodyElement) contents, element, index, lastIndex, parentDepth);
			} else if (contents instanceof XWPFRun) {
				LOG.atWarn().log("SDT run: parent:{}/{}, sdt:{}/{}, depth:{}",
						parentIndex, parentSize, index, lastIndex, parentDepth);
				XWPFRunHandler.handleRun(this.context, (XWPFRun) contents, element, index, lastIndex, parentDepth);
			} else {
				// 不支持的类型，输出 sdt 的文本
				HtmlDocumentFacade facade = this.context.getDocumentFacade();
				LOG.atWarn().log("Unsupported sdt type: {}", contents);
				Element span = facade.createSpan();
				// Each unsupported item appends the full text of the tag content, not the text of
				// that item alone.
				span.appendChild(facade.createText(this.xwpfsdt.getContent().getText()));
				element.appendChild(span);
			}
			// The index advances for every item, including runs and unsupported ones, so children
			// see their position in the full list.
			index++;
		}
		return size;
	}

	@Override
	public void close() throws IOException {
		CloseUtils.close(this.xwpfsdt);
	}

	@Override
	public void handleBodyElement(Element element, int index, int size, int depth) {
		this.paragraphSize = handleSdtImpl(element, index, size, depth);
	}
}
