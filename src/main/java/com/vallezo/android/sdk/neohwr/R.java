package com.vallezo.android.sdk.neohwr;

public final class R {
}
