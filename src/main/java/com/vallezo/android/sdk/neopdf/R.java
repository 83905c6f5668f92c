package com.vallezo.android.sdk.neopdf;

public final class R {
}
