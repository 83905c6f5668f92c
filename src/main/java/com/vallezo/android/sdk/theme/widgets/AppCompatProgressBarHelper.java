/*
 * loadFromAttribute reads two styleables in turn. The first holds the android attributes and uses
 * the clamped default style. The second holds the app attributes, read from the view alone, and
 * these override the tints when present. applyProgress loads each non-zero resource through the
 * TintManager, and tint() repeats it. No code in this class raises mApplying or forgets a resource
 * when the bar is changed from code.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the progress drawable, progress tint and indeterminate tint resources of a ProgressBar so
 * that tint() loads them again from the current theme. The app attributes progressTint and
 * progressIndeterminateTint win over the android ones.
 */
public class AppCompatProgressBarHelper extends TintViewHelper<ProgressBar> {

    @DrawableRes
    public int progressDrawableResId;
    @ColorRes
    public int progressTintResId;
    @ColorRes
    public int indeterminateTintResId;

    public AppCompatProgressBarHelper(final ProgressBar view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintProgressBarHelper, Math.max(defStyleAttr, 0), 0);
        progressDrawableResId = arr.getResourceId(R.styleable.TintProgressBarHelper_android_progressDrawable, 0);
        progressTintResId = arr.getResourceId(R.styleable.TintProgressBarHelper_android_progressTint, 0);
        indeterminateTintResId = arr.getResourceId(R.styleable.TintProgressBarHelper_android_indeterminateTint, 0);
        arr.recycle();
        // This second read passes no default style, so only the view's XML or an explicit style
        // can override the tints.
        arr = mView.getContext().obtainStyledAttributes(attrs, R.styleable.TintProgressBar);
        // An absent app attribute falls back to the android value. Example: with only
        // android:progressTint set, progressTintResId keeps that resource.
        progressTintResId = arr.getResourceId(R.styleable.TintProgressBar_progressTint, progressTintResId);
        indeterminateTintResId = arr.getResourceId(R.styleable.TintProgressBar_progressIndeterminateTint,
                indeterminateTintResId);
        arr.recycle();
        applyProgress();
    }

    public final void applyProgress() {
        // Each part is independent; a resource of 0 leaves the bar's current drawable or tint in
        // place.
        if (progressDrawableResId != 0) {
            mView.setProgressDrawable(mTintManager.getDrawable(progressDrawableResId));
        }
        if (progressTintResId != 0) {
            mView.setProgressTintList(mTintManager.getColorStateList(progressTintResId));
        }
        if (indeterminateTintResId != 0) {
            mView.setIndeterminateTintList(mTintManager.getColorStateList(indeterminateTintResId));
        }
    }

    @Override
    public void tint() {
        applyProgress();
    }
}
