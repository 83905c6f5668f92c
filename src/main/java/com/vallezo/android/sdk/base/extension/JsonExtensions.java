/*
 * Empty public final class; only a no-argument constructor is declared.
 */
package com.vallezo.android.sdk.base.extension;

public final class JsonExtensions {
    public JsonExtensions() {
    }
}
