// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): user name and password.
package com.couchbase.lite;

public final class BasicAuthenticator implements Authenticator {
    private final String username;
    private final char[] password;

    public BasicAuthenticator(String username, char[] password) {
        this.username = username;
        this.password = password.clone();
    }

    public String getUsername() { return username; }

    public char[] getPasswordChars() { return password.clone(); }
}
