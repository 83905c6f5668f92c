package org.apache.poi.convert;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.picture.PicturesManager;
import org.apache.poi.sl.MetaData;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * What every converter to HTML5 shares: the produced documents (in order, and by file name), the
 * stylesheets, the pictures manager, the settings and writing the result to a directory.
 */
public abstract class AbstractConverter implements WordConverter {

    protected static final Logger LOG = LogManager.getLogger(AbstractConverter.class);

    public static final String FORMAT_DOC = "doc";
    public static final String FORMAT_DOCX = "docx";
    public static final String FORMAT_HTML = "html";
    public static final String FORMAT_SMTP = "smtp";

    /**
     * The file holding the table of contents written beside the documents.
     */
    public static final String TOC_NAME = "toc.html";

    /**
     * The CSS unit font sizes are written in ("pt" unless set).
     */
    protected static String fontUnit = "pt";

    public static void setFontUnit(String unit) {
        fontUnit = unit;
    }

    protected final List<Document> documentList = new ArrayList<>();
    protected final LinkedHashMap<String, Document> documentMap = new LinkedHashMap<>();
    protected final List<WPStyle> styleList = new ArrayList<>();
    protected final MetaData metaData = new MetaData();
    protected PicturesManager<?> picturesManager;
    protected boolean abort;
    protected int documentParaSize;
    protected float tableIndentRatio;
    private WPToc toc;

    /**
     * The file name of the index-th document (1-based): "1.html", "2.html"…
     */
    protected static String documentName(int index) {
        return index + ".html";
    }

    /**
     * Adds a stylesheet; the first is named style.css, the link every document carries, later ones
     * style1.css, style2.css….
     */
    protected void addHtmlDocumentStyle(String css) {
        String name = styleList.isEmpty() ? HtmlDocumentFacade.STYLESHEET_NAME : "style" + styleList.size() + ".css";
        WPStyle style = new WPStyle(name);
        style.setData(css);
        styleList.add(style);
    }

    @Override
    public boolean isAbort() {
        return abort;
    }

    @Override
    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    /**
     * The first document, or null before conversion.
     */
    @Override
    public Document getDocument() {
        return documentList.isEmpty() ? null : documentList.get(0);
    }

    @Override
    public List<Document> getDocumentList() {
        return documentList;
    }

    @Override
    public LinkedHashMap<String, Document> getDocuments() {
        return documentMap;
    }

    @Override
    public int getDocumentParaSize() {
        return documentParaSize;
    }

    @Override
    public void setDocumentParaSize(int documentParaSize) {
        this.documentParaSize = documentParaSize;
    }

    @Override
    public MetaData getMetaData() {
        return metaData;
    }

    @Override
    public PicturesManager<?> getPicturesManager() {
        return picturesManager;
    }

    @Override
    public void setPicturesManager(PicturesManager<?> picturesManager) {
        this.picturesManager = picturesManager;
    }

    @Override
    public List<WPStyle> getStyleList() {
        return styleList;
    }

    @Override
    public float getTableIndentRatio() {
        return tableIndentRatio;
    }

    @Override
    public void setTableIndentRatio(float tableIndentRatio) {
        this.tableIndentRatio = tableIndentRatio;
    }

    /**
     * The headings of the converted documents as a tree, read once after conversion.
     */
    @Override
    public WPToc getToc() {
        if (toc == null) {
            toc = new WPToc();
            TocUtils.parseWPToc(toc, getDocuments());
        }
        return toc;
    }

    /**
     * Writes every document under its name into the directory (created when missing), and the
     * table of contents as toc.html when there are headings. With isSplit the stylesheets are
     * written as files beside the documents, which link them; otherwise each document carries them
     * in a style element of its head.
     */
    @Override
    public void write(String directory, boolean isSplit) {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Can't create " + directory);
        }
        try {
            if (isSplit) {
                for (WPStyle style : styleList) {
                    writeText(new File(dir, style.getName()), style.getAllData());
                }
            }
            for (Map.Entry<String, Document> entry : getDocuments().entrySet()) {
                Document document = entry.getValue();
                if (!isSplit) {
                    embedStyles(document);
                }
                writeText(new File(dir, entry.getKey()), document.outerHtml());
            }
            WPToc tableOfContents = getToc();
            if (tableOfContents.hasChild()) {
                writeText(new File(dir, TOC_NAME), TocUtils.buildHtml(tableOfContents).outerHtml());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void embedStyles(Document document) {
        Element head = document.head();
        for (WPStyle style : styleList) {
            head.select("link[href=" + style.getName() + "]").remove();
            head.appendElement("style").attr("type", "text/css").text(style.getAllData());
        }
    }

    private static void writeText(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
