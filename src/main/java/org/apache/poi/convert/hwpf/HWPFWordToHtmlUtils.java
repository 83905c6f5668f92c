package org.apache.poi.convert.hwpf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.OLE2InternalFileException;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.HTMLFormatException;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;

/**
 * Loading of Word 97-2003 (.doc/.dot) files for {@link HWPFWordToHtmlConverter}.
 */
public class HWPFWordToHtmlUtils extends WordToHtmlUtils {

    private static final String WORD_DOCUMENT = "WordDocument";

    /**
     * Opens a Word binary document, decrypting it with the password when it has one. Content of
     * another kind is reported by the exception its converter expects: OOXML by
     * OfficeXmlFileException, HTML by HTMLFormatException, and any other inner file (Word XML, or
     * an OLE2 container without a WordDocument stream) by OLE2InternalFileException with its bytes.
     */
    public static HWPFDocumentCore loadDoc(File file, String password) throws IOException {
        FileMagic magic = FileMagic.valueOf(file);
        switch (magic) {
            case OLE2:
                return loadOLE2(file, password);
            case OOXML:
                throw new OfficeXmlFileException("The supplied data appears to be in the Office 2007+ XML format");
            case HTML:
                throw new HTMLFormatException("The supplied data appears to be in " + magic + " format. ");
            default:
                throw new OLE2InternalFileException("The supplied data appears to be in " + magic + " format. ",
                        Files.readAllBytes(file.toPath()));
        }
    }

    private static HWPFDocumentCore loadOLE2(File file, String password) throws IOException {
        POIFSFileSystem poifs = new POIFSFileSystem(file, true);
        DirectoryNode root = poifs.getRoot();
        if (!root.hasEntry(WORD_DOCUMENT)) {
            byte[] inner = readFirstDocument(root);
            poifs.close();
            throw new OLE2InternalFileException("No " + WORD_DOCUMENT + " stream", inner);
        }
        String previous = Biff8EncryptionKey.getCurrentUserPassword();
        Biff8EncryptionKey.setCurrentUserPassword(password);
        try {
            return new HWPFDocument(root);
        } finally {
            Biff8EncryptionKey.setCurrentUserPassword(previous);
        }
    }

    private static byte[] readFirstDocument(DirectoryNode root) throws IOException {
        for (Entry entry : root) {
            if (entry instanceof DocumentEntry) {
                try (InputStream is = root.createDocumentInputStream(entry)) {
                    return IOUtils.toByteArray(is);
                }
            }
        }
        return new byte[0];
    }
}
