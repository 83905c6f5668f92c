package com.vallezo.android.sdk.base.utils;

/**
 * Declares no members, so there is nothing to call.
 */
public final class MathUtils2 {
    public MathUtils2() {
    }
}
