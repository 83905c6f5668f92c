/*
 * Holds a mail message as one set of MIME headers and an ordered list of body parts. Callers fill
 * it with addPart or setBodyParts, then read the parts by index, by content type or as a whole
 * list.
 */
package org.apache.poi.smtp;

import java.util.ArrayList;
import java.util.List;

public class SMTPMessage {
    private MIMEHeaders headers = new MIMEHeaders();
    private List<MessageBodyPart> bodyParts = new ArrayList<>();

    public void addPart(MessageBodyPart part) {
        this.bodyParts.add(part);
    }

    /**
     * Returns the internal list itself, so changes made through it change this message.
     */
    public List<MessageBodyPart> getBodyParts() {
        return this.bodyParts;
    }

    public MIMEHeaders getHeaders() {
        return this.headers;
    }

    public MessageBodyPart getPart(int i) {
        return this.bodyParts.get(i);
    }

    /**
     * Content types are compared with ==, and matches keep the order in which parts were added;
     * when nothing matches, an empty list is returned.
     */
    public List<MessageBodyPart> getParts(ContentType contentType) {
        List<MessageBodyPart> result = new ArrayList<>();
        for (MessageBodyPart bodyPart : this.bodyParts) {
            if (bodyPart.getHeaders().getContentType() == contentType) {
                result.add(bodyPart);
            }
        }
        return result;
    }

    public int partSize() {
        return this.bodyParts.size();
    }

    public void setBodyParts(List<MessageBodyPart> bodyParts) {
        this.bodyParts = bodyParts;
    }

    public void setHeaders(MIMEHeaders headers) {
        this.headers = headers;
    }
    
    @Override
    public String toString() {
        return "SimpleMIMEMessage{headers=" + headers + ", bodyParts=" + bodyParts + '}';
    }
}
