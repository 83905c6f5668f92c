/*
 * Wraps an InputConnection so that selection requests with a negative bound are dropped instead of
 * forwarded.
 */
package com.vallezo.android.sdk.theme.utils;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class InputConnectionImpl extends InputConnectionWrapper {
    public InputConnectionImpl(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Reports success without forwarding when either bound is negative.
        return start < 0 || end < 0 || super.setSelection(start, end);
    }
}
