/*
 * Text view whose background, compound drawable and text colour setters go through three helpers
 * that share the context's TintManager, so tint() can resolve their stored resources against a new
 * theme. Each override uses its helper when one exists and otherwise falls back to the
 * AppCompatTextView method, because the helpers are null in the layout editor and during the super
 * constructor. Resource-id setters go to the helper instead of super. Value setters such as
 * setTextColor call super first and then tell the helper. tint() refreshes the background, then
 * the compound drawables, then the text.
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
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * AppCompatTextView that joins three helpers: background, compound drawables and text colours. Each reads its
 * own attributes at construction and loads them again from the theme on tint().
 */
public class TintTextView extends AppCompatTextView implements
        Tintable,
        AppCompatBackgroundHelper.BackgroundExtensible,
        AppCompatCompoundDrawableHelper.CompoundDrawableExtensible {
    public AppCompatBackgroundHelper backgroundHelper;
    public AppCompatCompoundDrawableHelper compoundDrawableHelper;
    public AppCompatTextHelper textHelper;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        // Defaults to the platform textViewStyle, so the view picks up the theme's text view style
        // as a plain TextView would.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(attrs, defStyleAttr);
    }

    public final void initHelpers(AttributeSet attrs, int defStyleAttr) {
        // In the layout editor all helpers stay null, so each override below falls back to the
        // framework method.
        if (isInEditMode()) {
            return;
        }
        TintManager tintManager = TintManager.get(getContext());
        // The helpers are created and loaded in the same order that tint() later runs them:
        // background, compound drawables, text.
        backgroundHelper = new AppCompatBackgroundHelper(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
        compoundDrawableHelper = new AppCompatCompoundDrawableHelper(this, tintManager);
        compoundDrawableHelper.loadFromAttribute(attrs, defStyleAttr);
        textHelper = new AppCompatTextHelper(this, tintManager);
        textHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundTintList(@ColorRes int resId) {
        // Without a helper, as in the layout editor, both tint-list setters do nothing at all.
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
        // The colour is applied first and the helper is told afterwards; TintViewHelper treats
        // such a change from outside as one that can drop its remembered resource id.
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The View constructor reaches this before the helpers exist.
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // The helper applies the resource itself, so super is skipped. Without a helper, super
        // sets the drawable once and it is never resolved again.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setCompoundDrawableTintList(@ColorRes int startRes, @ColorRes int topRes,
                                            @ColorRes int endRes, @ColorRes int bottomRes) {
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.setCompoundDrawablesTintList(startRes, topRes, endRes, bottomRes);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int leftResId, int topResId, int rightResId, int bottomResId) {
        if (compoundDrawableHelper != null) {
            // Left and right ids fill the first and third slots, and the start and end slots are
            // 0. The relative variant below does the reverse: start and end get the ids, left and
            // right get 0.
            compoundDrawableHelper.setCompoundDrawablesWithIntrinsicBounds(leftResId, topResId, rightResId, bottomResId, 0, 0);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(leftResId, topResId, rightResId, bottomResId);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
                                                        @Nullable Drawable right, @Nullable Drawable bottom) {
        // Drawables set directly are applied by super, and the helper is only notified, the same
        // pattern as setTextColor.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.onCompoundDrawablesSet();
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int startResId, int topResId, int endResId, int bottomResId) {
        if (compoundDrawableHelper != null) {
            // For example, start id S and end id E go in as 0, top, 0, bottom, S, E.
            compoundDrawableHelper.setCompoundDrawablesWithIntrinsicBounds(0, topResId, 0, bottomResId, startResId, endResId);
        } else {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(startResId, topResId, endResId, bottomResId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top,
                                                                @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.onCompoundDrawablesSet();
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

    /**
     * Sets the text colour from a colour resource, which later tint() calls resolve again.
     */
    public void setTextColorById(@ColorRes int colorResId) {
        // Without a helper, the colour resource is read once from the context and is not resolved
        // again on tint().
        if (textHelper != null) {
            textHelper.setTextColorById(colorResId);
        } else {
            super.setTextColor(getContext().getColorStateList(colorResId));
        }
    }

    @Override
    public void setTextAppearance(Context context, @StyleRes int resId) {
        // Only this two-argument form is overridden here. The helper gets the style id after super
        // has applied the appearance.
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(resId);
        }
    }

    @Override
    public void tint() {
        // Each helper is checked on its own. In the layout editor all three are null, so tint()
        // does nothing.
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.tint();
        }
        if (textHelper != null) {
            textHelper.tint();
        }
    }
}
