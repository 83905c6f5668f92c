// Stand-in for the Samsung SDK vendor check (com.samsung.android.sdk.SsdkVendorCheck): a Samsung
// device is one whose manufacturer says so.
package com.samsung.android.sdk;

import android.os.Build;

public final class SsdkVendorCheck {
    private SsdkVendorCheck() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
