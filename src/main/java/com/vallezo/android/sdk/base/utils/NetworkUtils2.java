package com.vallezo.android.sdk.base.utils;

/**
 * Has no fields or methods beyond the empty public constructor.
 */
public final class NetworkUtils2 {
    public NetworkUtils2() {
    }
}
