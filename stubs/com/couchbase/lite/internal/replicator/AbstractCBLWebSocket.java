// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the web socket layer's
// registry of TLS key managers, referred to by token.
package com.couchbase.lite.internal.replicator;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCBLWebSocket {
    private static final Map<Long, CBLKeyManager> KEY_MANAGERS = new HashMap<>();
    private static long nextToken = 1;

    public static synchronized long addKeyManager(CBLKeyManager keyManager) {
        final long token = nextToken++;
        KEY_MANAGERS.put(token, keyManager);
        return token;
    }

    static synchronized CBLKeyManager getKeyManager(long token) { return KEY_MANAGERS.get(token); }
}
