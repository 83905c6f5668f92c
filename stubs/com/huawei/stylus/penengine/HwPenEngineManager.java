// Stand-in for the Huawei stylus pen engine (com.huawei.stylus.penengine.HwPenEngineManager), a
// device service no registry serves: its runtime is never present here.
package com.huawei.stylus.penengine;

import android.content.Context;

public final class HwPenEngineManager {
    private HwPenEngineManager() {
    }

    public static boolean isEngineRuntimeAvailable(Context context) {
        return false;
    }
}
