// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): XML helpers of the WebDAV
// client: Simple XML serialization of request bodies, DOM reading of answers, WebDAV date formats.
package com.thegrizzlylabs.sardineandroid.util;

import java.io.InputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SardineUtil {
    public static final String DAV_NS = "DAV:";

    private static final String[] DATE_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
    };

    private SardineUtil() {
    }

    /** The XML of a Simple XML annotated object, or null when it can't be written. */
    public static String toXml(Object object) {
        try {
            StringWriter writer = new StringWriter();
            new Persister().write(object, writer);
            return writer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static Document parseXml(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not a WebDAV multistatus answer", e);
        }
    }

    /** The first direct child in the DAV: namespace with this local name. */
    public static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())
                    && DAV_NS.equals(node.getNamespaceURI())) {
                return (Element) node;
            }
        }
        // properties of other namespaces (quota-used-bytes is DAV:, but some servers differ)
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    public static String childText(Element parent, String localName) {
        Element child = child(parent, localName);
        return child == null ? null : child.getTextContent().trim();
    }

    /** Parses the date formats WebDAV servers send (RFC 1123, ISO 8601); null when none fits. */
    public static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (String pattern : DATE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
