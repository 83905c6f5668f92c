/*
 * Keeps a tab layout's theme-dependent colors as resource ids and pushes them onto the view.
 * loadFromAttribute fills the fields from the TintTabLayoutHelper styleable and applies them once.
 * tint() reapplies the same ids, so each color is resolved again through ThemeUtils on every call.
 * The fields are public, so a caller can change an id and then call tint() or applyTabStyle() to
 * show it.
 */
package com.vallezo.android.sdk.theme.widgets;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.vallezo.android.sdk.skin.R;
import com.vallezo.android.sdk.theme.utils.ThemeUtils;
import com.vallezo.android.sdk.theme.utils.TintManager;

public class AppCompatTabLayoutViewHelper extends TintViewHelper<TintTabLayoutView> {

    /**
     * Each resource id field uses -1 to mean "not set", which is also the getResourceId default in
     * loadFromAttribute, and applyTabStyle skips any field still at -1.
     */
    public int tabIndicatorColor = -1;
    public int tabTextSelector = -1;
    public int tabRippleColor = -1;
    public int tabIconTint = -1;
    // 1 is TabLayout's fixed mode
    public int tabMode = 1;
    public boolean tabUnboundedRipple = false;

    public AppCompatTabLayoutViewHelper(final TintTabLayoutView view,
                                        final TintManager tintManager) {
        super(view, tintManager);
    }

    /**
     * Each set id is resolved to a color or color state list at call time, so calling this again
     * after a theme change picks up the new values. The final setUnboundedRipple call uses
     * tabUnboundedRipple, so that field decides the flag even when a ripple color was set just
     * before.
     */
    public final void applyTabStyle() {
        if (tabTextSelector != -1) {
            ColorStateList textColor = ThemeUtils.getThemeColorStateList(mView.getContext(), tabTextSelector);
            mView.setTabTextColors(textColor);
        }
        if (tabIndicatorColor != -1) {
            int targetIndicator = ThemeUtils.getColorById(tabIndicatorColor);
            mView.setSelectedTabIndicatorColor(targetIndicator);
        }

        if (tabRippleColor != -1) {
            ColorStateList rippleColor = ThemeUtils.getThemeColorStateList(mView.getContext(), tabRippleColor);
            mView.setTabRippleColor(rippleColor);
            mView.setUnboundedRipple(true);
        }
        if (tabIconTint != -1) {
            ColorStateList tabTintColor = ThemeUtils.getThemeColorStateList(mView.getContext(), tabIconTint);
            mView.setTabIconTint(tabTintColor);
        }
        if (tabMode != -1) {
            mView.setTabMode(tabMode);
        }
        mView.setUnboundedRipple(tabUnboundedRipple);
    }

    @Override
    public void loadFromAttribute(final AttributeSet attrs, final int defStyleAttr) {
        TypedArray arr = mView.getContext().obtainStyledAttributes(attrs,
                R.styleable.TintTabLayoutHelper);
        tabIndicatorColor = arr.getResourceId(R.styleable.TintTabLayoutHelper_tabIndicatorColor, -1);
        tabTextSelector = arr.getResourceId(R.styleable.TintTabLayoutHelper_tabTextSelector, -1);
        tabRippleColor = arr.getResourceId(R.styleable.TintTabLayoutHelper_rippleColorRes, -1);
        tabIconTint = arr.getResourceId(R.styleable.TintTabLayoutHelper_tabIconTint, -1);
        tabMode = arr.getInt(R.styleable.TintTabLayoutHelper_tabMode, 1);
        tabUnboundedRipple = arr.getBoolean(R.styleable.TintTabLayoutHelper_tabUnboundedRipple, false);
        // The values are already copied into fields, so the TypedArray can be recycled afterwards
        // and must not be read once it is.
        applyTabStyle();
        arr.recycle();
    }

    @Override
    public void tint() {
        applyTabStyle();
    }
}
