package com.vallezo.engine.sdk;

public final class R {
    private R() {}
}
