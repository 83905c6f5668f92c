/*
 * Converts a DOCX document to HTML by handing the walk to an XWPFDocumentHandler built around a
 * shared XWPFContext. The constructor reads metadata and wires context and handler, and the abort,
 * paragraph-size and pictures-manager setters forward each value to the handler or context as
 * well, so they stay in step with this converter. convert collects the handler's documents, then
 * rebuilds links and adds the stylesheet built by the document facade.
 */
package org.apache.poi.convert.xwpf;

import org.apache.poi.convert.AbstractWordConverter;
import org.apache.poi.convert.xwpf.handler.XWPFContext;
import org.apache.poi.convert.xwpf.handler.XWPFDocumentHandler;
import org.apache.poi.picture.PicturesManager;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class XWPFWordToHtmlConverter extends AbstractWordConverter {

    private XWPFDocument document;

    private XWPFContext context;

    private XWPFDocumentHandler documentHandler;

    public XWPFWordToHtmlConverter(XWPFDocument document) {
        this.document = document;
        this.metaData.readProperties(this.document);
        this.context = new XWPFContext(document, this.documentFacade);
        this.documentHandler = new XWPFDocumentHandler(context);
        this.documentHandler.setDocumentParaSize(documentParaSize);
    }

    @Override
    public void closeImpl() {
        documentHandler.close();
    }

    @Override
    public void convert() {
        this.documentHandler.handleDocument();
        documentList.addAll(this.documentHandler.getDocumentList());
        // Links are rebuilt only after every document from the handler is in documentList.
        reconstructDocumentLink();
        addHtmlDocumentStyle(this.documentFacade.buildStylesheet());
    }

    @Override
    public String getFormat() {
        return FORMAT_DOCX;
    }

    @Override
    public void setAbort(boolean abort) {
        super.setAbort(abort);
        this.documentHandler.setAbort(abort);
    }

    @Override
    public void setDocumentParaSize(int documentParaSize) {
        super.setDocumentParaSize(documentParaSize);
        this.documentHandler.setDocumentParaSize(documentParaSize);
    }

    @Override
    public void setPicturesManager(PicturesManager<?> picturesManager) {
        super.setPicturesManager(picturesManager);
        this.context.setPicturesManager(picturesManager);
    }
}
