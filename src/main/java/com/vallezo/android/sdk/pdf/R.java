package com.vallezo.android.sdk.pdf;

public final class R {
}
