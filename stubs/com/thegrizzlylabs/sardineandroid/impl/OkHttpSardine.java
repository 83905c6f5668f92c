// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): a WebDAV client over
// OkHttp 4. PROPFIND listing (multistatus parsed into DavResource), GET, PUT, MKCOL, DELETE, MOVE and COPY,
// with HTTP Basic credentials sent on demand (401) or up front (preemptive).
package com.thegrizzlylabs.sardineandroid.impl;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.impl.handler.ResourcesResponseHandler;
import com.thegrizzlylabs.sardineandroid.impl.handler.ResponseHandler;
import com.thegrizzlylabs.sardineandroid.impl.handler.VoidResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpSardine {
    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
    private static final String PROPFIND_ALLPROP =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:propfind xmlns:d=\"DAV:\"><d:allprop/></d:propfind>";

    /** The client given at construction, without credentials. */
    private final OkHttpClient baseClient;
    /** The client the calls go through: the base client plus the current credentials. */
    private OkHttpClient client;

    public OkHttpSardine() {
        this(new OkHttpClient());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.baseClient = client;
        this.client = client;
    }

    public void setCredentials(String username, String password) {
        setCredentials(username, password, false);
    }

    /** Null credentials take them away again. */
    public void setCredentials(String username, String password, boolean isPreemptive) {
        if (username == null || password == null) {
            client = baseClient;
            return;
        }
        final String credential = Credentials.basic(username, password);
        OkHttpClient.Builder builder = baseClient.newBuilder();
        if (isPreemptive) {
            builder.addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().header("Authorization", credential).build()));
        } else {
            builder.authenticator((route, response) -> {
                // one try with these credentials: a second 401 is the server's answer
                if (credential.equals(response.request().header("Authorization"))) {
                    return null;
                }
                return response.request().newBuilder().header("Authorization", credential).build();
            });
        }
        client = builder.build();
    }

    /** The URL as it goes on the wire; subclasses escape characters the server refuses. */
    public String encodeUrl(String url) {
        return url;
    }

    protected Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(encodeUrl(url));
    }

    /** The resource at url and its direct children (PROPFIND, Depth 1). */
    public List<DavResource> list(String url) throws IOException {
        return list(url, 1);
    }

    /** PROPFIND with the given depth; -1 asks for all levels ("infinity"). */
    public List<DavResource> list(String url, int depth) throws IOException {
        Request request = newRequestBuilder(url)
                .header("Depth", depth < 0 ? "infinity" : Integer.toString(depth))
                .method("PROPFIND", RequestBody.create(PROPFIND_ALLPROP, XML))
                .build();
        return execute(request, new ResourcesResponseHandler());
    }

    /** The content of a file; the caller closes the stream. */
    public InputStream get(String url) throws IOException {
        Request request = newRequestBuilder(url).get().build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new SardineException("GET failed " + url, response.code(), response.message());
        }
        return response.body().byteStream();
    }

    public boolean exists(String url) throws IOException {
        try {
            return !list(url, 0).isEmpty();
        } catch (SardineException e) {
            if (e.getStatusCode() == 404) {
                return false;
            }
            throw e;
        }
    }

    public void put(String url, byte[] data, String contentType) throws IOException {
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        Request request = newRequestBuilder(url).put(RequestBody.create(data, type)).build();
        execute(request, new VoidResponseHandler());
    }

    /** MKCOL: the parent folder must exist. */
    public void createDirectory(String url) throws IOException {
        Request request = newRequestBuilder(url).method("MKCOL", null).build();
        execute(request, new VoidResponseHandler());
    }

    public void delete(String url) throws IOException {
        Request request = newRequestBuilder(url).delete().build();
        execute(request, new VoidResponseHandler());
    }

    public void move(String sourceUrl, String destinationUrl) throws IOException {
        move(sourceUrl, destinationUrl, true);
    }

    public void move(String sourceUrl, String destinationUrl, boolean overwrite) throws IOException {
        Request request = newRequestBuilder(sourceUrl)
                .method("MOVE", null)
                .header("Destination", HttpUrl.get(encodeUrl(destinationUrl)).toString())
                .header("Overwrite", overwrite ? "T" : "F")
                .build();
        execute(request, new VoidResponseHandler());
    }

    public void copy(String sourceUrl, String destinationUrl) throws IOException {
        copy(sourceUrl, destinationUrl, true);
    }

    public void copy(String sourceUrl, String destinationUrl, boolean overwrite) throws IOException {
        Request request = newRequestBuilder(sourceUrl)
                .method("COPY", null)
                .header("Destination", HttpUrl.get(encodeUrl(destinationUrl)).toString())
                .header("Overwrite", overwrite ? "T" : "F")
                .build();
        execute(request, new VoidResponseHandler());
    }

    private <T> T execute(Request request, ResponseHandler<T> handler) throws IOException {
        Response response = client.newCall(request).execute();
        return handler.handleResponse(response);
    }
}
