package org.apache.poi.hwpf;

import java.io.IOException;

/**
 * Thrown when a Word 97-2003 file is not a Word binary document but holds another file: a .doc
 * that is really text (HTML or Word XML), or an OLE2 container without a WordDocument stream. The
 * bytes of that inner file come with the exception, for a converter that can read them.
 */
public class OLE2InternalFileException extends IOException {

    private final byte[] data;

    public OLE2InternalFileException(String message, byte[] data) {
        super(message);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
