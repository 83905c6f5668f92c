package com.vallezo.android.sdk.prediction;

public final class R {
}
