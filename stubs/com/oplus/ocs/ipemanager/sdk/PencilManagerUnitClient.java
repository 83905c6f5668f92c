// Stand-in for the OPPO pencil SDK (com.oplus.ocs.ipemanager.sdk.PencilManagerUnitClient): the
// client to the pencil service. No service runs here, so it never connects and no listener is
// called.
package com.oplus.ocs.ipemanager.sdk;

import com.oplus.ocs.base.common.ConnectionResult;

public class PencilManagerUnitClient {

    public interface OnConnectionSucceedListener {
        void onConnectionSucceed();
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private PencilManager.Callback callback;

    public void setPencilCallback(PencilManager.Callback callback) {
        this.callback = callback;
    }

    public void addOnConnectionSucceedListener(OnConnectionSucceedListener listener) {
    }

    public void addOnConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    public void release() {
        callback = null;
    }
}
