package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.DrawableUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the background resource and background tint resource of a view so that tint() loads
 * them again from the current theme. 0 means none was given; a background set from code as a
 * colour or a drawable drops the remembered background resource.
 */
public class AppCompatBackgroundHelper extends TintViewHelper<View> {

    /**
     * Implemented by the Tint widgets whose background tint can be set by resource.
     */
    public interface BackgroundExtensible {
        void setBackgroundTintList(@ColorRes int resId);

        void setBackgroundTintList(@ColorRes int resId, PorterDuff.Mode mode);
    }

    @DrawableRes
    public int backgroundResId;
    @ColorRes
    public int backgroundTintResId;
    public PorterDuff.Mode backgroundTintMode;

    public AppCompatBackgroundHelper(final View view, final TintManager tintManager) {
        super(view, tintManager);
    }

    /**
     * Only the view's own attributes (and an explicit style) are read, not its default style: a
     * default background belongs to the widget (AppCompat tints it itself) and stays untouched.
     */
    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs, R.styleable.TintViewBackgroundHelper);
        backgroundResId = arr.getResourceId(R.styleable.TintViewBackgroundHelper_android_background, 0);
        backgroundTintResId = arr.getResourceId(R.styleable.TintViewBackgroundHelper_backgroundTint, 0);
        backgroundTintMode = DrawableUtils.parseTintMode(
                arr.getInt(R.styleable.TintViewBackgroundHelper_backgroundTintMode, -1), null);
        arr.recycle();
        applyBackground();
    }

    public final void applyBackground() {
        if (backgroundResId != 0) {
            setBackgroundInternal(mTintManager.getDrawable(backgroundResId));
        }
        applyBackgroundTint();
    }

    public final void applyBackgroundTint() {
        if (backgroundTintResId == 0) {
            return;
        }
        mView.setBackgroundTintList(mTintManager.getColorStateList(backgroundTintResId));
        if (backgroundTintMode != null) {
            mView.setBackgroundTintMode(backgroundTintMode);
        }
    }

    private void setBackgroundInternal(Drawable drawable) {
        mApplying = true;
        try {
            mView.setBackground(drawable);
        } finally {
            mApplying = false;
        }
    }

    /**
     * A resource of 0 clears the background.
     */
    public void setBackgroundResId(@DrawableRes int resId) {
        backgroundResId = resId;
        if (resId == 0) {
            setBackgroundInternal(null);
        } else {
            applyBackground();
        }
    }

    /**
     * The view shows the colour; the background resource is forgotten, the tint stays.
     */
    public void setBackgroundColor(@ColorInt int color) {
        if (mApplying) {
            return;
        }
        backgroundResId = 0;
        Drawable background = mView.getBackground();
        if (background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == color) {
            return;
        }
        setBackgroundInternal(new ColorDrawable(color));
    }

    /**
     * Called after the view's background was set from outside.
     */
    public void setBackgroundDrawableExternal(Drawable drawable) {
        if (mApplying) {
            return;
        }
        backgroundResId = 0;
    }

    public void setBackgroundTintList(@ColorRes int resId, PorterDuff.Mode mode) {
        backgroundTintResId = resId;
        backgroundTintMode = mode;
        if (resId == 0) {
            mView.setBackgroundTintList(null);
        } else {
            applyBackgroundTint();
        }
    }

    @Override
    public void tint() {
        applyBackground();
    }
}
