/*
 * An AppBarLayout whose background goes through an AppCompatBackgroundHelper so it can be retinted
 * with tint(). The constructor builds the helper from the layout's attributes. In the layout
 * editor the helper stays null, and the overrides then either do nothing or use only the plain
 * AppBarLayout behavior.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.vallezo.android.sdk.theme.utils.TintManager;

public class TintAppBarLayout extends AppBarLayout implements Tintable, AppCompatBackgroundHelper.BackgroundExtensible {
    public AppCompatBackgroundHelper backgroundHelper;

    public TintAppBarLayout(Context context) {
        this(context, null);
    }

    public TintAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TintManager tintManager = TintManager.get(context);
        backgroundHelper = new AppCompatBackgroundHelper(this, tintManager);
        backgroundHelper.loadFromAttribute(attrs, 0);
    }

    /**
     * A null mode is passed, which leaves the blend mode choice to the helper.
     */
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

    /**
     * A color is drawn by super first and then reported to the helper, while setBackgroundResource
     * gives the id to the helper instead of to super.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // super sets the drawable, and the helper is then told that the background was set from
        // outside.
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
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
