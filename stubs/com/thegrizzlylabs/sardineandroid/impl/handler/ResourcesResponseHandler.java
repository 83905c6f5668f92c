// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): reads a WebDAV 207
// multistatus answer (PROPFIND, SEARCH) into one DavResource per <response>, in the server's order.
package com.thegrizzlylabs.sardineandroid.impl.handler;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.util.SardineUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResourcesResponseHandler extends ValidatingResponseHandler<List<DavResource>> {

    @Override
    public List<DavResource> handleResponse(Response response) throws IOException {
        validateResponse(response);
        List<DavResource> resources = new ArrayList<>();
        try (ResponseBody body = response.body()) {
            if (body == null) {
                return resources;
            }
            Document document;
            try (InputStream in = body.byteStream()) {
                document = SardineUtil.parseXml(in);
            }
            NodeList responses = document.getElementsByTagNameNS(SardineUtil.DAV_NS, "response");
            for (int i = 0; i < responses.getLength(); i++) {
                DavResource resource = DavResource.fromResponse((Element) responses.item(i));
                if (resource != null) {
                    resources.add(resource);
                }
            }
        }
        return resources;
    }
}
