package com.vallezo.android.sdk.imageutils;

public final class R {
}
