/*
 * Decodes Base64 text or bytes into raw bytes with Commons Codec; string input is first turned
 * into its UTF-8 bytes.
 */
package org.apache.poi.smtp;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

public class Base64Codec implements SMTPCodec {

    @Override
    public byte[] decode(String content) throws Exception {
        return Base64.decodeBase64(content.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] decode(byte[] content) throws Exception {
        return Base64.decodeBase64(content);
    }

}
