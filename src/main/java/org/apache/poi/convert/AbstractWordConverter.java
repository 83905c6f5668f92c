package org.apache.poi.convert;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * A converter of a Word document: its handlers write into one {@link HtmlDocumentFacade}, which may
 * split the result into several documents.
 */
public abstract class AbstractWordConverter extends AbstractConverter {

    protected final HtmlDocumentFacade documentFacade = new HtmlDocumentFacade();

    /**
     * Releases what the concrete converter holds.
     */
    public abstract void closeImpl();

    @Override
    public void close() {
        closeImpl();
    }

    /**
     * Names the documents in order (see {@link #documentName(int)}) and points each in-page link
     * ("#id") whose target is in another document at that document ("2.html#id").
     */
    protected void reconstructDocumentLink() {
        documentMap.clear();
        Map<String, String> idToName = new HashMap<>();
        for (int i = 0; i < documentList.size(); i++) {
            String name = documentName(i + 1);
            Document document = documentList.get(i);
            documentMap.put(name, document);
            for (Element element : document.select("[id]")) {
                idToName.putIfAbsent(element.id(), name);
            }
        }
        for (Map.Entry<String, Document> entry : documentMap.entrySet()) {
            for (Element link : entry.getValue().select("a[href^=#]")) {
                String id = link.attr("href").substring(1);
                String name = idToName.get(id);
                if (name != null && !name.equals(entry.getKey())) {
                    link.attr("href", name + "#" + id);
                }
            }
        }
    }
}
