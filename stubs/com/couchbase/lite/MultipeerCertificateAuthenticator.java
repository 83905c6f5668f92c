// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): authenticates a peer by
// its certificate chain through the application's callback.
package com.couchbase.lite;

import java.security.cert.X509Certificate;
import java.util.List;

import com.couchbase.lite.internal.core.BaseMultipeerCertificateAuthenticator;

public final class MultipeerCertificateAuthenticator extends BaseMultipeerCertificateAuthenticator
    implements MultipeerAuthenticator {
    @FunctionalInterface
    public interface AuthenticationDelegate { boolean authenticate(PeerInfo.PeerId peer, List<X509Certificate> certs); }

    private final AuthenticationDelegate delegate;

    public MultipeerCertificateAuthenticator(AuthenticationDelegate delegate) { this.delegate = delegate; }

    public boolean authenticate(PeerInfo.PeerId peerId, List<X509Certificate> certs) {
        return delegate.authenticate(peerId, certs);
    }
}
