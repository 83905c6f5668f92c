// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): turns an OkHttp response
// into the value a WebDAV call returns.
package com.thegrizzlylabs.sardineandroid.impl.handler;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseHandler<T> {
    T handleResponse(Response response) throws IOException;
}
