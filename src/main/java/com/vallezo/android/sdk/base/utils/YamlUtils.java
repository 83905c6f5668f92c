/*
 * Empty public final class; only a no-argument constructor is declared.
 */
package com.vallezo.android.sdk.base.utils;

public final class YamlUtils {
    public YamlUtils() {
    }
}
