package org.apache.poi.sl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.POIDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads property sets from a POI file system. All write overloads do nothing, so nothing is ever
 * written back.
 */
public class MetadataPOIDocument extends POIDocument {
    /**
     * Creates a read-only document backed by the given POI file system.
     *
     * @param fs the POI file system to read from
     */
    public MetadataPOIDocument(POIFSFileSystem fs) {
        super(fs);
    }

    @Override
    public void write(File newFile) throws IOException {
    }

    @Override
    public void write(OutputStream out) throws IOException  {
    }

    @Override
    public void write() throws IOException {
    }

}
