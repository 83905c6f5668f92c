/*
 * Chooses and configures a Word-to-HTML converter for one file, then forwards conversion, output
 * and abort requests to it. The Builder copies its settings into a new factory, and build() calls
 * createConvert, which picks a loader from the lower-cased extension. When the content does not
 * match that format, the loader's exceptions route it to an HTML, SMTP or other-format converter.
 * Callers build, call convertWord, read the results through getConverter or write, and finally
 * close.
 */
package org.apache.poi.convert;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.hwpf.HWPFWordToHtmlConverter;
import org.apache.poi.convert.hwpf.HWPFWordToHtmlUtils;
import org.apache.poi.convert.hwpf.HtmlWordToHtmlConverter;
import org.apache.poi.convert.smtp.SMTPConverter;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlConverter;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.OLE2InternalFileException;
import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException;
import org.apache.poi.picture.PicturesCache;
import org.apache.poi.picture.PicturesManager;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.HTMLFormatException;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.poifs.filesystem.SMTPFormatException;
import org.apache.poi.sl.MetaData;
import org.apache.poi.smtp.SMTPDocument;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * Create the word conversion factory of HTML5
 */
public class WordConvertFactory {

    /**
     * Extensions routed first to the HWPF loader. accept compares against these lists
     * case-sensitively.
     */
    public static final List<String> DOC_EXTENSION = new ArrayList<String>(2) {
        {
            add("doc");
            add("dot");
        }
    };
    public static final List<String> DOCX_EXTENSION = new ArrayList<String>(4) {
        {
            add("docx");
            add("dotx");
            add("dotm");
            add("docm");
        }
    };

    private WordConvertFactory() {
    }

    /**
     * The exception carries the file's bytes. Only content that FileMagic classifies as HTML or
     * XML is converted from those bytes; anything else is rejected.
     */
    private WordConverter createHtmlWordToHtmlConvert(OLE2InternalFileException oe) {
        byte[] data = oe.getData();
        FileMagic magic = FileMagic.valueOf(data);
        switch (magic) {
            case HTML:
            case XML:
                return new HtmlWordToHtmlConverter(data);
            default:
                throw new UnsupportedOperationException("Unknown file: " + magic.name());
        }
    }

    private WordConverter createHtmlWordToHtmlConvert() {
        return new HtmlWordToHtmlConverter(this.filePath);
    }

    /**
     * Determines whether Word files can be resolved
     *
     * @param filePath the file path
     * @return true if the file has a supported Word extension
     */
    public static boolean accept(String filePath) {
        // Unlike getExtension, this does no lower-casing, so 'report.DOCX' is not accepted here.
        int index = filePath.lastIndexOf('.');
        if (index < 0) {
            return false;
        }
        String fileFormat = filePath.substring(index + 1);
        return DOC_EXTENSION.contains(fileFormat) || DOCX_EXTENSION.contains(fileFormat);
    }

    /**
     * Auto create convert: {@link HWPFWordToHtmlConverter}, {@link HtmlWordToHtmlConverter},
     * {@link SMTPConverter} or {@link XWPFWordToHtmlConverter}
     */
    private void createConvert() throws Exception {
        // Only the extension decides the first loader. The content itself may still divert the
        // file to another converter.
        String fileFormat = getExtension();
        if (DOC_EXTENSION.contains(fileFormat)) {
            this.converter = createWithHWPF();
        } else if (DOCX_EXTENSION.contains(fileFormat)) {
            this.converter = createWithXWPF();
        } else {
            throw new UnsupportedOperationException("Unsupported path " + this.filePath);
        }
    }

    private WordConverter createSMTPConvert() throws Exception {
        // The SMTPDocument is closed when this try block exits, after the converter has been built
        // from it.
        try (SMTPDocument document = new SMTPDocument(new FileInputStream(this.filePath))) {
            SMTPConverter convert = new SMTPConverter(document);
            setPicturesManager(convert);
            return convert;
        }
    }

    /**
     * Loads the file as an OLE2 Word document using the password. On a format exception the
     * matching fallback converter is returned instead. An OfficeXmlFileException hands over to
     * createWithXWPF, which in turn hands OLE2 content back here.
     */
    private WordConverter createWithHWPF() throws Exception {
        try {
            HWPFDocumentCore wordDocument = HWPFWordToHtmlUtils.loadDoc(new File(this.filePath), this.password);
            AbstractConverter convert = new HWPFWordToHtmlConverter(wordDocument);
            // Indent ratio and paragraph size are applied only on this path and the XWPF path. The
            // SMTP fallback gets only the pictures manager, and the HTML fallback gets neither.
            convert.setTableIndentRatio(this.tableIndentRatio);
            convert.setDocumentParaSize(this.documentSize);
            setPicturesManager(convert);
            return convert;
        } catch (OLE2InternalFileException oe) {
            // maybe html file
            return createHtmlWordToHtmlConvert(oe);
        } catch (SMTPFormatException e) {
            return createSMTPConvert();
        } catch (HTMLFormatException oe) {
            // Maybe html file
            return createHtmlWordToHtmlConvert();
        } catch (OfficeXmlFileException xe) {
            // OOXML content behind an old-style extension
            return createWithXWPF();
        } catch (Exception e) {
            // Any other failure propagates out of build().
            throw e;
        }
    }

    private WordConverter createWithXWPF() throws Exception {
        try {
            // The XmlBeanUtils parseDocument switch is set to false before the load and back to
            // true once the load returns.
            XmlBeanUtils.parseDocument(false);
            XWPFDocument document = XWPFWordToHtmlUtils.loadDoc(new File(this.filePath), this.password);
            XmlBeanUtils.parseDocument(true);

            XWPFWordToHtmlConverter convert = new XWPFWordToHtmlConverter(document);
            convert.setTableIndentRatio(this.tableIndentRatio);
            convert.setDocumentParaSize(this.documentSize);
            setPicturesManager(convert);
            return convert;
        } catch (OLE2NotOfficeXmlFileException notOfficeXmlEx) {
            // OLE2 content behind an OOXML extension
            return createWithHWPF();
        } catch (SMTPFormatException e) {
            return createSMTPConvert();
        } catch (HTMLFormatException oe) {
            // Maybe html file
            return createHtmlWordToHtmlConvert();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lower-cases using the default locale. A name with no dot, or whose only dot is its first
     * character, gives '' and so is rejected by createConvert.
     */
    private String getExtension() {
        int index = this.filePath.lastIndexOf(".");
        if (index > 0) {
            return this.filePath.substring(index + 1).toLowerCase(Locale.getDefault());
        }
        return "";
    }

    /**
     * Also keeps the manager's cache for getPicturesCache. With no manager, picturesCache stays
     * null and the converter is left untouched.
     */
    private void setPicturesManager(WordConverter converter) {
        if (null != this.picturesManager) {
            converter.setPicturesManager(picturesManager);
            this.picturesCache = picturesManager.getPicturesCache();
        }
    }

    /**
     * Assigns a static field of XWPFDocument, so the limit applies to every later XWPF load in the
     * JVM, not only to this factory.
     */
    public static void setXWPFDocumentSupportedSize(int size) {
        XWPFDocument.DOCUMENT_MAX_SIZE = size;
    }

    /**
     * Stored so the flag survives until convertWord, which pushes it to the converter again right
     * before converting.
     */
    private boolean abort;
    private WordConverter converter;
    private int documentSize;
    private String filePath;
    private String password;
    private PicturesCache<?> picturesCache;
    private PicturesManager<?> picturesManager;
    private float tableIndentRatio;

    public void write(String directory) {
        this.converter.write(directory, false);
    }

    public void write(String directory, boolean styleOut) {
        this.converter.write(directory, styleOut);
    }

    /**
     * Close the converter and the pictures manager
     */
    public void close() {
        CloseUtils.close(converter);
        CloseUtils.close(picturesManager);
    }

    /**
     * Convert Word file to HTML5 document. <br/>
     * The result can obtain by {@link #getConverter()}.
     */
    public void convertWord() throws Exception {
        // converter is always set here, because build() either assigns it or throws.
        converter.setAbort(abort);
        converter.convert();
    }


    public WordConverter getConverter() {
        return converter;
    }

    public int getDocumentSize() {
        return documentSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public MetaData getMetaData() {
        return converter.getMetaData();
    }

    public String getPassword() {
        return password;
    }

    public PicturesCache<?> getPicturesCache() {
        return picturesCache;
    }

    public PicturesManager<?> getPicturesManager() {
        return picturesManager;
    }

    public float getTableIndentRatio() {
        return tableIndentRatio;
    }

    public boolean isAbort() {
        return abort;
    }

    /**
     * Besides storing the flag for convertWord, forwards it at once to a converter that already
     * exists.
     */
    public void setAbort(boolean abort) {
        this.abort = abort;
        if (null != converter) {
            converter.setAbort(abort);
        }
    }

    /**
     * Collects options without validating them until build(). Numeric options left unset reach the
     * converter as 0.
     */
    public static class Builder {

        /**
         * The number of paragraphs in every page
         */
        private int documentParaSize;
        /**
         * Word file path
         */
        private String filePath;
        /**
         * Set password to open Word file with password
         */
        private String password;
        private PicturesManager<?> picturesManager;
        /**
         * Indents all tables from the left by a specified amount
         *
         * @see WordConverter#setTableIndentRatio(float)
         */
        private float tableIndentRatio;

        /**
         * Creates the converter eagerly: createConvert loads the file here, so a missing,
         * unsupported or unreadable file makes build() throw.
         */
        public WordConvertFactory build() throws Exception {
            WordConvertFactory factory = new WordConvertFactory();
            factory.filePath = this.filePath;
            factory.password = this.password;
            // documentParaSize becomes the factory's documentSize, which each loader then passes
            // to setDocumentParaSize.
            factory.documentSize = this.documentParaSize;
            factory.tableIndentRatio = this.tableIndentRatio;
            factory.picturesManager = this.picturesManager;
            factory.createConvert();
            return factory;
        }

        /**
         * The number of paragraphs in every page
         */
        public Builder setDocumentParaSize(int documentSize) {
            this.documentParaSize = documentSize;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPicturesManager(PicturesManager picturesManager) {
            this.picturesManager = picturesManager;
            return this;
        }

        /**
         * Indents all tables from the left by a specified amount
         *
         * @see WordConverter#setTableIndentRatio(float)
         */
        public Builder setTableIndentRatio(float tableIndentRatio) {
            this.tableIndentRatio = tableIndentRatio;
            return this;
        }
    }

}
