// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid, JitPack only): validates the status of a
// call that returns nothing (MKCOL, DELETE, MOVE, COPY) and closes the response.
package com.thegrizzlylabs.sardineandroid.impl.handler;

import java.io.IOException;

import okhttp3.Response;

public class VoidResponseHandler extends ValidatingResponseHandler<Void> {
    @Override
    public Void handleResponse(Response response) throws IOException {
        validateResponse(response);
        response.close();
        return null;
    }
}
