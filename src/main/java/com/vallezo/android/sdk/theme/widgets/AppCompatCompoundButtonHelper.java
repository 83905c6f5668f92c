/*
 * loadFromAttribute reads the button drawable, its tint and its tint mode from the view's
 * attributes and default style, then hands them to applyButton, which loads them through the
 * TintManager; tint() runs applyButton again for the current theme. applyButton keeps mApplying
 * raised around its own setter calls, so onSetButtonDrawable clears buttonResId only for drawables
 * that came from somewhere else.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.widget.CompoundButtonCompat;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the button drawable (android:button) and its tint resource of a CompoundButton so that
 * tint() loads them again from the current theme. A button drawable set from code drops the
 * remembered resource.
 */
public class AppCompatCompoundButtonHelper extends TintViewHelper<CompoundButton> {

    @DrawableRes
    public int buttonResId;
    @ColorRes
    public int buttonTintResId;
    public PorterDuff.Mode buttonTintMode;

    public AppCompatCompoundButtonHelper(final CompoundButton view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        // A negative defStyleAttr is clamped to 0, which tells obtainStyledAttributes not to look
        // up a default style.
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintCompoundButtonHelper, Math.max(defStyleAttr, 0), 0);
        buttonResId = arr.getResourceId(R.styleable.TintCompoundButtonHelper_android_button, 0);
        buttonTintResId = arr.getResourceId(R.styleable.TintCompoundButtonHelper_compoundButtonTint, 0);
        buttonTintMode = DrawableUtils.parseTintMode(
                arr.getInt(R.styleable.TintCompoundButtonHelper_compoundButtonTintMode, -1), null);
        arr.recycle();
        applyButton();
    }

    public final void applyButton() {
        // While mApplying is true, onSetButtonDrawable keeps buttonResId; the finally block lowers
        // the flag even if a resource lookup throws.
        mApplying = true;
        try {
            if (buttonResId != 0) {
                mView.setButtonDrawable(mTintManager.getDrawable(buttonResId));
            }
            // The tint does not depend on the drawable step: with buttonResId 0, the tint still
            // lands on whatever drawable the button already shows. A null mode leaves the button's
            // tint mode unchanged.
            if (buttonTintResId != 0) {
                CompoundButtonCompat.setButtonTintList(mView, mTintManager.getColorStateList(buttonTintResId));
                if (buttonTintMode != null) {
                    CompoundButtonCompat.setButtonTintMode(mView, buttonTintMode);
                }
            }
        } finally {
            mApplying = false;
        }
    }

    /**
     * A resId of 0 does not clear the drawable here, unlike the background and image helpers;
     * applyButton skips the drawable step and only reapplies the tint.
     */
    public void setButtonDrawableResId(@DrawableRes int resId) {
        buttonResId = resId;
        applyButton();
    }

    /**
     * Called after a button drawable was set from outside.
     */
    public void onSetButtonDrawable() {
        if (!mApplying) {
            buttonResId = 0;
        }
    }

    @Override
    public void tint() {
        applyButton();
    }
}
