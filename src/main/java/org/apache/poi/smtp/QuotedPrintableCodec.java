/*
 * Decodes quoted-printable text or bytes with Commons Codec; string input is turned into UTF-8
 * bytes first.
 */
package org.apache.poi.smtp;

import java.nio.charset.StandardCharsets;

public class QuotedPrintableCodec implements SMTPCodec {

    @Override
    public byte[] decode(String content) throws Exception {
        // Fully qualified because this class has the same simple name as the library class.
        return org.apache.commons.codec.net.QuotedPrintableCodec
            .decodeQuotedPrintable(
                content.getBytes(StandardCharsets.UTF_8)
            );
    }

    @Override
    public byte[] decode(byte[] content) throws Exception {
        return org.apache.commons.codec.net.QuotedPrintableCodec
            .decodeQuotedPrintable(
                content
            );
    }

}
