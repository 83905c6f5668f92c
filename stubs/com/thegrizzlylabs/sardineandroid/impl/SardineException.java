// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): the error a WebDAV call
// raises when the server answers with a non-success status; it carries the status code and reason phrase.
package com.thegrizzlylabs.sardineandroid.impl;

import java.io.IOException;

public class SardineException extends IOException {
    private final int statusCode;
    private final String responsePhrase;

    public SardineException(String message, int statusCode, String responsePhrase) {
        super(message);
        this.statusCode = statusCode;
        this.responsePhrase = responsePhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponsePhrase() {
        return responsePhrase;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + " (" + statusCode + (responsePhrase == null || responsePhrase.isEmpty() ? "" : " " + responsePhrase) + ")";
    }
}
