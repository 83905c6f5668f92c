/*
 * Keeps the drawable resource id for an AutoCompleteTextView's drop-down background and sets it on
 * the view, both when it is loaded from XML and on each tint() call.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import androidx.annotation.DrawableRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

public class AutoCompleteTextViewHelper extends TintViewHelper<AutoCompleteTextView> {

    /**
     * -1 means there is no popup background, and applyDropDownBackground then leaves the view's
     * drop-down as it is.
     */
    public int popupBackground = -1;

    public AutoCompleteTextViewHelper(final AutoCompleteTextView view, final TintManager tintManager) {
        super(view, tintManager);
    }

    public final void applyDropDownBackground() {
        if (popupBackground != -1) {
            mView.setDropDownBackgroundDrawable(ThemeUtils.getThemeDrawable(popupBackground));
        }
    }

    /**
     * The id is stored before it is applied, so later tint() calls keep using it.
     */
    public void setPopupBackground(@DrawableRes int popupBackground) {
        this.popupBackground = popupBackground;
        applyDropDownBackground();
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        // Passing defStyleAttr lets a default style supply android:popupBackground when the layout
        // itself does not set it.
        TypedArray arr = mView.getContext().obtainStyledAttributes(
                attrs,
                R.styleable.AutoCompleteTextViewHelper,
                defStyleAttr,
                0);
        popupBackground = arr.getResourceId(R.styleable.AutoCompleteTextViewHelper_android_popupBackground, -1);
        applyDropDownBackground();
        arr.recycle();
    }

    @Override
    public void tint() {
        applyDropDownBackground();
    }
}
