package com.vallezo.android.sdk.theme.widgets;

/**
 * A view that can re-apply its themed colours and drawables. ThemeUtils.refreshView calls tint()
 * on every Tintable in a view tree after the theme changes.
 */
public interface Tintable {
    void tint();
}
