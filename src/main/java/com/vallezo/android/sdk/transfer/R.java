package com.vallezo.android.sdk.transfer;

public final class R {
}
