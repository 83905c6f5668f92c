// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a socket failure with
// the core's error domain and code.
package com.couchbase.lite.internal.sockets;

public final class CBLSocketException extends RuntimeException {
    private final int domain;
    private final int code;

    public CBLSocketException(int domain, int code, String message, Throwable cause) {
        super(message, cause);
        this.domain = domain;
        this.code = code;
    }

    public int getDomain() { return domain; }

    public int getCode() { return code; }
}
