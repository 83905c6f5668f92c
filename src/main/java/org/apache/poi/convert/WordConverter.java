package org.apache.poi.convert;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.poi.picture.PicturesManager;
import org.apache.poi.sl.MetaData;
import org.jsoup.nodes.Document;

/**
 * Conversion Word Interface to HTML5
 */
public interface WordConverter extends Closeable {

    /**
     * Perform conversion
     */
    void convert();

    boolean isAbort();

    /**
     * Used by TocUtils.parseWPToc through getDocuments.
     */
    Document getDocument();

    List<Document> getDocumentList();
    /**
     * @return The number of paragraphs in every page
     */
    int getDocumentParaSize();

    /**
     * TocUtils.parseWPToc iterates in insertion order and uses each key as the part of a TOC link
     * before "#".
     */
    LinkedHashMap<String, Document> getDocuments();

    String getFormat();

    MetaData getMetaData();

    PicturesManager<?> getPicturesManager();

    /**
     * Stylesheets produced by the conversion.
     */
    List<WPStyle> getStyleList();

    float getTableIndentRatio();

    WPToc getToc();

    /**
     * Also forwarded by WordConvertFactory.setAbort and convertWord.
     */
    void setAbort(boolean isAbort);

    /**
     * The number of paragraphs in every page
     */
    void setDocumentParaSize(int documentParaSize);

    void setPicturesManager(PicturesManager<?> picturesManager);

    void setTableIndentRatio(float tableIndentRatio);

    /**
     * Output HTML5 to the specified directory
     */
    void write(String directory, boolean isSplit);

}
