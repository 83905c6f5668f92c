/*
 * Renders a footnote or endnote reference as a superscript link in the current block, and writes
 * the note's text into a note area shared through the context. handleRunPart writes a link to
 * "#"+id with id "back_"+id, then handleNoteImpl adds a list item whose link points back to it.
 * List items go under a list per note kind ("footnote" or "endnote") inside context.noteContainer.
 * That container is built on the first note and reused by every later one.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.List;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.XWPFFtnEdnRef;
import org.jsoup.nodes.Element;

class XWPFFtnEdnRefHandler extends XWPFRunPartHandler {

	private XWPFFtnEdnRef ftnEdnRef;

	public XWPFFtnEdnRefHandler(XWPFContext context, XWPFFtnEdnRef ftnEdnRef) {
		super(context);
		this.ftnEdnRef = ftnEdnRef;
	}

	private Element createNoteUnorderedList(String id) {
		return context.getDocumentFacade().createUnorderedList().appendTo(context.noteContainer).attr("id", id);
	}

	private Element getNoteUnorderedList() {
		String id;
		if (ftnEdnRef.isFootnote())
			id = "footnote";
		else
			id = "endnote";
		// For the first note in the document, this builds the container with id "note", gives it a
		// smaller-font style class and adds its first list.
		if (WordToHtmlUtils.isNull(context.noteContainer)) {
			HtmlDocumentFacade documentFacade = context.getDocumentFacade();
			context.noteContainer = documentFacade.createBlock();
			context.noteContainer.attr("id", "note");
			documentFacade.addStyleClass(context.noteContainer, "note", "font-size:smaller;");
			return createNoteUnorderedList(id);
		}
		// Later notes reuse the list for their kind, and create it when only the other kind has
		// been seen so far.
		Element l = context.noteContainer.getElementById(id);
		return WordToHtmlUtils.isNull(l) ? createNoteUnorderedList(id) : l;
	}

	private void handleNoteImpl(String id, int index) {
		HtmlDocumentFacade documentFacade = context.getDocumentFacade();
		Element itemContainer = getNoteUnorderedList();
		Element li = documentFacade.createListItem().appendTo(itemContainer);
		li.attr("epub:type", "footnote");
		Element a = documentFacade.createHyperlink("#back_" + id);
		a.attr("id", id).text(String.valueOf(index));
		li.appendChild(a);
		li.appendChild(documentFacade.createText(" "));
		ftnEdnRef.readDocument();
		List<String> textList = ftnEdnRef.getTextList();
		// With no note text, the item keeps only the back link and a trailing space.
		if (textList.isEmpty())
			return;
		// A single text entry goes in one span, while several entries become a nested list with
		// one item per entry.
		if (textList.size() == 1) {
			documentFacade.createSpan().appendTo(li).text(textList.get(0));
		} else {
			Element ul = documentFacade.createUnorderedList();
			li.appendChild(ul);
			for (String text : textList) {
				Element l = documentFacade.createListItem().appendTo(ul);
				documentFacade.createSpan().appendTo(l).text(text);
			}
		}
	}

	@Override
	public void close() {
		CloseUtils.close(ftnEdnRef);
	}

	@Override
	public void handleRunPart(Element currentBlock, TextRunStyles styles, int index, int count, int level) {
		HtmlDocumentFacade documentFacade = context.getDocumentFacade();
		String id = ftnEdnRef.getId();
		// Reference ids are shown starting from one, so a reference id of 0 is displayed as "1".
		int index2 = ftnEdnRef.getReferenceId() + 1;
		Element a = documentFacade.createHyperlink("#" + id).attr("id", "back_" + id).appendTo(currentBlock)
				.text(String.valueOf(index2));
		documentFacade.addStyleClass(a, "note_index", "vertical-align:super;font-size:smaller;");
		handleNoteImpl(id, index2);
	}
}
