// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a sync server session
// cookie.
package com.couchbase.lite;

public final class SessionAuthenticator implements Authenticator {
    private final String sessionID;
    private final String cookieName;

    public SessionAuthenticator(String sessionID, String cookieName) {
        this.sessionID = sessionID;
        this.cookieName = (cookieName != null) ? cookieName : "SyncGatewaySession";
    }

    public String getSessionID() { return sessionID; }

    public String getCookieName() { return cookieName; }
}
