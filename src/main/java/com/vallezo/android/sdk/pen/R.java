package com.vallezo.android.sdk.pen;

public final class R {
  public static final class drawable {
    public static int pencil=0x7f08043c;
  }
}
