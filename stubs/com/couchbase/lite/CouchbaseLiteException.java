// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the checked error of
// database, document and query calls.
package com.couchbase.lite;

public final class CouchbaseLiteException extends Exception {
    public static final String CBLITE_DOMAIN = "CouchbaseLite";

    private final String domain;
    private final int code;

    public CouchbaseLiteException(String message) { this(message, null, CBLITE_DOMAIN, 0); }

    public CouchbaseLiteException(String message, Throwable cause) { this(message, cause, CBLITE_DOMAIN, 0); }

    public CouchbaseLiteException(String message, String domain, int code) { this(message, null, domain, code); }

    public CouchbaseLiteException(String message, Throwable cause, String domain, int code) {
        super(message, cause);
        this.domain = domain;
        this.code = code;
    }

    /** Builds the exception for an error a core component reported as domain and code numbers. */
    public static CouchbaseLiteException toCouchbaseLiteException(int domain, int code, int internalInfo) {
        return new CouchbaseLiteException(
            "Error " + code + " in domain " + domain + " (" + internalInfo + ")", null, CBLITE_DOMAIN, code);
    }

    public String getDomain() { return domain; }

    public int getCode() { return code; }

    @Override
    public String toString() { return "CouchbaseLiteException{" + domain + "," + code + ": " + getMessage() + "}"; }
}
