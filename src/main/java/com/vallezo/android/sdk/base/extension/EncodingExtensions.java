/*
 * Empty public final class with only a no-argument constructor.
 */
package com.vallezo.android.sdk.base.extension;

public final class EncodingExtensions {
    public EncodingExtensions() {
    }
}
