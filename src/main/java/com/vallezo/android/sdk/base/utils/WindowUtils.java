/*
 * Empty public final class; it declares nothing beyond its constructor.
 */
package com.vallezo.android.sdk.base.utils;

public final class WindowUtils {
    public WindowUtils() {
    }
}
