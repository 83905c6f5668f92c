package com.vallezo.android.sdk.media;

public final class R {
}
