package com.vallezo.android.sdk.algorithm;

public final class R {
}
