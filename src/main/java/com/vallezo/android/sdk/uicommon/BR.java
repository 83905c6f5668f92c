/*
 * Gives each data-binding variable name a fixed int id, numbered in a row from 0.
 */
package com.vallezo.android.sdk.uicommon;

public class BR {
  /**
   * Id 0 is the only one the sibling mapper's BrIdLookup turns back into a name.
   */
  public static final int _all = 0;

  public static final int bookmanagerViewModel = 1;

  public static final int emailViewModel = 2;

  public static final int feedModel = 3;

  public static final int isAdaptiveMode = 4;

  public static final int metadata = 5;

  public static final int model = 6;

  public static final int mulSelect = 7;

  public static final int passwordViewModel = 8;

  public static final int phoneViewModel = 9;

  public static final int resizeIconRes = 10;

  public static final int verifyCodeViewModel = 11;

  public static final int verifyViewModel = 12;

  public static final int viewModel = 13;
}
