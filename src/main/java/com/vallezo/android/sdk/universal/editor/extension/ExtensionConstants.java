/*
 * Holds two float scale constants, 0.1 and 0.2, plus a shared instance created when the class
 * loads.
 */
package com.vallezo.android.sdk.universal.editor.extension;

import org.jetbrains.annotations.NotNull;

public final class ExtensionConstants {

    public static final float LOW_SCALE = 0.1f;
    public static final float HIGH_SCALE = 0.2f;

    @NotNull
    public final static ExtensionConstants INSTANCE = new ExtensionConstants();

}
