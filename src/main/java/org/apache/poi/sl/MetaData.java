/*
 * Collects document properties such as author, title, timestamps, counts and byte size from Office
 * files into a plain value object. readMetadata picks a reader by file extension: the OLE2 path
 * opens a POIFS file system and reads the summary streams, and the OOXML path opens an OPC package
 * and reads core and extended properties. Each reader switches to the other one when POI reports
 * that the file is really in the other format. Failures are logged rather than thrown, so callers
 * always get a MetaData object, possibly only partly filled. equals, hashCode and toString cover
 * all eighteen fields.
 */
package org.apache.poi.sl;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.POIDocument;
import org.apache.poi.convert.WordConvertFactory;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.poifs.filesystem.DocumentFactoryHelper;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.StringUtils;

/**
 * This class indicates any meta data about a document.
 */
public class MetaData {


    private static final Logger LOG = LogManager.getLogger(MetaData.class);

    private String application;
    private String author;
    private String title;
    private String subject;
    private String category;
    private String company;
    private String keywords;
    private String description;
    private String identifier;

    /**
     * Milliseconds since the epoch, taken from the creation date; it stays 0 when the document
     * gives none.
     */
    private long created;
    /**
     * The OOXML reader stores the modified date in epoch milliseconds, while the OLE2 reader
     * stores the summary's edit-time value here.
     */
    private long modified;

    /**
     * Counts start at -1 to mean "not read", so a caller can tell a missing value from a real
     * zero.
     */
    private int pageCount = -1;
    private int wordCount = -1;
    private int charCount = -1;
    private int lineCount = -1;
    private int byteCount = -1;
    private int paragraphCount = -1;

    /**
     * Set from the POIFS size or the OOXML package part size; it stays -1 if that lookup fails or
     * is never reached.
     */
    private long documentSize = -1;

    /**
     * Reads metadata without a password.
     */
    public static MetaData readMetadata(String filename) {
        return readMetadata(filename, null);
    }

    /**
     * Dispatches on the runtime type; any object that is neither document kind leaves every field
     * unchanged.
     */
    public void readProperties(Object document) {
        if (document instanceof POIDocument) {
            this.readProperties((POIDocument) document);
        } else if (document instanceof POIXMLDocument) {
            this.readProperties((POIXMLDocument) document);
        }
    }

    /**
     * The extension only picks which reader to try first. A file whose content is in the other
     * format still gets read through the fallback inside each reader.
     */
    public static MetaData readMetadata(final String filename, final String password) {
        final MetaData metadata = new MetaData();
        String suffix = StringUtils.getExtension(filename);
        if (PPTFactory.pptExtensions.contains(suffix) || WordConvertFactory.DOC_EXTENSION.contains(suffix)) {
            // OLE2 document (ppt/doc)
            readMetadataFromPOIDocument(metadata, filename, password);
        } else if (PPTFactory.pptxExtensions.contains(suffix) || WordConvertFactory.DOCX_EXTENSION.contains(suffix)) {
            // OOXML document (pptx/docx)
            readMetadataFromPOIXMLDocument(metadata, filename, password);
        } else {
            // An unsupported extension is logged, and the returned object keeps its default
            // values; it is never null.
            LOG.atError().log("Unsupported path\uFF1A {}", filename);
        }
        return metadata;
    }

    /**
     * Fills fields from the OLE2 summary and document-summary streams; either stream may be
     * missing, and then its fields keep their previous values.
     */
    public void readProperties(POIDocument document) {
        SummaryInformation summary = document.getSummaryInformation();
        if (summary != null) {
            this.application = summary.getApplicationName();
            this.author = summary.getAuthor();
            this.title = summary.getTitle();
            this.subject = summary.getSubject();
            this.keywords = summary.getKeywords();
            this.application = summary.getApplicationName();
            Date createdDate = summary.getCreateDateTime();
            if (createdDate != null) {
                this.created = createdDate.getTime();
            }
            this.modified = summary.getEditTime();
            this.pageCount = summary.getPageCount();
            this.wordCount = summary.getWordCount();
            this.charCount = summary.getCharCount();
        }

        DocumentSummaryInformation docSummary = document.getDocumentSummaryInformation();
        if (docSummary != null) {
            this.category = docSummary.getCategory();
            this.company = docSummary.getCompany();
            this.lineCount = docSummary.getLineCount();
            this.byteCount = docSummary.getByteCount();
            this.paragraphCount = docSummary.getParCount();
            int slideCount = docSummary.getSlideCount();
            // For presentations, a positive slide count replaces the page count taken from the
            // summary stream.
            if (slideCount > 0) {
                this.pageCount = slideCount;
            }
        }

        // The file-system size is best effort: any exception leaves documentSize at its previous
        // value, which is -1 on a new object.
        try {
            this.documentSize = document.getDirectory().getFileSystem().size();
        } catch (Exception ignore) {
            // ignored exception
        }
    }


    /**
     * Core properties supply the descriptive text and dates; extended properties supply the
     * application, company and counts.
     */
    public void readProperties(POIXMLDocument document) {
        POIXMLProperties properties = document.getProperties();
        POIXMLProperties.CoreProperties core = properties.getCoreProperties();
        if (core != null) {
            this.author = core.getCreator();
            this.title = core.getTitle();
            this.subject = core.getSubject();
            this.category = core.getCategory();
            this.keywords = core.getKeywords();
            this.description = core.getDescription();
            this.identifier = core.getIdentifier();
            Date createdDate = core.getCreated();
            if (createdDate != null) {
                this.created = createdDate.getTime();
            }
            Date modifiedDate = core.getModified();
            if (modifiedDate != null) {
                this.modified = modifiedDate.getTime();
            }
        }

        POIXMLProperties.ExtendedProperties extended = properties.getExtendedProperties();
        if (extended != null) {
            this.application = extended.getApplication();
            this.company = extended.getCompany();
            this.wordCount = extended.getWords();
            this.charCount = extended.getCharacters();
            this.lineCount = extended.getLines();
            this.paragraphCount = extended.getParagraphs();
            // The slide count is used first. When it is 0 or less, as in a word-processing file,
            // the page count is used instead.
            this.pageCount = extended.getSlides();
            if (this.pageCount <= 0) {
                this.pageCount = extended.getPages();
            }
        }

        // Not guarded, so an exception here reaches the caller; readMetadataFromPOIDocument's
        // fallback path catches it and logs it.
        this.documentSize = document.getPackagePart().getSize();
    }

    /**
     * The password is set as POI's current BIFF8 decryption key before opening. The finally block
     * clears it, but only if this method set it.
     */
    public static void readMetadataFromPOIDocument(MetaData metadata, String filename, String password) {
        boolean success = false;
        if(password != null) {
            Biff8EncryptionKey.setCurrentUserPassword(password);
            success = true;
        }
        MetadataPOIDocument document = null;

        try {
            // The file system is opened read-only, and the document is closed in finally whether
            // or not reading succeeded.
            document = new MetadataPOIDocument(new POIFSFileSystem(new File(filename), true));
            metadata.readProperties(document);
        } catch (OfficeXmlFileException e) {
            // An OOXML file with an OLE2 extension raises this exception and is sent to the OOXML
            // reader with the same password.
            readMetadataFromPOIXMLDocument(metadata, filename, password);
        } catch (Throwable err) {
            // Any other failure is only logged; fields already filled stay in the metadata.
            LOG.atError().withThrowable(err).log();
        } finally {
            if (success) {
                Biff8EncryptionKey.setCurrentUserPassword(null);
            }
            CloseUtils.close(document);
        }
    }

    /**
     * An OOXML file stored inside an OLE2 container is an encrypted package. It is decrypted with
     * the password and opened from that stream; a plain zip package is opened read-only from the
     * file.
     */
    private static void readMetadataFromPOIXMLDocument(MetaData metadata, String filename, String password) {
        MetadataPOIXMLDocument document = null;
        try {
            File file = new File(filename);
            FileMagic fm = FileMagic.valueOf(file);
            if (fm == FileMagic.OLE2) {
                // The package is fully opened from the decrypted stream inside this block, before
                // try-with-resources closes the stream and the file system.
                try(POIFSFileSystem opc = new POIFSFileSystem(file, true);
                    InputStream dis = DocumentFactoryHelper.getDecryptedStream(opc.getRoot(), password)) {
                    document = new MetadataPOIXMLDocument(OPCPackage.open(dis));
                }
            } else {
                document = new MetadataPOIXMLDocument(OPCPackage.open(file, PackageAccess.READ));
            }
            metadata.readProperties(document);
        } catch (OLE2NotOfficeXmlFileException e) {
            // this could mean that the file is a ppt/doc/xls
            readMetadataFromPOIDocument(metadata, filename, password);
        } catch (Throwable err) {
            LOG.atError().withThrowable(err).log();
        } finally {
            CloseUtils.close(document);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares every field, including the counts and documentSize, so two reads of
        // the same file compare equal only if every value matched.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetaData metaData = (MetaData) o;
        return created == metaData.created &&
                modified == metaData.modified &&
                pageCount == metaData.pageCount &&
                wordCount == metaData.wordCount &&
                charCount == metaData.charCount &&
                lineCount == metaData.lineCount &&
                byteCount == metaData.byteCount &&
                paragraphCount == metaData.paragraphCount &&
                documentSize == metaData.documentSize &&
                Objects.equals(application, metaData.application) &&
                Objects.equals(author, metaData.author) &&
                Objects.equals(title, metaData.title) &&
                Objects.equals(subject, metaData.subject) &&
                Objects.equals(category, metaData.category) &&
                Objects.equals(company, metaData.company) &&
                Objects.equals(keywords, metaData.keywords) &&
                Objects.equals(description, metaData.description) &&
                Objects.equals(identifier, metaData.identifier);
    }

    public String getApplication() {
        return application;
    }

    public String getAuthor() {
        return author;
    }

    public int getByteCount() {
        return byteCount;
    }

    public String getCategory() {
        return category;
    }

    public int getCharCount() {
        return charCount;
    }

    public String getCompany() {
        return company;
    }

    public long getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public long getDocumentSize() {
        return documentSize;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getLineCount() {
        return lineCount;
    }

    public long getModified() {
        return modified;
    }

    /**
     * Returns -1 if no count was read; for presentations this is the slide count.
     */
    public int getPageCount() {
        return pageCount;
    }

    public int getParagraphCount() {
        return paragraphCount;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public int getWordCount() {
        return wordCount;
    }

    @Override
    public int hashCode() {
        // The fields are copied into locals and hashed in the same field set that equals compares,
        // so equal objects always get equal hashes.
        String application = this.application;
        String author = this.author;
        String title = this.title;
        String subject = this.subject;
        String category = this.category;
        String company = this.company;
        String keywords = this.keywords;
        String description = this.description;
        String identifier = this.identifier;
        long created = this.created;
        long modified = this.modified;
        int pageCount = this.pageCount;
        int wordCount = this.wordCount;
        int charCount = this.charCount;
        int lineCount = this.lineCount;
        int byteCount = this.byteCount;
        int paragraphCount = this.paragraphCount;
        long documentSize = this.documentSize;
        return Objects.hash(application, author, title, subject, category, company,
                keywords, description, identifier, created, modified, pageCount, wordCount, charCount,
                lineCount, byteCount, paragraphCount, documentSize);
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setParagraphCount(int paragraphCount) {
        this.paragraphCount = paragraphCount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    @Override
    public String toString() {
        // Includes every field, with -1 counts and 0 timestamps shown as they are, to help when
        // logging.
        return "MetaData{" +
                "application='" + application + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", category='" + category + '\'' +
                ", company='" + company + '\'' +
                ", keywords='" + keywords + '\'' +
                ", description='" + description + '\'' +
                ", identifier='" + identifier + '\'' +
                ", created=" + created +
                ", modified=" + modified +
                ", pageCount=" + pageCount +
                ", wordCount=" + wordCount +
                ", charCount=" + charCount +
                ", lineCount=" + lineCount +
                ", byteCount=" + byteCount +
                ", paragraphCount=" + paragraphCount +
                ", documentSize=" + documentSize +
                '}';
    }
}
