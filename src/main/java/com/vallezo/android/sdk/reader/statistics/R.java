package com.vallezo.android.sdk.reader.statistics;

public final class R {}
