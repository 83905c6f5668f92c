// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a TLS identity (key
// alias and certificate chain).
package com.couchbase.lite;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public final class TLSIdentity {
    private final String alias;
    private final List<Certificate> certs;

    public TLSIdentity(String alias, List<Certificate> certs) {
        this.alias = alias;
        this.certs = new ArrayList<>(certs);
    }

    public String getAlias() { return alias; }

    public List<Certificate> getCerts() { return new ArrayList<>(certs); }
}
