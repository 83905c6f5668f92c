/*
 * Provides jsoup helpers for the converters. They edit class and style attributes, shrink a tree
 * by merging neighbouring spans or text nodes, fold a short last page into the page before it, and
 * place a node past leading absolute-image nodes.
 */
package org.apache.poi.convert;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.util.StringUtils;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Tool class
 */
public class WordToHtmlUtils {

    protected static final Logger LOG = LogManager.getLogger(WordToHtmlUtils.class);

    /**
     * The given class names come first and the existing ones follow; a duplicate keeps its first
     * place. Existing 'a b' plus 'b', 'c' gives 'b c a'.
     */
    public static Element addClass(Element e, String... className) {
        final Set<String> classNames = e.classNames();
        final LinkedHashSet<String> newClassNames = new LinkedHashSet<String>();
        if (className != null) {
            newClassNames.addAll(Arrays.asList(className));
        }
        newClassNames.addAll(classNames);
        e.classNames(newClassNames);
        return e;
    }

    public static boolean addStyle(Element e, String style) {
        if (StringUtils.isNullOrEmpty(style)) {
            return false;
        }
        // Appends with no separator, so style must carry its own ';'. 'color:red;' then
        // 'margin:0;' gives 'color:red;margin:0;', and an absent attribute reads as '' in jsoup.
        String styleValue = e.attr("style");
        e.attr("style", styleValue + style);
        return true;
    }

    public static boolean canBeMerged(final Node a, final Node b, final String tagName) {
        if (a.getClass() != b.getClass()) {
            return false;
        }
        if (!Objects.equals(tagName, a.nodeName())
                || !Objects.equals(tagName, b.nodeName())) {
            return false;
        }
        // Same-named text nodes always merge; elements also need equal attributes.
        if (TextNode.class.isInstance(a)) {
            return true;
        }

        final Attributes aAttrs = a.attributes();
        final Attributes bAttrs = b.attributes();
        if (aAttrs.size() != bAttrs.size()) {
            return false;
        }
        if (!aAttrs.equals(bAttrs)) {
            return false;
        }
        return true;
    }

    /**
     * Optimize element node
     *
     * @see WordToHtmlUtils#compactSpans(Element)
     * @see WordToHtmlUtils#compactTextNode(Element)
     */
    public static void compactChildNodesR(final Element parentElement, final String tagName) {
        // Merges neighbours left to right. While current matches previous, its children move to
        // the end of previous and current is removed. i stays put because the live child list
        // shifts the next node into slot i. Example: span(a)'x', span(a)'y', b becomes
        // span(a)'xy', b.
        List<Node> childNodes = parentElement.childNodes();
        if (childNodes.size() > 0) {
            Node previous = childNodes.get(0);
            for (int i = 1; childNodes.size() > 1; ) {
                if (i >= childNodes.size()) {
                    break;
                }
                Node current = childNodes.get(i);
                if (canBeMerged(previous, current, tagName)) {
                    Element e = (Element) previous;
                    e.insertChildren(previous.childNodeSize(), current.childNodes());
                    current.remove();
                } else {
                    i++;
                    previous = current;
                }
            }
        }
        // Recursion runs after merging, so the contents moved into a merged element are compacted
        // as well.
        childNodes = parentElement.childNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            Node node = childNodes.get(i);
            if (node instanceof Element) {
                compactChildNodesR((Element) node, tagName);
            }
        }
    }

    /**
     * compact document list
     *
     * @param documents    the document list
     * @param documentSize page size
     * @param numParagraph number of paragraph on last page
     * @return true if the last two documents were merged, otherwise false
     */
    public static boolean compactDocument(List<Document> documents, int documentSize, int numParagraph) {
        // Merges only when pages have a size, the last page holds at most a quarter of a page, and
        // a page exists to merge into. Integer division applies: size 100 allows up to 25
        // paragraphs, size 3 allows 0.
        if (documentSize > 0 && numParagraph <= documentSize / 4
                && documents.size() > 1) {
            final Document last = documents.get(documents.size() - 1);
            final Document penult = documents.get(documents.size() - 2);
            final Element lastElement = last.body();
            final Element penultBody = penult.body();
            if (lastElement.attributes().equals(penultBody.attributes())) {
                // The element children of the penultimate body move to the front of the last body,
                // keeping page order, and then the penultimate page leaves the list.
                lastElement.insertChildren(0, penultBody.children());
                documents.remove(documents.size() - 2);
                return true;
            }
            LOG.atWarn().log("Body attributes not equals");
        }
        return false;
    }

    /**
     * Compress nested or continuous span to avoid overly complex documents
     *
     * @param parentElement the parent element
     */
    public static void compactSpans(final Element parentElement) {
        compactChildNodesR(parentElement, "span");
    }

    /**
     * Merge adjacent text nodes, recursively, to avoid overly complex documents
     *
     * @param parentElement the parent element
     */
    public static void compactTextNode(final Element parentElement) {
        // Uses the same left-to-right merge as compactChildNodesR, but appends the whole text of
        // each following text node to the previous one. 'ab', 'c' becomes 'abc'.
        List<Node> childNodes = parentElement.childNodes();
        if (childNodes.size() > 0) {
            Node previous = childNodes.get(0);
            for (int i = 1; childNodes.size() > 1; ) {
                if (i >= childNodes.size()) {
                    break;
                }
                Node current = childNodes.get(i);
                if (canBeMerged(previous, current, "#text")) {
                    TextNode e = (TextNode) previous;
                    e.text(e.getWholeText() + ((TextNode) current).getWholeText());
                    current.remove();
                } else {
                    i++;
                    previous = current;
                }
            }
        }
        childNodes = parentElement.childNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            Node node = childNodes.get(i);
            if (node instanceof Element) {
                compactTextNode((Element) node);
            }
        }
    }

    /**
     * Counts the leading child nodes of sp5 whose name attribute is 'absolute-image', stopping at
     * the first that is not, and inserts sp5 into sp4 at that index. The index must not exceed
     * sp4's child count.
     */
    public static void insertAfterAbsoluteImage(Element sp4, Element sp5) {
        int index = 0;
        final Iterator<Node> iter = sp5.childNodes().iterator();
        while (iter.hasNext() && "absolute-image".equals(iter.next().attr("name"))) {
            index++;
        }
        sp4.insertChildren(index, sp5);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean parseBool(Boolean bool) {
        // null counts as false.
        return bool == null ? false : bool;
    }

    /**
     * Replaces the whole style attribute, unlike addStyle. A null or empty style leaves e
     * unchanged and returns false.
     */
    public static boolean setStyle(Element e, String style) {
        if (StringUtils.isNullOrEmpty(style)) {
            return false;
        }
        e.attr("style", style);
        return true;
    }
}
