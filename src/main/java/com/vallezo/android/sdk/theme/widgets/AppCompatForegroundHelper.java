/*
 * loadFromAttribute reads the foreground, its tint and its tint mode, and applyForeground loads
 * them through the TintManager; tint() runs applyForeground again for the current theme.
 * applyForeground keeps mApplying raised across its setter calls. onSetForeground therefore
 * forgets foregroundResId only when a foreground comes from elsewhere.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the foreground resource and foreground tint resource of a view so that tint() loads them
 * again from the current theme. A foreground set from code drops the remembered resource.
 */
public class AppCompatForegroundHelper extends TintViewHelper<View> {

    @DrawableRes
    public int foregroundResId;
    @ColorRes
    public int foregroundTintResId;
    public PorterDuff.Mode foregroundTintMode;

    public AppCompatForegroundHelper(final View view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        // A negative defStyleAttr is clamped to 0, meaning no default style is looked up.
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintViewForegroundHelper, Math.max(defStyleAttr, 0), 0);
        foregroundResId = arr.getResourceId(R.styleable.TintViewForegroundHelper_android_foreground, 0);
        foregroundTintResId = arr.getResourceId(R.styleable.TintViewForegroundHelper_foregroundTint, 0);
        foregroundTintMode = DrawableUtils.parseTintMode(
                arr.getInt(R.styleable.TintViewForegroundHelper_foregroundTintMode, -1), null);
        arr.recycle();
        applyForeground();
    }

    public final void applyForeground() {
        mApplying = true;
        try {
            // With no resource, the current foreground stays and still gets the tint below. A null
            // mode leaves the view's tint mode unchanged.
            if (foregroundResId != 0) {
                mView.setForeground(mTintManager.getDrawable(foregroundResId));
            }
            if (foregroundTintResId != 0) {
                mView.setForegroundTintList(mTintManager.getColorStateList(foregroundTintResId));
                if (foregroundTintMode != null) {
                    mView.setForegroundTintMode(foregroundTintMode);
                }
            }
        } finally {
            mApplying = false;
        }
    }

    /**
     * Called after a foreground was set from outside.
     */
    public void onSetForeground() {
        // Outside applyForeground, the remembered resource no longer matches what is shown.
        // Without this reset, tint() would replace the foreground that was set from code.
        if (!mApplying) {
            foregroundResId = 0;
        }
    }

    @Override
    public void tint() {
        applyForeground();
    }
}
