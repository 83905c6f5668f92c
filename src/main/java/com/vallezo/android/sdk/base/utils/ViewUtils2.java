/*
 * Empty public final class holding only a no-argument constructor.
 */
package com.vallezo.android.sdk.base.utils;

public final class ViewUtils2 {
    public ViewUtils2() {
    }
}
