package com.vallezo.poi;

public final class R {
}
