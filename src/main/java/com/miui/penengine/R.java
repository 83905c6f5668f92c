package com.miui.penengine;

public final class R {

}
