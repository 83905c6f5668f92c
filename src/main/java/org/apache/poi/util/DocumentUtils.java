/*
 * Splits jsoup HTML documents into several pages and rewires their in-page links, tracking byte
 * offsets on every node. updatePosition walks a tree and records, for each node, where its start
 * tag begins, where that tag ends and where its closing tag ends. splitDocument reads those
 * recorded offsets to cut the body into roughly equal pages, so positions must be computed first.
 * Once the pages are named in a map, reconstructDocumentLink points each "#anchor" link at the
 * page that holds the anchor, and the getLink lookups report a match's offset across the pages
 * taken in order.
 */
package org.apache.poi.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

public class DocumentUtils {

    /**
     * Returns the first element, in document order, whose name attribute or id equals the anchor
     * ignoring case; elements without attributes are skipped, and a missing name attribute reads
     * as an empty string.
     */
    public static Element getLinkByAnchor(Document doc, final String anchor) {

        return doc.selectFirst(new Evaluator() {
            @Override
            public boolean matches(Element root, Element element) {
                Attributes attrs = element.attributes();
                if (attrs.isEmpty()) {
                    return false;
                }
                return attrs.get("name").equalsIgnoreCase(anchor) || element.id().equalsIgnoreCase(anchor);
            }
        });
    }


    /**
     * Keeps only documents that have at least one local link, in the input map's iteration order.
     */
    public static Map<String, Elements> getLocalLinkElements(Map<String, Document> docs) {
        Map<String, Elements> result = new LinkedHashMap<>();

        for (Map.Entry<String, Document> entry : docs.entrySet()) {
            Document doc = entry.getValue();
           Elements arr = getLocalLinkElements(doc);
           if (!arr.isEmpty()) {
               result.put(entry.getKey(), arr);
           }
        }

        return result;
    }

    public static boolean saveContentToFile(String str, File file) {
        return saveContentToFile(str, file, StandardCharsets.UTF_8);
    }

    /**
     * Searches documents in list order and clones the match, so its start offset can be shifted by
     * the tagEnd totals of earlier documents without changing the source; for example, a link at
     * 40 in the third document, after documents ending at 1000 and 1200, reports 2240.
     */
    public static Element getLinkByAnchor(List<Document> docs, String href) {
        Element result = null;
        int byteStartPos = 0;

        for (Document doc : docs) {
            result = getLinkByAnchor(doc, href);
            if (result != null) {
                result = result.clone();
                result.setByteStartPos(byteStartPos + result.byteStartPos());
                break;
            }
            byteStartPos += doc.getTagEndPos();
        }

        return result;
    }

    /**
     * Overwrites the file in the given charset; an IOException is printed and reported as false.
     */
    public static boolean saveContentToFile(String str, File file, Charset charset) {
        try (BufferedWriter bufferedWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(file), charset))) {
            bufferedWriter.write(str);
            bufferedWriter.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches only <a> elements whose href starts with '#' and is longer than two characters, so
     * "#a" is skipped but "#ab" is kept.
     */
    public static Elements getLocalLinkElements(Document doc) {

        return doc.select(new Evaluator() {
            @Override
            public boolean matches(Element root, Element element) {
                if (!element.tagName().equals("a")) {
                    return false;
                }
                String s = element.attr("href");
                return s.length() > 2 && s.startsWith("#");
            }
        });
    }

    /**
     * Returns the text after the first '#', so "p2.html#sec" gives "sec"; null, an href of length
     * 0 or 1, or one without '#' is returned as is.
     */
    public static String getAnchor(String href) {
        if (href != null && href.length() > 1) {
            int idx = href.indexOf("#");
            if (idx < 0) {
                return href;
            }
            return href.substring(idx + 1);
        }
        return href;
    }

    public static Element getLinkByHref(Map<String, Document> docs, String firstPage, String href) {
        Element result = null;
        int byteStartPos= 0;

        // A null or too-short href, or one without '#', gives null.
        if (href != null && href.length() > 1) {
            int idx = href.indexOf("#");
            if (idx < 0) {
                return null;
            }
            // A bare "#sec" refers to firstPage, while "p2.html#sec" refers to the page keyed
            // "p2.html".
            String page = (idx == 0) ? firstPage : href.substring(0, idx);
            String anchor = href.substring(idx + 1);

            for (Map.Entry<String, Document> entry : docs.entrySet()) {
                Document doc = entry.getValue();
                if (entry.getKey().equals(page)) {
                    result = getLinkByAnchor(doc, anchor);
                    if (result != null) {
                        result = result.clone();
                        result.setByteStartPos(byteStartPos + result.byteStartPos());
                        break;
                    }
                }
                // Offsets build up over every document passed, whether or not its name matches, so
                // the result is relative to all pages in map order.
                byteStartPos += doc.getTagEndPos();
            }
        }

        return result;
    }

    /**
     * True for void elements such as <br>, which have no children and are written without a
     * closing tag.
     */
    private static boolean isEmpty(Element element) {
        return element.childNodeSize() == 0 && element.tag().isSelfClosing();
    }

    /**
     * Start-tag length is the name plus the attribute markup plus 2 for the angle brackets, so <p
     * id="x"> gives 1+7+2 = 10. Other nodes count their full serialized bytes, and all byte counts
     * use the platform default charset.
     */
    private static int nodeByteEndLength(Node node) {
        if (node instanceof Document) {
            return 0;
        }
        if (node instanceof Element) {
            int nodeNameLen = node.nodeName().length();
            String str = node.attributes().html();
            return nodeNameLen + str.getBytes().length + 2;
        } else {
            return node.outerHtml().getBytes().length;
        }
    }

    /**
     * Closing-tag length "</name>" is the name length plus 3; void elements, documents and
     * non-element nodes add nothing.
     */
    private static int nodeTagEndLength(Node node) {
        if (node instanceof Document) {
            return 0;
        }
        if (node instanceof Element) {
            if (isEmpty((Element) node)) {
               return 0;
           }
           return node.nodeName().length() + 3;
        } else {
            return 0;
        }
    }

    /**
     * Links are resolved against every document in the map, and the map keys are what get prefixed
     * onto rewritten hrefs.
     */
    public static void reconstructDocumentLink(Map<String, Document> docs) {

        Map<String, Elements> values = getLocalLinkElements(docs);

        for (Map.Entry<String, Elements> entry : values.entrySet()) {
            Elements arr = entry.getValue();
            for (Element a : arr) {
                updateLinkHref(docs, a, entry.getKey());
            }
        }
    }

    public static boolean saveDocument(Document doc, File file) {
        return saveContentToFile(doc.outerHtml(), file);
    }


    /**
     * Relies on tagEnd positions from an earlier updatePosition pass; a document up to 1.5 pages
     * long is returned alone and unchanged.
     */
    public static List<Document> splitDocument(Document doc, int page) {
        List<Document> result = new ArrayList<>();
        int size = doc.getTagEndPos();
        if (size <= 1.5f * page) {
            result.add(doc);
            return result;
        }

        // For example, size 10000 with page 3000 gives pageCount 3 and offset 2500, so a new page
        // starts about every 2500 bytes.
        int pageCount = size / page;
        int offset = size / (pageCount + 1); // one page

        Element body = doc.body();

        List<Element> nodeList = body.children();
        // Gives doc an empty body, so each doc.clone() below copies only the head and the shell,
        // and the old children can be moved into pages.
        body.replaceWith(body.shallowClone());

        Document lastDoc = doc.clone();
        Element lastBody = lastDoc.body();

        result.add(lastDoc);
        int oldStartAt = 0;
        for (Element child : nodeList) {
            // Childless elements are left out of every page.
            if (child.childNodeSize() <= 0) {
                continue;
            }
            if (child.tagName().equals("div")) {
                // The list is copied because appendChild moves each node out of child, which would
                // otherwise change the list while it is being iterated.
                List<Node> divNodeList = new ArrayList<>(child.childNodes());
                // A div that spans pages is split by putting its children into a fresh shallow
                // copy of it on each page.
                Element div = child.shallowClone();
                lastBody.appendChild(div);

                for (Node dNode : divNodeList) {
                    div.appendChild(dNode);
                    if (dNode.getTagEndPos() >= oldStartAt +  offset) {
                        oldStartAt = dNode.getTagEndPos();
                        // No new page is started when half a page or less remains, so the tail
                        // stays on the current page.
                        if (size - oldStartAt > 0.5f * page) {
                            div = child.shallowClone();

                            lastDoc = doc.clone();
                            lastBody = lastDoc.body();

                            lastBody.appendChild(div);
                            result.add(lastDoc);
                        }
                    }
                }

            } else {
                // Non-div children move whole, so a large one is never split.
                lastBody.appendChild(child);
                if (child.getTagEndPos() >= oldStartAt +  offset) {
                    oldStartAt = child.getTagEndPos();
                    if (size - oldStartAt > 0.5f * page) {
                        lastDoc = doc.clone();
                        lastBody = lastDoc.body();
                        result.add(lastDoc);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the document's total length, the same value splitDocument later reads as its tagEnd
     * position.
     */
    public static int updateDocumentPosition(Document d) {
        return updatePosition(d, 0);
    }

    /**
     * Assumes href starts with '#', as getLocalLinkElements ensures. The first document in map
     * order that holds the anchor wins, and its name is prefixed only when it differs from
     * currentName, so "#sec" becomes "p2#sec". If no document holds the anchor, href is left
     * unchanged.
     */
    public static void updateLinkHref(Map<String, Document> docs, Element e, String currentName) {
        String href = e.attr("href");
        String anchor = href.substring(1);
        for (Map.Entry<String, Document> entry : docs.entrySet()) {
            Document doc = entry.getValue();
           Element a = getLinkByAnchor(doc, anchor);
           if (a != null) {
               if (!currentName.equals(entry.getKey())) {
                   href = entry.getKey() + href;
                   e.attr("href", href);
               }
               break;
           }
        }
    }

    /**
     * Works depth-first, recording the start, then the start-tag end, then the children, then the
     * closing-tag end, and returns the position after the node; <p id="x">hi</p> from 0 records 10
     * and 16.
     */
    public static int updatePosition(Node node, int position) {
        node.setByteStartPos(position);
        position += nodeByteEndLength(node);
        node.setByteEndPos(position);
        for (Node n : node.childNodes()) {
            position = updatePosition(n, position);
        }
        position += nodeTagEndLength(node);
        node.setTagEndPos(position);
        return position;
    }
}
