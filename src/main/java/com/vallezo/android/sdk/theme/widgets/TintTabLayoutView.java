/*
 * Attaches one helper to a tab layout after construction and forwards tint() to it; in the layout
 * editor no helper is made, so tint() does nothing.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.sdk.theme.utils.TintManager;

/**
 * Material TabLayout whose tab colours (text, indicator, ripple, icon) are reloaded from the theme
 * on tint().
 */
public class TintTabLayoutView extends TabLayout implements Tintable {

    public AppCompatTabLayoutViewHelper tabLayoutHelper;

    public TintTabLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public TintTabLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The two-argument super keeps TabLayout's own default style, while the helper is given 0
        // as defStyleAttr.
        super(context, attrs);
        initHelper(attrs, 0);
    }

    public TintTabLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs, defStyleAttr);
    }

    /**
     * Final, so a subclass cannot replace what both constructors call.
     */
    public final void initHelper(AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }
        // The helper reads its attributes right after it is created, against the same attrs that
        // super used.
        tabLayoutHelper = new AppCompatTabLayoutViewHelper(this, TintManager.get(getContext()));
        tabLayoutHelper.loadFromAttribute(attrs, defStyleAttr);
    }

    @Override
    public void tint() {
        if (tabLayoutHelper != null) {
            tabLayoutHelper.tint();
        }
    }
}
