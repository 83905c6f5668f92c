// Stand-in for the Xiaomi pen engine's native path estimation model
// (com.miui.penengine.facade.algorithm.JNIPathEstimateInterface), a native library with no JVM
// build: the system library is never present and the model gives no prediction.
package com.miui.penengine.facade.algorithm;

import android.content.res.AssetManager;

public final class JNIPathEstimateInterface {
    private static boolean initialized;

    private JNIPathEstimateInterface() {
    }

    public static void init(AssetManager assets, String modelPath, int index, boolean enabled) {
        initialized = enabled;
    }

    public static float[] runModel(float[] features, int outputSize, int index) {
        return null;
    }

    public static void destroy() {
        initialized = false;
    }

    public static boolean isEstimateSystemSoEnable() {
        return false;
    }
}
