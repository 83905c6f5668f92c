// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the core's peer id.
package com.couchbase.lite.internal;

import com.couchbase.lite.PeerInfo;

public final class PeerIdImpl extends PeerInfo.PeerId {
    public PeerIdImpl(byte[] id) { super(id); }
}
