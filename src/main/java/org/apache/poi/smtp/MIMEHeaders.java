/*
 * Holds the parsed MIME headers of a whole message or of one body part. Plain header values are
 * kept as strings, the content type and transfer encoding as enums, and the parameters that
 * followed the content type in a map of maps. The parameter map is keyed by its owning object. The
 * boundary, charset and type getters look up their value in the entry for the current content
 * type, so they only find values stored under that same key.
 */
package org.apache.poi.smtp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.util.CollectionUtils;

public class MIMEHeaders {

    /**
     * boundary, charset and type name parameters inside the content-type entry of subHeaders. The
     * Content-... and MIME-Version strings are header names that the SMTPDocument parser matches
     * case-sensitively.
     */
    public static final String KEY_BOUNDARY = "boundary";
    public static final String KEY_CHARSET = "charset";
    public static final String KEY_CONTENT = "Content";
    public static final String KEY_CONTENT_BASE = "Content-Base";
    public static final String KEY_CONTENT_DESCRIPTION = "Content-Description";
    public static final String KEY_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String KEY_CONTENT_ID = "Content-ID";
    public static final String KEY_CONTENT_LOCATION = "Content-Location";
    public static final String KEY_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_MIME_VERSION = "MIME-Version";
    public static final String KEY_TYPE = "type";

    
    private String contentBase;
    private String contentDescription;
    private String contentDisposition;
    private String contentID;
    private String contentLocation;
    private String mimeVersion;

    /**
     * These defaults apply when no header is seen: UNKNOWN content type and NONE encoding, which
     * SMTPCodec.create maps to the pass-through codec.
     */
    private ContentType contentType = ContentType.UNKNOWN;
    private ContentTransferEncoding encoding = ContentTransferEncoding.NONE;
    /**
     * The parser keys this map by ContentType. Insertion order is kept, so toString lists entries
     * in the order they were read.
     */
    private Map<Object, Map<String, String>> subHeaders = new LinkedHashMap<>();
    
    /**
     * Returns null when the current content type has no parameter map, for example after a
     * Content-Type header without any ';'.
     */
    public String getBoundary() {
        return getSubHeader(contentType, KEY_BOUNDARY);
    }
    
    public String getCharset() {
        return getSubHeader(contentType, KEY_CHARSET);
    }

    public String getContentBase() {
        return contentBase;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentLocation() {
        return contentLocation;
    }

    public ContentType getContentType() {
        return contentType;
    }
    
    /**
     * Returns null when no parameter map exists for the current content type.
     */
    public Map<String, String> getContentTypeSubHeaders() {
        return subHeaders.get(contentType);
    }

    public ContentTransferEncoding getEncoding() {
        return encoding;
    }

    public String getMimeVersion() {
        return mimeVersion;
    }
    
    /**
     * Two-step lookup: first the map for objecType, then key inside it. A missing or empty inner
     * map gives null instead of a lookup on null.
     */
    public String getSubHeader(Object objecType, Object key) {
        Map<String, String> containerHeaders = subHeaders.get(objecType);
        if (CollectionUtils.isNullOrEmpty(containerHeaders)) {
            return null;
        }
        
        return containerHeaders.get(key);
    }

    /**
     * Returns the live map; readContentType adds entries to it directly.
     */
    public Map<Object, Map<String, String>> getSubHeaders() {
        return subHeaders;
    }
    
    public String getSubType() {
        return getSubHeader(contentType, KEY_TYPE);
    }

    public void setContentBase(String contentBase) {
        this.contentBase = contentBase;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContentLocation(String contentLocation) {
        this.contentLocation = contentLocation;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setEncoding(ContentTransferEncoding encoding) {
        this.encoding = encoding;
    }

    public void setMimeVersion(String mimeVersion) {
        this.mimeVersion = mimeVersion;
    }

    public void setSubHeaders(Map<Object, Map<String, String>> subHeaders) {
        this.subHeaders = subHeaders;
    }

    @Override
    public String toString() {
        return "MIMEHeaders{"
                + "contentType=" + contentType
                + ", encoding=" + encoding 
                + ", mimeVersion='" + mimeVersion + '\''
                + ", contentID='" + contentID + '\''
                + ", contentDescription='" + contentDescription + '\''
                + ", contentDisposition='" + contentDisposition + '\''
                + ", contentLocation='" + contentLocation + '\''
                + ", contentBase='" + contentBase + '\''
                + ", subHeaders=" + subHeaders 
                + '}';
    }
}
