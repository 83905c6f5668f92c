// Stand-in for the OPPO pencil SDK (com.oplus.ocs.ipemanager.sdk.Vibration): vibration kinds.
package com.oplus.ocs.ipemanager.sdk;

public final class Vibration {
    public static final int BALLPEN = 1;
    public static final int FUNCTION_VIBRATION = 2;

    private Vibration() {
    }
}
