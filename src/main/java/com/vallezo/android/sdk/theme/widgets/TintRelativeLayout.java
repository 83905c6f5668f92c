/*
 * RelativeLayout whose background goes through AppCompatBackgroundHelper so it can be re-tinted
 * when the theme changes. Colour and drawable setters apply the change through the framework first
 * and then tell the helper. Resource ids are handed to the helper alone. In the layout editor no
 * helper is created, so every method falls back to plain RelativeLayout behaviour.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.theme.utils.TintManager;

public class TintRelativeLayout extends RelativeLayout implements Tintable, AppCompatBackgroundHelper.BackgroundExtensible {

    public AppCompatBackgroundHelper backgroundHelper;

    public TintRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    public void setBackgroundTintList(@ColorInt int color) {
        if (backgroundHelper != null) {
            // No blend mode is given, leaving the mode to the helper.
            backgroundHelper.setBackgroundTintList(color, null);
        }
    }

    public TintRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skipping the helper in the layout editor keeps tint lookup out of previews; the null
        // checks below cover this case.
        if (isInEditMode()) {
            return;
        }
        TintManager tinterManager = TintManager.get(context);
        // Created only after super(...) returns; the View constructor may already apply the
        // background attribute through setBackgroundDrawable, which is why that override checks
        // for null.
        backgroundHelper = new AppCompatBackgroundHelper(this, tinterManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundTintList(@ColorInt int color, PorterDuff.Mode mode) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(color, mode);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // A redraw of the background is requested after a state change such as pressed or focused,
        // so state-dependent tint shows at once.
        if (getBackground() != null) {
            invalidateDrawable(getBackground());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable native_bgDrawableExternal) {
        super.setBackgroundDrawable(native_bgDrawableExternal);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(native_bgDrawableExternal);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // When the helper exists, super is not called, so the background changes only through the
        // helper.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void tint() {
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
    }
}
