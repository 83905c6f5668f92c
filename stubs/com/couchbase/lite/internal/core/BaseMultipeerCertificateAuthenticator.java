// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the base of the
// certificate authenticators the multipeer replicator accepts.
package com.couchbase.lite.internal.core;

public abstract class BaseMultipeerCertificateAuthenticator {
    protected BaseMultipeerCertificateAuthenticator() { }
}
