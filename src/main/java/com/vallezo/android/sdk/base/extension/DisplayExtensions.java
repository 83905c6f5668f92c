/*
 * Empty public final class; it declares nothing beyond its constructor.
 */
package com.vallezo.android.sdk.base.extension;

public final class DisplayExtensions {
    public DisplayExtensions() {
    }
}
