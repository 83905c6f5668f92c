/*
 * Wraps a checkbox so that a helper owns each of its background, button drawable and text colours,
 * all built from one shared TintManager. Each setter override either applies the framework change
 * and then reports it to the matching helper, or hands a resource id to the helper. tint() asks
 * all three helpers to reload. In the layout editor no helper is made, so the helper-only setters
 * do nothing and the rest act as the plain widget.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * AppCompatCheckBox whose background, button drawable and text colours are reloaded from the
 * theme on tint().
 */
public class TintCheckBox extends AppCompatCheckBox implements Tintable, AppCompatBackgroundHelper.BackgroundExtensible {
    /**
     * Public and null until the constructor reaches its helper block, and they stay null in the
     * layout editor, which is why every use is null-checked.
     */
    public AppCompatBackgroundHelper backgroundHelper;
    public AppCompatCompoundButtonHelper compoundButtonHelper;
    public AppCompatTextHelper textHelper;

    public TintCheckBox(Context context) {
        this(context, null);
    }

    public TintCheckBox(Context context, AttributeSet attrs) {
        // android.R.attr.checkboxStyle becomes defStyleAttr, and the helpers below also read their
        // attributes against it.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        // All three helpers share the one TintManager fetched for this context.
        TintManager tintManager = TintManager.get(context);
        backgroundHelper = new AppCompatBackgroundHelper(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
        compoundButtonHelper = new AppCompatCompoundButtonHelper(this, tintManager);
        compoundButtonHelper.loadFromAttribute(attrs, defStyleAttr);
        textHelper = new AppCompatTextHelper(this, tintManager);
        textHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundTintList(@ColorRes int resId) {
        // Without a helper the tint request is dropped, since no plain fallback is called.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(resId, null);
        }
    }

    @Override
    public void setBackgroundTintList(@ColorRes int resId, PorterDuff.Mode mode) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(resId, mode);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The framework colour is set first and the helper is told after, so the view shows the
        // colour even when no helper exists.
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // When a helper exists, only the helper receives the resource id and super is not called;
        // super is used only when there is no helper.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setButtonDrawable(@Nullable Drawable drawable) {
        // The CompoundButton constructor reaches this before the helper exists.
        super.setButtonDrawable(drawable);
        if (compoundButtonHelper != null) {
            compoundButtonHelper.onSetButtonDrawable();
        }
    }

    @Override
    public void setButtonDrawable(@DrawableRes int resId) {
        // Same split as setBackgroundResource: the helper takes the id, and super is used only in
        // the layout editor or before the helper is built.
        if (compoundButtonHelper != null) {
            compoundButtonHelper.setButtonDrawableResId(resId);
        } else {
            super.setButtonDrawable(resId);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textHelper != null) {
            textHelper.onSetTextColor();
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (textHelper != null) {
            textHelper.onSetTextColor();
        }
    }

    @Override
    public void tint() {
        // Background, button, then text; each helper is skipped on its own when it is null.
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
        if (compoundButtonHelper != null) {
            compoundButtonHelper.tint();
        }
        if (textHelper != null) {
            textHelper.tint();
        }
    }
}
