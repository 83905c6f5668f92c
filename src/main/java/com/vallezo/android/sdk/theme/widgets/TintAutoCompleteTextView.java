/*
 * An AutoCompleteTextView that routes its background, compound drawables, text colors and
 * drop-down background through four helpers so they can be retinted. initHelpers builds the
 * helpers in a fixed order, and each one loads its own attributes from the same AttributeSet. In
 * the layout editor initHelpers returns early and all the helpers stay null. Setters that take ids
 * or colors go to a helper, and some fall back to the platform setter when the helper is null.
 * Setters that take drawables call the platform first and then notify the helper. tint() reapplies
 * the background, compound drawable and text helpers.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.theme.utils.TintManager;

@SuppressLint("AppCompatCustomView")
public class TintAutoCompleteTextView extends AutoCompleteTextView implements
        Tintable,
        AppCompatBackgroundHelper.BackgroundExtensible,
        AppCompatCompoundDrawableHelper.CompoundDrawableExtensible {
    /**
     * All four helper fields are null until initHelpers runs, and they stay null in edit mode, so
     * every use is null-checked.
     */
    public AppCompatBackgroundHelper backgroundHelper;
    public AppCompatTextHelper textHelper;
    public AppCompatCompoundDrawableHelper compoundDrawableHelper;
    public AutoCompleteTextViewHelper popupHelper;

    public TintAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public TintAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers(attrs, -1);
    }

    public TintAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers(attrs, defStyleAttr);
    }

    /**
     * A superclass constructor may call overridden setters before this method runs, while the
     * helper fields are still null, which is why each override checks for null.
     */
    public final void initHelpers(AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }
        TintManager tintManager = TintManager.get(getContext());
        backgroundHelper = new AppCompatBackgroundHelper(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, defStyleAttr);
        compoundDrawableHelper = new AppCompatCompoundDrawableHelper(this, tintManager);
        compoundDrawableHelper.loadFromAttribute(attrs, defStyleAttr);
        textHelper = new AppCompatTextHelper(this, tintManager);
        textHelper.loadFromAttribute(attrs, defStyleAttr);
        popupHelper = new AutoCompleteTextViewHelper(this, tintManager);
        popupHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundTintList(int res) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(res, null);
        }
    }

    @Override
    public void setBackgroundTintList(int res, PorterDuff.Mode mode) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(res, mode);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    /**
     * Unlike setBackground, a color goes only to the helper when one exists, and super is not
     * called.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    @Override
    public void setCompoundDrawableTintList(int startRes, int topRes, int endRes, int bottomRes) {
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.setCompoundDrawablesTintList(startRes, topRes, endRes, bottomRes);
        }
    }

    // the last two arguments are the relative start and end resources
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int leftResId, int topResId, int rightResId, int bottomResId) {
        // The left and right ids go into the first and third slots, with 0 for start and end, so
        // (a, b, c, d) becomes (a, b, c, d, 0, 0).
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.setCompoundDrawablesWithIntrinsicBounds(leftResId, topResId, rightResId, bottomResId, 0 ,0);
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(leftResId, topResId, rightResId, bottomResId);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Drawable objects bypass the helper's resource ids: super sets them, and only afterwards
        // is the helper told through onCompoundDrawablesSet.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.onCompoundDrawablesSet();
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int startResId, int topResId, int endResId, int bottomResId) {
        if (compoundDrawableHelper != null) {
            // The relative ids move to the last two slots and 0 fills left and right, so (s, t, e,
            // b) becomes (0, t, 0, b, s, e).
            compoundDrawableHelper.setCompoundDrawablesWithIntrinsicBounds(0,topResId, 0, bottomResId, startResId, endResId);
        } else {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(startResId, topResId, endResId, bottomResId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (compoundDrawableHelper != null) {
            compoundDrawableHelper.onCompoundDrawablesSet();
        }
    }

    /**
     * Does nothing before initHelpers has created popupHelper, or in edit mode.
     */
    public void setPopupBackground(@DrawableRes int popupBackground) {
        if (popupHelper != null) {
            popupHelper.setPopupBackground(popupBackground);
        }
    }

    /**
     * Reapplies the background, then the compound drawables, then the text colors, each only if
     * its helper exists.
     */
    @Override
    public void tint() {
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
