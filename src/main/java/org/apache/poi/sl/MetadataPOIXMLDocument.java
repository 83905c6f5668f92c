/*
 * Wraps an OPC package in a minimal POIXMLDocument by passing it to the base constructor, with
 * getAllEmbeddedParts returning null instead of a list.
 */
package org.apache.poi.sl;

import java.util.List;

import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;

public class MetadataPOIXMLDocument extends POIXMLDocument {
    public MetadataPOIXMLDocument(OPCPackage pkg) {
        super(pkg);
    }

    @Override
    public List<PackagePart> getAllEmbeddedParts() throws OpenXML4JException {
        return null;
    }
}
