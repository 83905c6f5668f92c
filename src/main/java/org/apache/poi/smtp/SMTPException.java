package org.apache.poi.smtp;

/**
 * Thrown when a mail message (MIME, .eml/.mht) can't be read or converted.
 */
public class SMTPException extends RuntimeException {

    public SMTPException(String message) {
        super(message);
    }

    public SMTPException(Throwable cause) {
        super(cause);
    }
}
