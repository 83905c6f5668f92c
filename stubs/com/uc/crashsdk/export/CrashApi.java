// Stand-in for the UC crash SDK (com.uc.crashsdk, no public coordinates), a crash reporter: keeps the custom
// info it is given; nothing is collected or sent.
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();
    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void updateCustomInfo(Bundle info) {
        if (info != null) {
            customInfo.putAll(info);
        }
    }
}
