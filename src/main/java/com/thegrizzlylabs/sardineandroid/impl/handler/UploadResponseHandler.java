/*
 * Treats an HTTP 423 Locked reply to an upload as a plain false result, and passes every other
 * response to validateResponse before returning true.
 */
package com.thegrizzlylabs.sardineandroid.impl.handler;

import com.thegrizzlylabs.sardineandroid.impl.SardineException;

import java.io.IOException;

import okhttp3.Response;

public class UploadResponseHandler extends ValidatingResponseHandler<Boolean> {
    public static final int SC_LOCKED = 423;

    @Override
    public Boolean handleResponse(final Response response) throws SardineException, IOException {
        if (response.code() == SC_LOCKED) {
            return false;
        } else {
            validateResponse(response);
            return true;
        }
    }
}
