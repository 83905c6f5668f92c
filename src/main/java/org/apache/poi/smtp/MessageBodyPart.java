/*
 * Holds one body part of a multipart message: its own MIME headers, created empty, and its text
 * content.
 */
package org.apache.poi.smtp;

public class MessageBodyPart {

    private String content;
    private MIMEHeaders headers = new MIMEHeaders();
    /**
     * Set by the parser to the character count of the stored content string, not its byte length.
     */
    private int size;
    
    public String getContent() {
        return content;
    }
    
    public MIMEHeaders getHeaders() {
        return headers;
    }

    public int getSize() {
        return size;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeaders(MIMEHeaders headers) {
        this.headers = headers;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "MessageBodyPart{" 
            + "headers=" + headers
            + ", content=" + content 
            + ", size=" + size
            + '}';
    }
}
