/*
 * Builds the comment list for the page: a div with id "comment" holding an unordered list with one
 * item per document comment. Each item has a numbered anchor and a span carrying the author
 * attribute and the comment text. The div is stored in context.commentContainer, and
 * XWPFDocumentHandler appends it after the body content.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.ConverterHandler;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.xwpf.usermodel.XWPFComment;
import org.jsoup.nodes.Element;

class XWPFCommentsHandler implements ConverterHandler {

    private XWPFContext context;

    public XWPFCommentsHandler(XWPFContext context) {
        this.context = context;
    }

    /**
     * Does nothing and leaves commentContainer unset when there are no comments. Numbers start at
     * 1 and follow array order. For example, the third comment with id 7 gets anchor id
     * "comment_7", href "#back_comment_7" and text "3". readDocument is called before the author
     * and text are read, and each comment is closed once written.
     */
    public void handComments() {
        XWPFComment[] comments = context.document.getComments();
        if (CollectionUtils.isNullOrEmpty(comments)) {
            return;
        }
        HtmlDocumentFacade documentFacade = context.getDocumentFacade();
        Element comDiv = documentFacade.createBlock().attr("id", "comment");
        context.commentContainer = comDiv;
        documentFacade.addStyleClass(comDiv, "note", "font-size:smaller;");
        Element comLis = documentFacade.createUnorderedList().appendTo(comDiv);
        int i = 1;
        for (XWPFComment comment : comments) {
            Element comLi = documentFacade.createListItem().appendTo(comLis);
            Element comHyperlink = documentFacade.createHyperlink("#back_comment_" + comment.getId());
            WordToHtmlUtils.addClass(comHyperlink, "footnote");
            comHyperlink.attr("id", "comment_" + comment.getId()).text(String.valueOf(i));
            comLi.appendChild(comHyperlink);
            comLi.appendChild(documentFacade.createText(" "));
            comment.readDocument();
            Element span = documentFacade.createSpan().attr("author", comment.getAuthor()).appendTo(comLi);
            span.text(comment.getText());
            CloseUtils.close(comment);
            i++;
        }
    }

}
