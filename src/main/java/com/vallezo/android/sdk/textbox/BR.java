/*
 * Fixed integer ids for the data-binding variables. Binding classes compare an incoming id against
 * these to decide which property a setVariable call targets.
 */
package com.vallezo.android.sdk.textbox;

public class BR {
    public static final int _all = 0;
    public static final int bookmanagerViewModel = 1;
    public static final int emailViewModel = 2;
    public static final int feedModel = 3;
    public static final int isAdaptiveMode;
    public static final int metadata = 5;
    public static final int model = 6;
    public static final int mulSelect = 7;
    public static final int passwordViewModel = 8;
    public static final int phoneViewModel = 9;
    public static final int resizeIconRes;
    public static final int verifyCodeViewModel = 11;
    public static final int verifyViewModel = 12;
    public static final int viewModel = 13;

    static {
        // These two fill the gaps at 4 and 10 in the otherwise literal sequence 0 to 13.
        isAdaptiveMode = 4;
        resizeIconRes = 10;
    }
}
