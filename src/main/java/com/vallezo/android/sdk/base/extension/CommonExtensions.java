/*
 * Empty public final class holding only a no-argument constructor.
 */
package com.vallezo.android.sdk.base.extension;

public final class CommonExtensions {
    public CommonExtensions() {
    }
}
