package com.vallezo.android.sdk.theme.widgets;

import android.util.AttributeSet;
import android.view.View;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Base of the per-aspect helpers of the Tint widgets. A helper keeps the resource ids it read from
 * XML (or was given by a setter) so that tint() can resolve them again against the current theme.
 */
public abstract class TintViewHelper<T extends View> {

    public final T mView;
    public final TintManager mTintManager;

    /**
     * True while the helper itself sets a value on the view. The view's setter overrides then know
     * the call is not an outside change that should drop the remembered resource id.
     */
    public boolean mApplying;

    public TintViewHelper(final T view, final TintManager tintManager) {
        mView = view;
        mTintManager = tintManager;
    }

    public abstract void loadFromAttribute(AttributeSet attrs, int defStyleAttr);

    public abstract void tint();
}
