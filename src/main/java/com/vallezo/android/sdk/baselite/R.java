package com.vallezo.android.sdk.baselite;

public final class R {
}
