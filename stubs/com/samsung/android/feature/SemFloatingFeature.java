// Stand-in for Samsung's system feature table (com.samsung.android.feature.SemFloatingFeature),
// which only Samsung firmware has: no feature is set here.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
