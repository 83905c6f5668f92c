// Stand-in for the OPPO OCS service SDK (com.oplus.ocs.base.common.ConnectionResult), which no
// registry serves: why a connection to an OCS service failed.
package com.oplus.ocs.base.common;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
