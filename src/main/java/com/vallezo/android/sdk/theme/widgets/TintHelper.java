/*
 * Holds four tint colour resource ids for a seek bar, read once from the view's attributes. They
 * are turned into colour state lists through the TintManager whenever loadFromAttribute or tint()
 * runs.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

import androidx.annotation.ColorRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the tint resources of a seek bar (progress, secondary progress, indeterminate and
 * background tint) so that tint() loads them again from the current theme. 0 means none.
 */
public class TintHelper extends TintViewHelper<AbsSeekBar> {

    @ColorRes
    public int progressTintResId;
    @ColorRes
    public int secondaryProgressTintResId;
    @ColorRes
    public int indeterminateTintResId;
    @ColorRes
    public int backgroundTintResId;

    public TintHelper(final AbsSeekBar view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        // Math.max turns a negative defStyleAttr into 0; for example, -1 becomes 0, which means no
        // default style attribute.
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintSeekBarHelper, Math.max(defStyleAttr, 0), 0);
        progressTintResId = arr.getResourceId(R.styleable.TintSeekBarHelper_android_progressTint, 0);
        secondaryProgressTintResId = arr.getResourceId(R.styleable.TintSeekBarHelper_android_secondaryProgressTint, 0);
        indeterminateTintResId = arr.getResourceId(R.styleable.TintSeekBarHelper_android_indeterminateTint, 0);
        backgroundTintResId = arr.getResourceId(R.styleable.TintSeekBarHelper_android_backgroundTint, 0);
        // The TypedArray is recycled before the tints are applied, since only the four ids are
        // needed after this point.
        arr.recycle();
        applyTints();
    }

    /**
     * A field left at 0 is skipped, so the view keeps whatever tint it already had for that part;
     * for example, with only progressTintResId set, just setProgressTintList is called.
     */
    public final void applyTints() {
        if (progressTintResId != 0) {
            mView.setProgressTintList(mTintManager.getColorStateList(progressTintResId));
        }
        if (secondaryProgressTintResId != 0) {
            mView.setSecondaryProgressTintList(mTintManager.getColorStateList(secondaryProgressTintResId));
        }
        if (indeterminateTintResId != 0) {
            mView.setIndeterminateTintList(mTintManager.getColorStateList(indeterminateTintResId));
        }
        if (backgroundTintResId != 0) {
            mView.setBackgroundTintList(mTintManager.getColorStateList(backgroundTintResId));
        }
    }

    @Override
    public void tint() {
        // Reloading does the same as the first apply, so the ids read at construction are resolved
        // again on each call.
        applyTints();
    }
}
