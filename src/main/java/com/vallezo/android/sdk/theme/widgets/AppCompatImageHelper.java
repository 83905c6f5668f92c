/*
 * loadFromAttribute chooses srcCompat, or android:src when srcCompat is absent, and reads the tint
 * and mode. applyImage loads them through the TintManager, and tint() runs it again. Each write
 * the helper makes to the ImageView runs with mApplying true. As a result, onSetImageDrawable and
 * onSetImageTintList forget a resource only when the image or tint came from elsewhere.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the image resource (android:src or srcCompat) and image tint resource of an ImageView so
 * that tint() loads them again from the current theme. 0 means none; an image or tint set from
 * code drops the matching resource.
 */
public class AppCompatImageHelper extends TintViewHelper<ImageView> {

    @DrawableRes
    public int imageResId;
    @ColorRes
    public int imageTintResId;
    public PorterDuff.Mode imageTintMode;

    public AppCompatImageHelper(final ImageView view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintImageHelper, Math.max(defStyleAttr, 0), 0);
        // srcCompat wins; android:src is read only when srcCompat gives 0.
        imageResId = arr.getResourceId(R.styleable.TintImageHelper_srcCompat, 0);
        if (imageResId == 0) {
            imageResId = arr.getResourceId(R.styleable.TintImageHelper_android_src, 0);
        }
        imageTintResId = arr.getResourceId(R.styleable.TintImageHelper_imageTint, 0);
        imageTintMode = DrawableUtils.parseTintMode(arr.getInt(R.styleable.TintImageHelper_imageTintMode, -1), null);
        arr.recycle();
        applyImage();
    }

    public final void applyImage() {
        mApplying = true;
        try {
            // With no image resource, the current drawable stays but still gets the tint. A null
            // mode keeps the view's tint mode.
            if (imageResId != 0) {
                mView.setImageDrawable(mTintManager.getDrawable(imageResId));
            }
            if (imageTintResId != 0) {
                mView.setImageTintList(mTintManager.getColorStateList(imageTintResId));
                if (imageTintMode != null) {
                    mView.setImageTintMode(imageTintMode);
                }
            }
        } finally {
            mApplying = false;
        }
    }

    /**
     * A resource of 0 clears the image.
     */
    public void setImageResId(@DrawableRes int resId) {
        imageResId = resId;
        // Clearing goes through setImageDrawableInternal so the guard is raised while the view
        // changes.
        if (resId == 0) {
            setImageDrawableInternal(null);
        } else {
            applyImage();
        }
    }

    private void setImageDrawableInternal(Drawable drawable) {
        mApplying = true;
        try {
            mView.setImageDrawable(drawable);
        } finally {
            mApplying = false;
        }
    }

    /**
     * The mode is stored in both branches. A tintResId of 0 removes the tint from the view;
     * otherwise applyImage also reloads the image resource along with the tint.
     */
    public void setImageTintList(@ColorRes int tintResId, PorterDuff.Mode mode) {
        imageTintResId = tintResId;
        imageTintMode = mode;
        if (tintResId == 0) {
            // The guard is raised so onSetImageTintList does not react to the helper's own call.
            mApplying = true;
            try {
                mView.setImageTintList(null);
            } finally {
                mApplying = false;
            }
        } else {
            applyImage();
        }
    }

    /**
     * Called after an image was set from outside.
     */
    public void onSetImageDrawable() {
        // Without this reset, tint() would replace an image that was set from code with the old
        // resource.
        if (!mApplying) {
            imageResId = 0;
        }
    }

    /**
     * Called after an image tint was set from outside.
     */
    public void onSetImageTintList() {
        // Without this reset, the next tint() would override a tint list that was set from code.
        if (!mApplying) {
            imageTintResId = 0;
        }
    }

    @Override
    public void tint() {
        applyImage();
    }
}
