package com.vallezo.batik;

public final class R {
}
