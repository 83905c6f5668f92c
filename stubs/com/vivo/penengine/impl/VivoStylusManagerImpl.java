// Stand-in for the vivo pen engine (com.vivo.penengine.impl.VivoStylusManagerImpl), a device
// service no registry serves: there is no vivo stylus here, so init, destroy and the writing
// vibration switch only record their state.
package com.vivo.penengine.impl;

import android.content.Context;

public class VivoStylusManagerImpl {
    private static VivoStylusManagerImpl instance;

    private boolean initialized;
    private boolean writingVibrate;

    public static synchronized VivoStylusManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new VivoStylusManagerImpl();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void destroy() {
        initialized = false;
    }

    public void enableWritingVibrate(boolean enable) {
        writingVibrate = enable;
    }
}
