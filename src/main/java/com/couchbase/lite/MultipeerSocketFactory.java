/*
 * Supplies one shared socket factory for peer-to-peer replication connections. register binds that
 * single instance into the socket factory binding under a fixed key. createSocket builds a URI
 * from the scheme, host, port and path it is given, after mapping blip schemes to web socket
 * schemes. It then pairs an OkHttp-backed remote socket with a web socket that connects it to the
 * core.
 */
package com.couchbase.lite;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.couchbase.lite.internal.BaseSocketFactory;
import com.couchbase.lite.internal.core.C4Constants;
import com.couchbase.lite.internal.core.peers.TaggedWeakPeerBinding;
import com.couchbase.lite.internal.replicator.CBLWebSocket;
import com.couchbase.lite.internal.sockets.CBLSocketException;
import com.couchbase.lite.internal.sockets.OkHttpSocket;
import com.couchbase.lite.internal.sockets.SocketFromCore;
import com.couchbase.lite.internal.sockets.SocketToCore;
import com.couchbase.lite.internal.sockets.SocketToRemote;

import java.net.URI;
import java.net.URISyntaxException;

import static com.couchbase.lite.internal.utils.Preconditions.assertNotNull;

/**
 * A custom socket factory to handle peer to peer connections.
 */
@SuppressLint("VisibleForTests")
public final class MultipeerSocketFactory implements BaseSocketFactory {
    /**
     * Key under which the singleton is bound in the socket factory binding.
     */
    private static final long MP_SOCKET_FACTORY_TAG = 0x4D505250L;

    private static final MultipeerSocketFactory MP_SOCKET_FACTORY = new MultipeerSocketFactory();


    //-------------------------------------------------------------------------
    // static public methods
    //-------------------------------------------------------------------------
    public static void register() {
        // Reserves the fixed key first, then binds the singleton to it.
        final TaggedWeakPeerBinding<BaseSocketFactory> socketFactories = BOUND_SOCKET_FACTORIES;
        socketFactories.reserveKey(MP_SOCKET_FACTORY_TAG);
        socketFactories.bind(MP_SOCKET_FACTORY_TAG, MP_SOCKET_FACTORY);
    }


    //-------------------------------------------------------------------------
    // private methods
    //-------------------------------------------------------------------------
    private MultipeerSocketFactory() { }

    @NonNull
    private String translateScheme(@NonNull String scheme) {
        assertNotNull(scheme, "scheme");
        // Matching ignores case, so "BLIPS" becomes "wss"; any other scheme, such as "https",
        // passes through unchanged.
        if ("blip".equalsIgnoreCase(scheme)) { return "ws"; }
        if ("blips".equalsIgnoreCase(scheme)) { return "wss"; }
        return scheme;
    }


    //-------------------------------------------------------------------------
    // implementation of BaseSocketFactory methods
    //-------------------------------------------------------------------------

    @NonNull
    @Override
    public SocketFromCore createSocket(
        @NonNull SocketToCore toCore,
        @NonNull String scheme,
        @NonNull String hostname,
        int port,
        @NonNull String path,
        @NonNull byte[] c4Socket) {
        URI uri;
        // Java's URI constructor rejects a relative path when a scheme is given, so a path such as
        // "db" with no leading slash ends in the exception below.
        try { uri = new URI(translateScheme(scheme), null, hostname, port, path, null, null); }
        catch (URISyntaxException e) {
            // A malformed address is reported as a network-domain invalid-URL error, with the
            // original exception kept as the cause.
            throw new CBLSocketException(
                C4Constants.ErrorDomain.NETWORK,
                C4Constants.NetworkError.INVALID_URL,
                String.format("Bad URI for socket: %s//%s:%d/%s", scheme, hostname, port, path),
                e);
        }
        final SocketToRemote remote = new OkHttpSocket();
        // The web socket gets the remote when it is constructed, and the remote learns of the web
        // socket only through init, so init runs after construction and before the socket is
        // returned.
        final CBLWebSocket socket = new CBLWebSocket(remote, toCore, uri, c4Socket, null, null);
        remote.init(socket);
        return socket;
    }

    @NonNull
    @Override
    public String toString() { return "MultipeerSocketFactory singleton"; }
}
