/*
 * Holds one final reference per named view of the paged selection menu: top and bottom arrows,
 * plus a primary menu and left and right submenus that each have a shadow frame, a horizontal
 * scroll view, a container and previous/next buttons. Its static factories inflate or bind that
 * layout, and callers then read the fields directly. Every factory ends in the data binding
 * library's inflateInternal or bind with R.layout.layout_selection_menu_paged, which builds the
 * concrete subclass. Overloads without a component pass DataBindingUtil.getDefaultComponent(), so
 * the entry points differ only in how they handle the parent.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.menu.MenuHorizontalScrollView;
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout;

public abstract class LayoutSelectionMenuPagedBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView bottomArrowView;

  @NonNull
  public final ShadowLayout flPrimaryMenu;

  @NonNull
  public final ShadowLayout flSubLeftMenu;

  @NonNull
  public final ShadowLayout flSubRightMenu;

  @NonNull
  public final TintLinearLayout menuContainer;

  @NonNull
  public final MenuHorizontalScrollView primaryMenuScroll;

  @NonNull
  public final TintImageView primaryMenuScrollNext;

  @NonNull
  public final TintImageView primaryMenuScrollPrev;

  @NonNull
  public final TintLinearLayout subLeftMenuContainer;

  @NonNull
  public final MenuHorizontalScrollView subLeftMenuScroll;

  @NonNull
  public final TintImageView subLeftMenuScrollNext;

  @NonNull
  public final TintImageView subLeftMenuScrollPrev;

  @NonNull
  public final TintLinearLayout subRightMenuContainer;

  @NonNull
  public final MenuHorizontalScrollView subRightMenuScroll;

  @NonNull
  public final TintImageView subRightMenuScrollNext;

  @NonNull
  public final TintImageView subRightMenuScrollPrev;

  @NonNull
  public final TintImageView topArrowView;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Stores the views in the order the subclass passes them, while the first three arguments go
   * straight to ViewDataBinding. The argument order must match the subclass call: prev and next
   * buttons share TintImageView, so a swapped pair would still compile but put each button in the
   * other's field.
   */
  public LayoutSelectionMenuPagedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView bottomArrowView, ShadowLayout flPrimaryMenu, ShadowLayout flSubLeftMenu,
      ShadowLayout flSubRightMenu, TintLinearLayout menuContainer,
      MenuHorizontalScrollView primaryMenuScroll, TintImageView primaryMenuScrollNext,
      TintImageView primaryMenuScrollPrev, TintLinearLayout subLeftMenuContainer,
      MenuHorizontalScrollView subLeftMenuScroll, TintImageView subLeftMenuScrollNext,
      TintImageView subLeftMenuScrollPrev, TintLinearLayout subRightMenuContainer,
      MenuHorizontalScrollView subRightMenuScroll, TintImageView subRightMenuScrollNext,
      TintImageView subRightMenuScrollPrev, TintImageView topArrowView,
      ConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArrowView = bottomArrowView;
    this.flPrimaryMenu = flPrimaryMenu;
    this.flSubLeftMenu = flSubLeftMenu;
    this.flSubRightMenu = flSubRightMenu;
    this.menuContainer = menuContainer;
    this.primaryMenuScroll = primaryMenuScroll;
    this.primaryMenuScrollNext = primaryMenuScrollNext;
    this.primaryMenuScrollPrev = primaryMenuScrollPrev;
    this.subLeftMenuContainer = subLeftMenuContainer;
    this.subLeftMenuScroll = subLeftMenuScroll;
    this.subLeftMenuScrollNext = subLeftMenuScrollNext;
    this.subLeftMenuScrollPrev = subLeftMenuScrollPrev;
    this.subRightMenuContainer = subRightMenuContainer;
    this.subRightMenuScroll = subRightMenuScroll;
    this.subRightMenuScrollNext = subRightMenuScrollNext;
    this.subRightMenuScrollPrev = subRightMenuScrollPrev;
    this.topArrowView = topArrowView;
    this.wrapper = wrapper;
  }

  @NonNull
  public static LayoutSelectionMenuPagedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSelectionMenuPagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and fills in the default component; the parent
    // supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectionMenuPagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to inflateInternal, which inflates the layout and builds the binding
    // object for it.
    return ViewDataBinding.<LayoutSelectionMenuPagedBinding>inflateInternal(inflater, R.layout.layout_selection_menu_paged, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutSelectionMenuPagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the root gets
    // no layout params from a parent.
    return ViewDataBinding.<LayoutSelectionMenuPagedBinding>inflateInternal(inflater, R.layout.layout_selection_menu_paged, null, false, component);
  }

  public static LayoutSelectionMenuPagedBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one, again with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectionMenuPagedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The explicit cast narrows the base type returned by ViewDataBinding.bind; the view must come
    // from layout_selection_menu_paged.
    return (LayoutSelectionMenuPagedBinding)bind(component, view, R.layout.layout_selection_menu_paged);
  }
}
