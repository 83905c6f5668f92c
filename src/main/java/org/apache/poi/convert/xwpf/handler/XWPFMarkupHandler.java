/*
 * Renders a markup run, either a comment or a bookmark, into the current block. The static
 * handleRun builds a handler and runs it at once. A comment becomes a link to "#comment_"+id with
 * id "back_comment_"+id. That link's content comes from sending each child of the comment to the
 * body-element, run, math or markup handler one level deeper. Every other markup run is treated as
 * a bookmark and rendered as a named bookmark element.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.IRunElement;
import org.apache.poi.xwpf.usermodel.XWPFBookmarkRun;
import org.apache.poi.xwpf.usermodel.XWPFCommentRun;
import org.apache.poi.xwpf.usermodel.XWPFMarkupRun;
import org.apache.poi.xwpf.usermodel.XWPFMathRun;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.jsoup.nodes.Element;

/**
 * XWPF markup handler.
 * 
 */
class XWPFMarkupHandler extends XWPFIRunHandler {

	private XWPFMarkupRun markupRun;

	public static XWPFMarkupHandler handleRun(XWPFContext context, XWPFMarkupRun markupRun, Element lastElement,
			int index, int count, int level) {
		XWPFMarkupHandler handler = new XWPFMarkupHandler(context, markupRun);
		handler.handleRun(lastElement, index, count, level);
		return handler;
	}

	@Override
	public void handleRun(Element currentBlock, int index, int count, int level) {
		if (markupRun instanceof XWPFCommentRun) {
			handleComment((XWPFCommentRun) markupRun, currentBlock, level);
		} else {
			// Any markup run that is not a comment must be an XWPFBookmarkRun, or this cast throws
			// ClassCastException.
			handleBookmark((XWPFBookmarkRun) markupRun, currentBlock);
		}
	}

	public XWPFMarkupHandler(XWPFContext context, XWPFMarkupRun markupRun) {
		super(context);
		this.markupRun = markupRun;
	}

	private void handleBookmark(XWPFBookmarkRun bookmarkRun, Element currentBlock) {
		context.getDocumentFacade().createBookmark(bookmarkRun.getName()).appendTo(currentBlock);
	}

	private void handleComment(XWPFCommentRun commentRun, Element currentBlock, int level) {
		Element currentLink = context.getDocumentFacade().createHyperlink("#comment_" + markupRun.getID())
				.attr("id", "back_comment_" + markupRun.getID()).appendTo(currentBlock);

		int child_level = level + 1;

		List<IRunElement> iruns = commentRun.getIruns();
		// The count comes from getIruns(), while the index advances for every child the loop
		// visits, including children that are only logged.
		int count = iruns.size();
		int index = 0;
		for (IRunElement paragraphChild : commentRun) {
			if (paragraphChild instanceof XWPFSDT) {
				XWPFBodyElementHandler.handleBodyElement(context, (IBodyElement) paragraphChild, currentLink, index,
						count, child_level);
			} else if (paragraphChild instanceof XWPFRun) {
				XWPFRun thisRun = (XWPFRun) paragraphChild;
				XWPFRunHandler.handleRun(context, thisRun, currentLink, index, count, child_level);
			} else if (paragraphChild instanceof XWPFMarkupRun) {
				XWPFMarkupRun thisMarkupRun = (XWPFMarkupRun) paragraphChild;
				LOG.atError().log("Nested XWPFMarkupRun:{}/{}, depth:{}", index, count, child_level);
				// Nested markup is logged as an error but is still rendered, by recursing into the
				// static handleRun with a fresh handler.
				handleRun(context, thisMarkupRun, currentLink, index, count, child_level);
			} else if (paragraphChild instanceof XWPFMathRun) {
				XWPFMathRun mathRun = (XWPFMathRun) paragraphChild;
				XWPFMathHandler.handleRun(context, mathRun, currentLink, index, count, child_level);
			} else {
				// Children of unknown type are logged with their class name and produce no output.
				LOG.atError().log("Unknown comment run :{}, {}/{}, depth:{}", paragraphChild.getClass().getName(),
						index, count, child_level);
			}
			index++;
		}
	}

	@Override
	public void close() {

	}
}
