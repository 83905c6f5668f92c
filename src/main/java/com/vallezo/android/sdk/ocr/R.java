package com.vallezo.android.sdk.ocr;

public final class R {
}
