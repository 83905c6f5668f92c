package com.vallezo.android.sdk.reader.api;

/**
 * An opened document, as ReaderPlugin.open returns it: its metadata, cover and table of content,
 * the view that lays it out, and the optional converter, exporter and writer.
 * Java, like ReaderView and ReaderNavigator, so that the plugins override getView() and the
 * callers read document.view.
 */
public interface ReaderDocument {

    boolean close();

    default boolean readMetadata(ReaderDocumentMetadata metadata) {
        return false;
    }

    default boolean readCover(ReaderImage image) {
        return false;
    }

    boolean readTableOfContent(ReaderDocumentTableOfContent toc);

    default String readDocumentLanguage() {
        return "";
    }

    ReaderView getView();

    ReaderDocumentFeatures getDocumentFeatures();

    ReaderPageDataProvider getPageDataProvider();

    default ReaderDocumentConverter createDocumentConverter() {
        return null;
    }

    default ReaderDocumentExporter createDocumentExporter() {
        return null;
    }

    default ReaderDocumentWriter createDocumentWriter() {
        return null;
    }

    /** The direction the pages follow one another in; left to right unless the document says otherwise. */
    default ReaderPageProgressionDirection getReaderPageProgressDirection() {
        return ReaderPageProgressionDirection.LTR;
    }

    default void updateDocumentOptions(ReaderDocumentOptions documentOptions, ReaderPluginOptions pluginOptions) {
    }
}
