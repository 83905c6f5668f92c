/*
 * Holds color and drawable resource ids for a text-input edit text and reapplies them on each
 * tint() call. loadFromAttribute reads them from the TintTextInputEditTextHelper styleable, with 0
 * meaning absent, and applies them once.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

public class AppCompatTextInputEditTextHelper extends TintViewHelper<TintTextInputEditTextView> {
    /**
     * Zero means not set, matching the getResourceId default in loadFromAttribute, and
     * applyTextStyle skips any zero id.
     */
    @ColorRes
    public int textColor;
    @ColorRes
    public int textColorHint;
    @ColorRes
    public int textCursorDrawable;

    public AppCompatTextInputEditTextHelper(final TintTextInputEditTextView view, final TintManager tintManager) {
        super(view, tintManager);
    }

    /**
     * The text color is resolved as a single color, while the hint uses a color state list, so
     * per-state hint colors are kept.
     */
    public final void applyTextStyle() {
        if (textColor != 0) {
            mView.setTextColor(ThemeUtils.getColorById(textColor));
        }

        if (textColorHint != 0) {
            ColorStateList hintTextColors = ThemeUtils.getThemeColorStateList(mView.getContext(), textColorHint);
            mView.setHintTextColor(hintTextColors);
        }

        // setTextCursorDrawable exists only from API 29 (Q), so on older devices the cursor id is
        // stored but never applied.
        if (textCursorDrawable != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable textCursorDrawable = ThemeUtils.getThemeDrawable(this.textCursorDrawable);
            mView.setTextCursorDrawable(textCursorDrawable);
            mView.setCursorVisible(true);
        }
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintTextInputEditTextHelper);

        textColor = arr.getResourceId(R.styleable.TintTextInputEditTextHelper_android_textColor, 0);
        textColorHint = arr.getResourceId(R.styleable.TintTextInputEditTextHelper_android_textColorHint, 0);
        textCursorDrawable = arr.getResourceId(R.styleable.TintTextInputEditTextHelper_textCursorDrawable, 0);

        applyTextStyle();
        arr.recycle();
    }

    @Override
    public void tint() {
        applyTextStyle();
    }
}
