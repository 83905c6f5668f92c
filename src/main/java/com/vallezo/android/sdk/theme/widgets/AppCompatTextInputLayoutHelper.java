/*
 * Stores the box, icon and hint color resource ids of a Material TextInputLayout and applies them
 * to the view. loadFromAttribute reads them from the TintTextInputLayoutHelper styleable and
 * applies them once. tint() reapplies them, resolving each id again through ThemeUtils. Any id
 * left at 0 is skipped, so the view keeps whatever color it already had for that part.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;

import com.google.android.material.textfield.TextInputLayout;
import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

public class AppCompatTextInputLayoutHelper extends TintViewHelper<TextInputLayout> {
    @ColorRes
    public int boxBackgroundColor;
    @ColorRes
    public int boxStrokeColor;
    @ColorRes
    public int startIconTint;
    @ColorRes
    public int endIconTint;
    @ColorRes
    public int hintTextColor;
    public AppCompatTextInputLayoutHelper(final TextInputLayout view, final TintManager tintManager) {
        super(view, tintManager);
    }

    public final void applyLayoutTint() {
        // Only the box background is set as a single color. The stroke, icon tints and hint use
        // state lists, so focused or disabled states can show different colors.
        if (boxBackgroundColor != 0) {
            mView.setBoxBackgroundColor(ThemeUtils.getColorById(boxBackgroundColor));
        }
        if (boxStrokeColor != 0) {
            ColorStateList strokColor = ThemeUtils.getThemeColorStateList(mView.getContext(), boxStrokeColor);
            mView.setBoxStrokeColorStateList(strokColor);
        }

        if (startIconTint != 0) {
            ColorStateList startIconColor = ThemeUtils.getThemeColorStateList(mView.getContext(), startIconTint);
            mView.setStartIconTintList(startIconColor);
        }

        if (endIconTint != 0) {
            // The local variable shadows the field, so this.endIconTint is needed to read the
            // stored id.
            ColorStateList endIconTint = ThemeUtils.getThemeColorStateList(mView.getContext(), this.endIconTint);
            mView.setEndIconTintList(endIconTint);
        }

        if (hintTextColor != 0) {
            ColorStateList hintTextColors = ThemeUtils.getThemeColorStateList(mView.getContext(), hintTextColor);
            mView.setHintTextColor(hintTextColors);
        }
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintTextInputLayoutHelper);

        // A missing attribute yields 0, which applyLayoutTint treats as unset.
        boxBackgroundColor = arr.getResourceId(R.styleable.TintTextInputLayoutHelper_boxBackgroundColor, 0);
        boxStrokeColor = arr.getResourceId(R.styleable.TintTextInputLayoutHelper_boxStrokeColor, 0);
        startIconTint = arr.getResourceId(R.styleable.TintTextInputLayoutHelper_startIconTint, 0);
        endIconTint = arr.getResourceId(R.styleable.TintTextInputLayoutHelper_endIconTint, 0);
        hintTextColor = arr.getResourceId(R.styleable.TintTextInputLayoutHelper_hintTextColor, 0);

        applyLayoutTint();

        arr.recycle();
    }

    @Override
    public void tint() {
        applyLayoutTint();
    }
}
