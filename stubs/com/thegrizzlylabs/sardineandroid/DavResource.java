// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): one resource of a WebDAV
// multistatus answer, built from its <href> and the properties of its successful <propstat>.
package com.thegrizzlylabs.sardineandroid;

import com.thegrizzlylabs.sardineandroid.util.SardineUtil;

import java.net.URI;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DavResource {
    private final URI href;
    private final String path;
    private final Date creation;
    private final Date modified;
    private final String contentType;
    private final String etag;
    private final String displayName;
    private final Long contentLength;
    private final Long folderSize;
    private final boolean directory;

    public DavResource(String href, Date creation, Date modified, String contentType, Long contentLength,
                       String etag, String displayName, Long folderSize, boolean directory) {
        this.href = toUri(href);
        this.path = this.href.getPath() != null ? this.href.getPath() : href;
        this.creation = creation;
        this.modified = modified;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.etag = etag;
        this.displayName = displayName;
        this.folderSize = folderSize;
        this.directory = directory;
    }

    /** Reads one {@code <d:response>}; null when it has no href. */
    public static DavResource fromResponse(Element response) {
        String href = SardineUtil.childText(response, "href");
        if (href == null || href.isEmpty()) {
            return null;
        }
        Element prop = null;
        NodeList propstats = response.getElementsByTagNameNS(SardineUtil.DAV_NS, "propstat");
        for (int i = 0; i < propstats.getLength() && prop == null; i++) {
            Element propstat = (Element) propstats.item(i);
            String status = SardineUtil.childText(propstat, "status");
            if (status == null || status.contains(" 2")) {
                prop = SardineUtil.child(propstat, "prop");
            }
        }
        if (prop == null) {
            return new DavResource(href, null, null, null, null, null, null, null, href.endsWith("/"));
        }
        Element resourceType = SardineUtil.child(prop, "resourcetype");
        String contentType = SardineUtil.childText(prop, "getcontenttype");
        boolean directory = (resourceType != null && SardineUtil.child(resourceType, "collection") != null)
                || "httpd/unix-directory".equals(contentType);
        return new DavResource(href,
                SardineUtil.parseDate(SardineUtil.childText(prop, "creationdate")),
                SardineUtil.parseDate(SardineUtil.childText(prop, "getlastmodified")),
                contentType,
                toLong(SardineUtil.childText(prop, "getcontentlength")),
                SardineUtil.childText(prop, "getetag"),
                SardineUtil.childText(prop, "displayname"),
                toLong(SardineUtil.childText(prop, "quota-used-bytes")),
                directory);
    }

    private static URI toUri(String href) {
        try {
            return new URI(href);
        } catch (Exception e) {
            // a server that sends unescaped characters: escape them the way a browser would
            try {
                URI parsed = new URI(null, null, href, null);
                return new URI(parsed.toASCIIString());
            } catch (Exception ignored) {
                return URI.create("");
            }
        }
    }

    private static Long toLong(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public URI getHref() {
        return href;
    }

    /** The decoded path of the href, e.g. "/dav/my books/" for a folder. */
    public String getPath() {
        return path;
    }

    /** The last path segment, without the trailing slash of a folder. */
    public String getName() {
        String p = path;
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public Date getCreation() {
        return creation;
    }

    public Date getModified() {
        return modified;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public String getEtag() {
        return etag;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The server's quota-used-bytes of a folder, when it sends one. */
    public Long getFolderSize() {
        return folderSize;
    }

    public boolean isDirectory() {
        return directory;
    }

    @Override
    public String toString() {
        return path;
    }
}
