// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a sync server address
// (ws: or wss:). The stand-in replicator never connects to it.
package com.couchbase.lite;

import java.net.URI;

public final class URLEndpoint implements Endpoint {
    private final URI url;

    public URLEndpoint(URI url) {
        final String scheme = url.getScheme();
        if (!"ws".equals(scheme) && !"wss".equals(scheme)) {
            throw new IllegalArgumentException("Invalid scheme for URLEndpoint url (" + url + "); must be ws or wss");
        }
        this.url = url;
    }

    public URI getURL() { return url; }

    @Override
    public String toString() { return "URLEndpoint{" + url + "}"; }
}
