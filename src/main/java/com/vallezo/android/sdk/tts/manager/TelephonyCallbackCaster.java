/*
 * Casts any object to TelephonyCallback, throwing ClassCastException when it is not one.
 */
package com.vallezo.android.sdk.tts.manager;

import android.telephony.TelephonyCallback;

public final class TelephonyCallbackCaster {
    public static TelephonyCallback toTelephonyCallback(Object object) {
        return (TelephonyCallback) object;
    }
}
