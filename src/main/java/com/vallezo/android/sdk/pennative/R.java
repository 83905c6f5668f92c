package com.vallezo.android.sdk.pennative;

public final class R {
}
