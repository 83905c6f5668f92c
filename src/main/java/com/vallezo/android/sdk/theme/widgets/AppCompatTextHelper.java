package com.vallezo.android.sdk.theme.widgets;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Keeps the text, hint and link colour resources of a TextView, from android:textAppearance or the
 * view's own attributes, so that tint() loads them again from the current theme. 0 means none; a
 * colour set from code drops the remembered text colour resource.
 */
public class AppCompatTextHelper extends TintViewHelper<TextView> {

    @ColorRes
    public int textColorResId;
    @ColorRes
    public int textColorHintResId;
    @ColorRes
    public int textColorLinkResId;

    public AppCompatTextHelper(final TextView view, final TintManager tintManager) {
        super(view, tintManager);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintTextHelper, Math.max(defStyleAttr, 0), 0);
        int appearance = arr.getResourceId(R.styleable.TintTextHelper_android_textAppearance, 0);
        if (appearance != 0) {
            readTextAppearance(appearance);
        }
        // The view's own attributes win over its text appearance.
        textColorResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColor, textColorResId);
        textColorHintResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColorHint, textColorHintResId);
        textColorLinkResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColorLink, textColorLinkResId);
        arr.recycle();
        applyTextColors();
    }

    private void readTextAppearance(@StyleRes int appearance) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(appearance, R.styleable.TintTextHelper);
        textColorResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColor, textColorResId);
        textColorHintResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColorHint, textColorHintResId);
        textColorLinkResId = arr.getResourceId(R.styleable.TintTextHelper_android_textColorLink, textColorLinkResId);
        arr.recycle();
    }

    public final void applyTextColors() {
        mApplying = true;
        try {
            if (textColorResId != 0) {
                mView.setTextColor(mTintManager.getColorStateList(textColorResId));
            }
            if (textColorHintResId != 0) {
                mView.setHintTextColor(mTintManager.getColorStateList(textColorHintResId));
            }
            if (textColorLinkResId != 0) {
                mView.setLinkTextColor(mTintManager.getColorStateList(textColorLinkResId));
            }
        } finally {
            mApplying = false;
        }
    }

    public void setTextColorById(@ColorRes int colorResId) {
        textColorResId = colorResId;
        applyTextColors();
    }

    /**
     * Called after a text colour was set from outside.
     */
    public void onSetTextColor() {
        if (!mApplying) {
            textColorResId = 0;
        }
    }

    /**
     * Called after setTextAppearance: its colours become the remembered ones.
     */
    public void onSetTextAppearance(@StyleRes int appearance) {
        readTextAppearance(appearance);
        applyTextColors();
    }

    @Override
    public void tint() {
        applyTextColors();
    }
}
