/*
 * Holds int ids for data-binding variables, numbered in alphabetical order of name after _all.
 */
package com.vallezo.android.sdk.imagepicker;

public class BR {
  /**
   * _all is 0, the id that stands for every variable at once, so the named variables start at 1.
   */
  public static final int _all = 0x0;

  public static final int bookmanagerViewModel = 0x1;

  public static final int emailViewModel = 0x2;

  public static final int feedModel = 0x3;

  public static final int isAdaptiveMode = 0x4;

  public static final int metadata = 0x5;

  public static final int model = 0x6;

  public static final int mulSelect = 0x7;

  public static final int passwordViewModel = 0x8;

  public static final int phoneViewModel = 0x9;

  public static final int resizeIconRes = 0xa;

  public static final int verifyCodeViewModel = 0xb;

  public static final int verifyViewModel = 0xc;

  public static final int viewModel = 0xd;
}
