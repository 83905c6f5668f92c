/*
 * Parses a MIME multipart message from a UTF-8 stream into an SMTPMessage during construction.
 * Top-level headers are read until the first blank line, and the Content-Type boundary parameter
 * is required. A line-by-line state machine then splits the body at boundary lines into
 * MessageBodyPart objects, whose headers go through readMessageHeaders. One shared StringBuilder
 * collects body text and is flushed into the current part at each boundary.
 */
package org.apache.poi.smtp;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.util.StringUtils;

public class SMTPDocument implements Closeable {

    private final Logger LOG = LogManager.getLogger(SMTPDocument.class);

    private SMTPMessage message = new SMTPMessage();
    
    public SMTPDocument(InputStream in) throws IOException {
        load(in);
    }

    private void load(InputStream in) throws IOException {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            
            final MIMEHeaders messageHeaders = message.getHeaders();
            
            // Headers end at the first blank line. readMessageHeaders may itself read further
            // lines for a multi-line Content-Type.
            while ((line = br.readLine()) != null && !StringUtils.isNullOrEmpty(line)) {
                readMessageHeaders(br, messageHeaders, line);
            }
            
            // A message without a top-level boundary parameter is rejected.
            final String boundary = messageHeaders.getBoundary();
            if (StringUtils.isNullOrEmpty(boundary)) {
                throw new SMTPException("No boundary");
            }
            
            StringBuilder part = new StringBuilder();
            MessageBodyPart current = null;
            MIMEHeaders lastPartHeaders = null;
            
            boolean expectHeaders = false;
            boolean expectData = false;
            
            // For boundary abc, a part starts at a line exactly equal to --abc, and the body ends
            // at --abc--.
            final String dataStartBoundary = "--" + boundary;
            final String dataEndBoundary = dataStartBoundary + "--";
            
            while ((line = br.readLine()) != null) {
                
                // Stores the last part's text and stops reading. If the stream ends first, that
                // part's content stays unset.
                if (dataEndBoundary.equals(line)) {
                    setMessageBodyPartContent(current, part);
                    break;
                }
                
                // Blank lines are never buffered. The first one after part headers switches the
                // state from headers to data.
                if (StringUtils.isNullOrEmpty(line)) {
                    if (expectHeaders) {
                        expectHeaders = false;
                        expectData = true;
                    }

                    continue;
                }

                // Flushes the previous part, then registers the new one before its headers are
                // read.
                if (dataStartBoundary.equals(line)) {
                    setMessageBodyPartContent(current, part);

                    current = new MessageBodyPart();
                    lastPartHeaders = current.getHeaders();
                    message.addPart(current);

                    expectData = false;
                    expectHeaders = true;
                    
                    continue;
                }

                // Only text and image parts, judged by the part's own Content-Type, keep their
                // lines, joined with "\n". Other parts end with empty content.
                if (expectData) {
                    if (supportedContentType(lastPartHeaders)) {
                        if (part.length() > 0) {
                            part.append("\n");
                        }
                        part.append(line);
                    }
                    expectHeaders = false;
                } else if (expectHeaders) {
                    readMessageHeaders(br, lastPartHeaders, line);
                } else {
                    LOG.atWarn().log("Skip comment: {}", line);
                }
            }
        }
    }

    /**
     * index is the colon position. For "Content-Type: multipart/mixed; boundary="abc"" the type is
     * the text up to the first ';', and the rest yields boundary=abc in a new map stored under
     * that type.
     */
    private void readContentType(BufferedReader br, MIMEHeaders h, String line, int index) throws IOException {
        int contentTypeIndex = line.indexOf(";", index);
        ContentType contentType;
        if (contentTypeIndex >= 0) {
            contentType = ContentType.fromName(line.substring(index + 1, contentTypeIndex).trim());
            Map<String, String> subHeaders = new HashMap<>();
            h.getSubHeaders().put(contentType, subHeaders);
            // Skips an empty remainder after a final ';', which readSubHeader would reject.
            if (contentTypeIndex < line.length() - 1) {
                readSubHeaders(subHeaders, line.substring(contentTypeIndex + 1));
            }
            
            // While the current line ends with ';', the next line is read as more parameters.
            while (line.charAt(line.length() - 1) == ';') {
                if ((line = br.readLine()) == null) {
                    break;
                }

                readSubHeaders(subHeaders, line);
            }
        } else {
            contentType = ContentType.fromName(line.substring(index + 1).trim());
            h.setContentType(contentType);
        }
        
        // Set after the map is stored under the same constant, so getBoundary finds it.
        h.setContentType(contentType);
    }

    /**
     * The key before the first colon is matched case-sensitively. The trimmed value keeps any
     * later colons.
     */
    private void readMessageHeaders(BufferedReader br, MIMEHeaders h, String line) throws IOException {
        int index = line.indexOf(":");
        if (index <= 0) {
            // assume is a comment
            LOG.atWarn().log("Skip comment: {}", line);
            return;
        }

        String key = line.substring(0, index).trim();
        
        switch(key) {
        case MIMEHeaders.KEY_CONTENT_BASE:
            h.setContentBase(line.substring(index + 1).trim());
            break;
        case MIMEHeaders.KEY_CONTENT_DESCRIPTION:
            h.setContentDescription(line.substring(index + 1).trim());
            break;
        case MIMEHeaders.KEY_CONTENT_DISPOSITION:
            h.setContentDisposition(line.substring(index + 1).trim());
            break;
        case MIMEHeaders.KEY_CONTENT_ID:
            h.setContentID(line.substring(index + 1).trim());
            break;
        case MIMEHeaders.KEY_CONTENT_LOCATION:
            h.setContentLocation(line.substring(index + 1).trim());
            break;
        case MIMEHeaders.KEY_CONTENT_TRANSFER_ENCODING:
            h.setEncoding(ContentTransferEncoding.fromEncoding(line.substring(index + 1).trim()));
            break;
        case MIMEHeaders.KEY_CONTENT_TYPE:
            readContentType(br, h, line, index);
            break;
        case MIMEHeaders.KEY_MIME_VERSION:
            h.setMimeVersion(line.substring(index + 1).trim());
            break;
        default:
            LOG.warn("Unknown headers {}", line);
        }
    }

    /**
     * Needs exactly one '=': "charset=utf-8" maps charset to utf-8, but a piece with no '=' or
     * with two throws SMTPException.
     */
    private void readSubHeader(Map<String, String> headers, String subHeader) {
        String[] h = subHeader.split("=");
        if (h.length != 2) {
            throw new SMTPException(String.format("Wrong sub headers format: %s", subHeader));
        }
        headers.put(
            h[0].trim(), 
            trimSubHeaderValue(h[1])
        );
    }

    private void readSubHeaders(Map<String, String> headers, String subHeadersString) {
        String[] subHeaders = subHeadersString.split(";");
        for (String subHeader : subHeaders) {
            readSubHeader(headers, subHeader);
        }
    }

    /**
     * Clears the buffer even when current is null, so each part starts empty.
     */
    private void setMessageBodyPartContent(MessageBodyPart current, StringBuilder part) {
        if(current != null) {
            current.setContent(part.toString());
            current.setSize(part.length());
        }
        part.setLength(0);
    }

    /**
     * Parts without a Content-Type header keep UNKNOWN and are not buffered.
     */
    private boolean supportedContentType(MIMEHeaders h) {
        return (h != null && (h.getContentType().isText() || h.getContentType().isImage()));
    }

    /**
     * Trims, then strips one leading and one trailing quote independently, of either kind. Both
     * "abc" in double quotes and 'abc give abc.
     */
    private String trimSubHeaderValue(String str) {
        String toTrim = str.trim();
        
        int startIndex = 0;
        int endIndex = toTrim.length();
        
        char start = toTrim.charAt(0);
        if (start == '"' || start == '\'') {
            startIndex = 1;
        }
        
        char end = toTrim.charAt(endIndex - 1);
        if (end == '"' || end == '\'') {
            endIndex = endIndex - 1;
        }
        
        if (startIndex == 0 && endIndex == toTrim.length()) {
            return toTrim;
        }
        
        return toTrim.substring(startIndex, endIndex);
    }

    @Override
    public void close() throws IOException {
    }

    public SMTPMessage getMessage() {
        return message;
    }
}
