/*
 * Turns a hyperlink run into an HTML anchor and renders its inner runs inside it. The constructor
 * reads the internal anchor and resolves the external hyperlink through the document. It also
 * wraps each raw run of the hyperlink XML in an XWPFRun. handleRun picks the href and passes each
 * wrapped run to XWPFRunHandler one level deeper. close releases the run and frees its XML.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.IRunBody;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

/**
 * XWPF hyperlink handler.
 * 
 */
public class XWPFHyperlinkHandler extends XWPFIRunHandler implements Closeable {

	private XWPFHyperlinkRun hyperlinkRun;
	private String anchor;
	private XWPFHyperlink hyperlink;
	private List<XWPFRun> runList = new ArrayList<>();

	public XWPFHyperlinkHandler(XWPFContext context, XWPFHyperlinkRun hyperlinkRun) {
		super(context);
		this.hyperlinkRun = hyperlinkRun;
		anchor = hyperlinkRun.getAnchor();
		hyperlink = hyperlinkRun.getHyperlink(context.document);
		IRunBody runBody = hyperlinkRun.getParent();
		for (CTR ctr : hyperlinkRun.getCTHyperlink().getRArray()) {
			runList.add(new XWPFRun(ctr, runBody));
		}
	}

	private static boolean isScriptUrl(String url) {
		// Every character at or below space (controls, tabs, spaces) is removed before the prefix
		// check, so " Java\tScript:x" becomes "javascript:x" and is matched.
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > ' ')
				sb.append(c);
		}
		// Locale.ROOT keeps lowercasing the same under every default locale, including ones with
		// special casing rules such as Turkish.
		String s = sb.toString().toLowerCase(Locale.ROOT);
		return s.startsWith("javascript:") || s.startsWith("vbscript:") || s.startsWith("data:");
	}

	@Override
	public void close() {
		CloseUtils.close(hyperlinkRun);
		XmlBeanUtils.freeMemory(hyperlinkRun.getCTHyperlink());
	}

	@Override
	public void handleRun(Element currentBlock, int index, int count, int level) {
		Element a;
		// An internal anchor takes precedence over an external URL. A missing or empty URL, or one
		// that starts with javascript:, vbscript: or data:, falls back to "#".
		if (StringUtils.isNullOrEmpty(anchor)) {
			if (hyperlink != null && !StringUtils.isNullOrEmpty(hyperlink.getURL())
					&& !isScriptUrl(hyperlink.getURL())) {
				String url = hyperlink.getURL();
				a = context.getDocumentFacade().createHyperlink(url);
			} else
				a = context.getDocumentFacade().createHyperlink("#");
		} else {
			a = context.getDocumentFacade().createHyperlink("#" + anchor);
		}
		currentBlock.appendChild(a);
		int level2 = level + 1;
		for (int i = 0, size = runList.size(); i < size; i++) {
			XWPFRun run = runList.get(i);
			XWPFRunHandler.handleRun(context, run, a, i, size, level2);
		}
	}
}
