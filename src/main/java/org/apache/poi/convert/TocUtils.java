/*
 * Builds a table-of-contents tree from the heading paragraphs of converted pages and renders it as
 * an HTML page. During conversion setPElementTocAttr marks a heading with a toc_level attribute
 * and an id made of the toc_ prefix and a position. parseWPToc later selects that attribute across
 * the ordered pages and attaches each heading through findParent, recording a page#id link and a
 * running position. buildHtml walks the finished tree into nested lists.
 */
package org.apache.poi.convert;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.util.StringUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

public class TocUtils {
    /**
     * Gives each node that has children one ul, and each child one li carrying its position as id,
     * its level and a link to its point. Grandchildren nest inside their parent's li, and the root
     * itself gets no li.
     */
    private static void buildDocument(HtmlDocumentFacade document, WPToc parent, final Element parentElement) {
        if (parent.hasChild()) {
            Element ul = document.createUnorderedList().appendTo(parentElement);
            for (WPToc item : parent.getChildren()) {
                Element li = new Element("li").appendTo(ul);
                li.attr(ATTR_ID, String.valueOf(item.getPosition()));
                li.attr("level", String.valueOf(item.getLevel()));
                Element a = new Element("a");
                a.attr("href", item.getPoint());
                a.text(item.getTitle());
                li.appendChild(a);
                if (item.hasChild()) {
                    buildDocument(document, item, li);
                }
            }
        }
    }

    /**
     * build the toc document
     */
    public static Document buildHtml(WPToc toc) {
        HtmlDocumentFacade document = new HtmlDocumentFacade();
        Document doc = document.getDocument();
        buildDocument(document, toc, doc.body());
        // remove css link
        Element head = doc.selectFirst(new Evaluator.Tag("head"));
        // Linked stylesheets are replaced by an inline style element, so the page needs no
        // separate css file.
        head.select(new Evaluator.Tag("link")).remove();
        // add style
        Element style = doc.createElement("style");
        style.text(document.buildStylesheet());
        head.appendChild(style);
        return doc;
    }

    /**
     * find the node that a new node of the given level is added to
     */
    public static WPToc findParent(WPToc node, int level) {
        // An equal level makes a sibling, so node's parent is returned, or node itself at the
        // root. With root(0) > A(1), findParent(A, 1) gives root.
        if (level == node.getLevel()) {
            return null != node.getParent() ? node.getParent() : node;
        }
        // A shallower level climbs ancestors until a level matches or the root is reached.
        if (level < node.getLevel()) {
            return null != node.getParent() ? findParent(node.getParent(), level) : node;
        }
        // A deeper level follows last children, the most recent branch, down to a leaf. With
        // root(0) > A(1) > B(2), findParent(root, 3) ends at B.
        if (node.hasChild()) {
            final WPToc last = node.lastChild();
            if (level < last.getLevel()) {
                return null != node.getParent() ? node.getParent() : node;
            }
            node = findParent(last, level);
        }
        return node;
    }

    /**
     * Joins the text of the direct child nodes, one space after each. A br ends the title only
     * once 10 characters are gathered, and gathering stops at 20 but keeps the piece that crosses
     * the limit whole. 'Intro' then br (6 chars) continues; 'Chapter one' then br (12) stops.
     */
    private static String getTocTitle(Element e) {
        final StringBuilder sb = new StringBuilder();
        for (final Node p : e.childNodes()) {
            if (p instanceof TextNode) {
                String str = ((TextNode) p).text();
                sb.append(str).append(" ");
            } else if (p instanceof Element) {
                //New paragraph/line
                Element elem = (Element) p;
                if (elem.tag().getName().equals("br")) {
                    if (sb.length() >= TITLE_MIN_LENGTH) {
                        break;
                    }
                } else {
                    String str = elem.text();
                    sb.append(str).append(" ");
                }
            }
            if (sb.length() >= TITLE_MAX_LENGTH) {
                break;
            }
        }
        return StringUtils.normalSpace(sb.toString()).trim();
    }

    public static boolean isOutlineLevel(Integer outlineLevel) {
        return null != outlineLevel && outlineLevel >= OUTLINE_LEVEL_MIN && outlineLevel <= OUTLINE_LEVEL_MAX;
    }

    /**
     * Any unparsable value, null included, gives 0 after the stack trace prints, and 0 passes
     * isOutlineLevel.
     */
    public static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * parse the word document structure
     *
     * @return true if toc not empty, false for otherwise
     */
    public static boolean parseWPToc(WPToc toc, LinkedHashMap<String, Document> documents) {
        // TOC_PREFIX plus 'level' equals ATTR_TOC_LEVEL, the attribute that setPElementTocAttr
        // writes.
        Evaluator.Attribute cssQuery = new Evaluator.Attribute(TOC_PREFIX + "level");
        WPToc parent = toc;
        int position = 0;
        for (Map.Entry<String, Document> entry : documents.entrySet()) {
            Document document = entry.getValue();
            Elements selects = document.select(cssQuery);
            if (selects != null && !selects.isEmpty()) {
                for (Element e : selects) {
                    String level = e.attr(TOC_PREFIX + "level");
                    String id = e.attr("id");
                    int lev = TocUtils.parseInt(level);
                    // parent carries over from the previous heading, across pages too, so each
                    // search starts where the last heading was attached.
                    parent = TocUtils.findParent(parent, lev);
                    String point = entry.getKey() + "#" + id;
                    WPToc child = new WPToc(getTocTitle(e), point, position + e.byteStartPos(), lev);
                    parent.addChild(child);
                }
            }
            // Adding each page's tag end position makes the positions on later pages follow on
            // from the earlier pages.
            position += document.getTagEndPos();
        }
        return toc.hasChild();
    }

    /**
     * Writes the attributes only for a level in range and returns whether it did. Level 2 at
     * position 57 gives the id 'toc_57'.
     */
    public static boolean setPElementTocAttr(Element pe, Integer outlineLevel, int position) {
        if (TocUtils.isOutlineLevel(outlineLevel)) {
            // set outline level attr
            pe.attr(ATTR_TOC_LEVEL, String.valueOf(outlineLevel));
            // set position attr
            pe.attr(ATTR_ID, TOC_PREFIX + position);
            return true;
        }
        return false;
    }

    public static final String ATTR_ID = "id";
    public static final String ATTR_TOC_LEVEL = "toc_level";
    public static final int OUTLINE_LEVEL_MAX = 8;
    public static final int OUTLINE_LEVEL_MIN = 0;
    public static final int TITLE_MAX_LENGTH = 20;
    /**
     * A line break ends the title once it has at least this many characters
     */
    public static final int TITLE_MIN_LENGTH = 10;
    public static final String TOC_PREFIX = "toc_";
}
