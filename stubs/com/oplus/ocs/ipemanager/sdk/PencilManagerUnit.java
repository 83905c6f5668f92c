// Stand-in for the OPPO pencil SDK (com.oplus.ocs.ipemanager.sdk.PencilManagerUnit): hands out
// the pencil service client.
package com.oplus.ocs.ipemanager.sdk;

import android.content.Context;

public final class PencilManagerUnit {
    private PencilManagerUnit() {
    }

    public static PencilManagerUnitClient getPencilManagerClient(Context context) {
        return new PencilManagerUnitClient();
    }
}
