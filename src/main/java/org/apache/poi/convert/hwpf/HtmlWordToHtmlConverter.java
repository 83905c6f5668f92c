package org.apache.poi.convert.hwpf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.poi.convert.AbstractConverter;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A "Word" file that is really HTML or XML (a web page or Word XML saved with a .doc name): the
 * content is parsed as it is and handed on as one document.
 */
public class HtmlWordToHtmlConverter extends AbstractConverter {

    private byte[] data;
    private String filePath;

    public HtmlWordToHtmlConverter(byte[] data) {
        this.data = data;
    }

    public HtmlWordToHtmlConverter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void convert() {
        try {
            Document document;
            if (data != null) {
                document = Jsoup.parse(new String(data, StandardCharsets.UTF_8));
            } else {
                // the charset is read from the page's meta element, UTF-8 when it has none
                document = Jsoup.parse(new File(filePath), null);
            }
            documentList.add(document);
            documentMap.put(documentName(1), document);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        data = null;
    }

    @Override
    public String getFormat() {
        return FORMAT_HTML;
    }
}
