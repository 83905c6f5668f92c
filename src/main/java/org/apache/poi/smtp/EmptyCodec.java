/*
 * Pass-through codec: byte input is returned as given, and string input is converted to its UTF-8
 * bytes.
 */
package org.apache.poi.smtp;

import java.nio.charset.StandardCharsets;

public class EmptyCodec implements SMTPCodec {

    @Override
    public byte[] decode(byte[] content) throws Exception {
        return content;
    }

    @Override
    public byte[] decode(String content) throws Exception {
        return content.getBytes(StandardCharsets.UTF_8);
    }

}
