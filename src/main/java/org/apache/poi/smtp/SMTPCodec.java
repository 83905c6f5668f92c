/*
 * Picks a decoder for a transfer encoding and declares decoding from text or bytes.
 */
package org.apache.poi.smtp;

public interface SMTPCodec {
    /**
     * Only NONE, BASE64 and QUOTED_PRINTABLE are supported. Every other value, including BIT_7 and
     * BIT_8, raises SMTPException.
     */
    static SMTPCodec create(ContentTransferEncoding encoding) {
        switch (encoding) {
        case NONE:
            return new EmptyCodec();
        case BASE64:
            return new Base64Codec();
        case QUOTED_PRINTABLE:
            return new QuotedPrintableCodec();
        default:
            throw new SMTPException(String.format("Unsupported ContentTransferEncoding: %s", encoding));
        }
    }

    byte[] decode(String content) throws Exception;
    byte[] decode(byte[] content) throws Exception;
}
