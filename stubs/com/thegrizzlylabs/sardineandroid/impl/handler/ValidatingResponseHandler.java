// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): a response handler that
// first checks the HTTP status and raises SardineException for anything outside 2xx.
package com.thegrizzlylabs.sardineandroid.impl.handler;

import com.thegrizzlylabs.sardineandroid.impl.SardineException;

import okhttp3.Response;

public abstract class ValidatingResponseHandler<T> implements ResponseHandler<T> {

    protected void validateResponse(Response response) throws SardineException {
        if (response.isSuccessful()) {
            return;
        }
        response.close();
        throw new SardineException("Unexpected response " + response.request().method() + " " + response.request().url(),
                response.code(), response.message());
    }
}
