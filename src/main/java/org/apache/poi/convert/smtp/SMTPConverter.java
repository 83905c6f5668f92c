/*
 * Converts a parsed mail message whose top-level subtype maps to HTML into Jsoup documents, one
 * per HTML body part. convert first decodes image parts through the pictures manager and style
 * parts into stylesheets, recording for each part's Content-Location the URL or style name that
 * should replace it. Each HTML part is then decoded, has those locations substituted as plain
 * text, and is parsed and registered. Codecs are created lazily per transfer encoding and cached
 * until close clears them. Images and styles must be handled before the text parts, since
 * substitution reads the map they fill.
 */
package org.apache.poi.convert.smtp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.convert.AbstractConverter;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.smtp.ContentTransferEncoding;
import org.apache.poi.smtp.ContentType;
import org.apache.poi.smtp.MIMEHeaders;
import org.apache.poi.smtp.MessageBodyPart;
import org.apache.poi.smtp.SMTPCodec;
import org.apache.poi.smtp.SMTPDocument;
import org.apache.poi.smtp.SMTPException;
import org.apache.poi.smtp.SMTPMessage;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SMTPConverter extends AbstractConverter {

    /**
     * Set to null by close, so convert cannot run again after close.
     */
    private SMTPDocument smtpDocument;

    /**
     * Holds one codec per transfer encoding, created on first use by getSMTPCodec and reused for
     * later parts with the same encoding.
     */
    private Map<ContentTransferEncoding, SMTPCodec> codecMap;

    public SMTPConverter(SMTPDocument smtpDocument) {
        this.smtpDocument = smtpDocument;
        this.codecMap = new HashMap<>();
    }

    /**
     * Uses the last path segment when the location has a non-empty one, e.g. "cid/img01.png" gives
     * "img01.png". A location with no slash, or one ending in a slash such as "a/b/", instead gets
     * the StringUtils.computeMd5 value of the whole location, followed by the text from its last
     * dot if it has one.
     */
    private String getImageName(String contentLocation) {
        String imageName;
        int position = contentLocation.lastIndexOf("/");
        if (position >= 0 && position < contentLocation.length() - 1) {
            imageName = contentLocation.substring(position + 1);
        } else {
            String md5 = StringUtils.computeMd5(contentLocation);
            int dotIndex = contentLocation.lastIndexOf(".");
            if (dotIndex >= 0) {
                imageName = md5 + contentLocation.substring(dotIndex);
            } else {
                imageName = md5;
            }
        }
        return imageName;
    }

    /**
     * Get  {@code SMTPCodec} instance by {@code ContentTransferEncoding}.
     *
     * @param encoding Content-Transfer-Encoding
     * @return {@code SMTPCodec} instance.
     */
    private SMTPCodec getSMTPCodec(ContentTransferEncoding encoding) {
        // A missing entry is created once and stored, so every later part with that encoding
        // reuses the same codec.
        SMTPCodec codec = codecMap.get(encoding);
        if (codec == null) {
            codec = SMTPCodec.create(encoding);
            codecMap.put(encoding, codec);
        }
        return codec;
    }

    /**
     * Decodes one HTML part, substitutes the recorded locations, parses it and registers it by its
     * one-based index. Null content is thrown, but any failure after that is only logged and the
     * part is skipped, so the remaining parts are still converted.
     */
    private void parseTextBodyPart(Map<String, String> imageUrlMap, MessageBodyPart part, int partIndex) {
        if (part.getContent() == null) {
            throw new SMTPException("Message body content is null");
        }

        MIMEHeaders headers = part.getHeaders();
        String charset = headers.getCharset();
        // A part without a charset parameter is treated as UTF-8.
        if (charset == null) {
            charset = StandardCharsets.UTF_8.name();
        }

        try {
            String messageBody = part.getContent();
            String htmlContent;
            if (headers.getEncoding() != ContentTransferEncoding.NONE) {
                SMTPCodec codec = getSMTPCodec(headers.getEncoding());
                // Decoded bytes become a string as UTF-8 here; the declared charset is applied
                // only when parsing below.
                htmlContent = new String(codec.decode(messageBody), StandardCharsets.UTF_8);
            } else {
                htmlContent = messageBody;
            }
            // Substitution runs on the raw text before parsing, so a location is replaced wherever
            // it occurs, in attributes or in text.
            htmlContent = replaceImageUrl(imageUrlMap, htmlContent);
            Document doc;
            // UTF-8 content is parsed straight from the string; for any other charset the string's
            // UTF-8 bytes are handed to Jsoup with the declared charset name and an empty base
            // URI.
            if (StandardCharsets.UTF_8.name().equalsIgnoreCase(charset)) {
                doc = Jsoup.parse(htmlContent);
            } else {
                InputStream inputStream = new ByteArrayInputStream(htmlContent.getBytes(StandardCharsets.UTF_8));
                doc = Jsoup.parse(inputStream, charset, "");
            }

            documentList.add(doc);
            // The name uses partIndex + 1, so the first HTML part is registered as
            // documentName(1).
            documentMap.put(documentName(partIndex + 1), doc);
        } catch (Exception e) {
            LOG.atError().withThrowable(e).log();
        }
    }

    /**
     * Decodes one image part into an SMTPPicture, hands it to the pictures manager and maps the
     * part's Content-Location to the URL it returns. Unlike text parts, any failure here,
     * including a missing location, is rethrown as SMTPException and ends convert.
     */
    private void processImageBodyPart(Map<String, String> imageUrlMap, MessageBodyPart part) {
        MIMEHeaders headers = part.getHeaders();
        SMTPCodec codec = getSMTPCodec(headers.getEncoding());
        ContentType contentType = headers.getContentType();

        try {
            String contentLocation = headers.getContentLocation();
            String imageName = getImageName(contentLocation);
            SMTPPicture picture = new SMTPPicture(codec.decode(part.getContent()), contentType.getName(), imageName);
            if (!WordToHtmlUtils.isNull(this.picturesManager)) {
                String imageUrl = this.picturesManager.processPicture(picture);
                imageUrlMap.put(contentLocation, imageUrl);
            }
        } catch (Exception e) {
            throw new SMTPException(e);
        }
    }

    /**
     * Without a pictures manager nothing is recorded, so image locations stay unchanged in the
     * HTML.
     */
    private void processImageBodyParts(Map<String, String> imageUrlMap, List<MessageBodyPart> partList) {
        if (picturesManager == null) {
            return;
        }
        for (MessageBodyPart part : partList) {
            ContentType contentType = part.getHeaders().getContentType();
            if (contentType.isImage()) {
                processImageBodyPart(imageUrlMap, part);
            }
        }
    }

    /**
     * Decodes a style part, adds it as a document stylesheet and maps its Content-Location to that
     * stylesheet's name. The name is read from the last entry of styleList, so it must be the
     * entry addHtmlDocumentStyle just added. Decoding failures are rethrown as SMTPException.
     */
    private void processStylePart(Map<String, String> imageUrlMap, MessageBodyPart part) {
        MIMEHeaders headers = part.getHeaders();
        String contentLocation = headers.getContentLocation();

        String text = part.getContent();
        if (headers.getEncoding() != ContentTransferEncoding.NONE) {
            try {
                SMTPCodec codec = getSMTPCodec(headers.getEncoding());
                text = new String(codec.decode(text), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new SMTPException(e);
            }
        }
        addHtmlDocumentStyle(text);
        imageUrlMap.put(contentLocation, styleList.get(styleList.size() - 1).getName());
    }

    private void processStyleParts(Map<String, String> imageUrlMap, List<MessageBodyPart> parts) {
        for (MessageBodyPart part : parts) {
            ContentType contentType = part.getHeaders().getContentType();
            if (contentType.isStyle()) {
                processStylePart(imageUrlMap, part);
            }
        }
    }

    /**
     * Applies each map entry in turn to the whole text, e.g. with "img/a.png" mapped to
     * "/pics/a.png", src="img/a.png" becomes src="/pics/a.png".
     */
    private String replaceImageUrl(Map<String, String> imageUrlMap, String contentString) {
        String result = contentString;
        for (Map.Entry<String, String> entry : imageUrlMap.entrySet()) {
            // content locations are literal text, not patterns
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @Override
    public void close() {
        CloseUtils.close(smtpDocument);
        codecMap.clear();
        smtpDocument = null;
    }

    @Override
    public void convert() {

        SMTPMessage message = smtpDocument.getMessage();
        MIMEHeaders headers = message.getHeaders();

        String topSubType = headers.getSubType();
        ContentType contentType = ContentType.fromName(topSubType);
        // Only the subtype is passed to fromName; any message whose subtype does not map to
        // TEXT_HTML is rejected before a part is read.
        if (contentType != ContentType.TEXT_HTML) {
            String errorDesc = String.format("Unsupported content type: %s-%s", headers.getContentType(), topSubType);
            throw new SMTPException(errorDesc);
        }

        // At least one HTML body part is required; the message is rejected otherwise.
        List<MessageBodyPart> partList = message.getParts(contentType);
        if (partList.isEmpty()) {
            throw new SMTPException("No text message body");
        }

        Map<String, String> imageUrlMap = new HashMap<>();
        // Both passes scan all body parts and fill the map before any HTML is parsed, so
        // substitution sees every replacement.
        processImageBodyParts(imageUrlMap, message.getBodyParts());
        processStyleParts(imageUrlMap, message.getBodyParts());

        for (int partIndex = 0; partIndex < partList.size(); partIndex++) {
            parseTextBodyPart(imageUrlMap, partList.get(partIndex), partIndex);
        }
    }

    @Override
    public String getFormat() {
        return FORMAT_SMTP;
    }
}
