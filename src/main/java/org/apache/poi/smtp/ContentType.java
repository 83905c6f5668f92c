/*
 * Lists MIME content types by their lowercase type/subtype string, resolves a header value to a
 * constant, and classifies a constant by its top-level media type.
 */
package org.apache.poi.smtp;

import java.util.Locale;

import org.apache.poi.util.StringUtils;

public enum ContentType {
    
    APPLICATION_CALS_1840("application/cals-1840"),
    APPLICATION_MARC("application/cals-1840"),
    APPLICATION_NEWS_MESSAGE_ID("application/news-message-id"),
    APPLICATION_NEWS_TRANSMISSION("application/news-transmission"),
    APPLICATION_OCTET_STREAM("application/octet-stream"),
    APPLICATION_ODA("application/oda"),
    APPLICATION_PGP_ENCRYPTED("application/pgp-encrypted"),
    APPLICATION_PGP_KEYS("application/pgp-keys"),
    APPLICATION_PGP_SIGNATURE("application/pgp-signature"),
    APPLICATION_PKCS7_MIME("application/pkcs7-MIME"),
    APPLICATION_PKCS7_SIGNATURE("application/pkcs7-signature"),
    APPLICATION_PKCS10("application/pkcs10"),
    APPLICATION_POSTSCRIPT("application/postscript"),
    APPLICATION_REMOTE_PRINTING("application/remote-printing"),
    APPLICATION_SGML("application/sgml"),
    APPLICATION_X400_BP("application/x400-bp"),
    IMAGE_G3FAX("image/g3fax"),
    IMAGE_GIF("image/gif"),
    IMAGE_IEF("image/ief"),
    IMAGE_JPEG("image/jpeg"),
    IMAGE_JPG("image/jpg"),
    IMAGE_TIFF("image/tiff"),
    MESSAGE_DELIVERY_STATUS("message/delivery-status"),
    MESSAGE_DISPOSITION_NOTIFICATION_TO("message/disposition-notification-to"),
    MESSAGE_EXTERNAL_BODY("message/external-body"),
    MESSAGE_HTTP("message/http"),
    MESSAGE_PARTIAL("message/partial"),
    MESSAGE_RFC822("message/rfc822"),
    MULTIPART_ALTERNATIVE("multipart/alternative"),
    MULTIPART_BYTERANGES("multipart/byteranges"),
    MULTIPART_DIGEST("multipart/digest"),
    MULTIPART_FORMDATA("multipart/form-data"),
    MULTIPART_MIXED("multipart/mixed"),
    MULTIPART_PARALLEL("multipart/parallel"),
    MULTIPART_RELATED("multipart/related"),
    TEXT_ENRICHED("text/enriched"),
    TEXT_HTML("text/html"),
    TEXT_PLAIN("text/plain"),
    TEXT_STYLE("text/css"),
    TEXT_RFC822_HEADERS("text/rfc822-headers"),
    TEXT_RICHTEXT("text/richtext"),
    TEXT_SGML("text/sgml"),
    AUDIO_32KADPCM("audio/32kadpcm"),
    AUDIO_BASIC("audio/basic"),
    VIDEO_MPEG("video/mpeg"),
    /**
     * Also the result of fromName for null, empty or unmatched input. Its name has none of the
     * prefixes, so every category check returns false for it.
     */
    UNKNOWN("unknown");
    
    private String name;

    private ContentType(String n) {
        this.name = n;
    }
    
    /**
     * Lowercases the input with Locale.ROOT, so the result does not depend on the default locale,
     * then compares it exactly with each stored name. Parameters must be stripped first: for
     * example "text/plain; charset=utf-8" gives UNKNOWN.
     */
    public static ContentType fromName(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return UNKNOWN;
        }
        
        final String lowerCase = name.toLowerCase(Locale.ROOT);
        
        // values() is scanned in declaration order and the first equal name wins, so when two
        // constants share a string only the earlier one is ever returned.
        for (ContentType v : values()) {
            if (v.name.equals(lowerCase)) {
                return v;
            }
        }
        
        return UNKNOWN;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * The category checks test the prefix of the stored string, so TEXT_STYLE, stored as
     * "text/css", also counts as text.
     */
    public boolean isApplication() {
        return name.startsWith("application/");
    }
    
    public boolean isAudio() {
        return name.startsWith("audio/");
    }
    
    public boolean isImage() {
        return name.startsWith("image/");
    }
    
    public boolean isMessage() {
        return name.startsWith("message/");
    }
    
    public boolean isMultipart() {
        return name.startsWith("multipart/");
    }
    
    /**
     * Identity checks: isStyle is true only for TEXT_STYLE, and isVideo only for VIDEO_MPEG, the
     * single video constant.
     */
    public boolean isStyle() {
        return this == TEXT_STYLE;
    }
    
    public boolean isText() {
        return name.startsWith("text/");
    }
    
    public boolean isVideo() {
        return this == VIDEO_MPEG;
    }
}
