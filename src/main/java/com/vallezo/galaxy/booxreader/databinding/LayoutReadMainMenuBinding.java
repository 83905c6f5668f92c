/*
 * Holds typed references to every panel of the reader's main menu layout (progress, fixed and
 * reflow styles, font choice, night mode, settings, table of contents, text-to-speech, auto
 * reading and a nested bottom-menu binding), filled in once by a concrete subclass's constructor.
 * Each static factory reduces to either ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.layout_read_main_menu. The data-binding library maps that layout id to the
 * concrete subclass that builds the instance. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so all four inflate paths and both bind paths share one
 * code path per operation.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderAutoReading;
import com.vallezo.galaxy.booxreader.read.view.ReaderDocMoreMenuLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderFixedStyleLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderFontChooseLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderMoreSettingLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderNightModeLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderProgressLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderReflowStyleLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderReflowStyleMoreLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTocLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsLayout;

/**
 * Abstract, so instances come only from the library's layout-id mapping or from a subclass; the
 * fields are final and are set exactly once, in the constructor.
 */
public abstract class LayoutReadMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final ReaderAutoReading layoutAutoReading;

  /**
   * Not a View but the binding of the included bottom-menu layout, so its own children are reached
   * through this object's fields.
   */
  @NonNull
  public final LayoutReadBottomMenuBinding layoutBottomMenu;

  @NonNull
  public final ReaderDocMoreMenuLayout layoutDocMoreMenu;

  @NonNull
  public final ReaderFixedStyleLayout layoutFixedStyle;

  @NonNull
  public final ReaderFontChooseLayout layoutFontChoose;

  @NonNull
  public final ReaderMoreSettingLayout layoutMoreSetting;

  /**
   * Stored as TintView, so this navigation-bar slot is a plain themed view rather than one of the
   * reader panel classes.
   */
  @NonNull
  public final TintView layoutNavigationBar;

  @NonNull
  public final ReaderNightModeLayout layoutNightMode;

  @NonNull
  public final ReaderProgressLayout layoutProgress;

  @NonNull
  public final ReaderReflowStyleLayout layoutReflowStyle;

  @NonNull
  public final ReaderReflowStyleMoreLayout layoutReflowStyleMore;

  @NonNull
  public final ReaderTocLayout layoutToc;

  @NonNull
  public final ReaderTtsLayout layoutTts;

  @NonNull
  public final View vContainerPlace;

  @NonNull
  public final TintView vDivider;

  @NonNull
  public final View vEmptyContent;

  /**
   * Receives each view already cast by the subclass, in this parameter order; _localFieldCount
   * tells the base class how many observable fields it must track for change notifications.
   */
  public LayoutReadMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReaderAutoReading layoutAutoReading, LayoutReadBottomMenuBinding layoutBottomMenu,
      ReaderDocMoreMenuLayout layoutDocMoreMenu, ReaderFixedStyleLayout layoutFixedStyle,
      ReaderFontChooseLayout layoutFontChoose, ReaderMoreSettingLayout layoutMoreSetting,
      TintView layoutNavigationBar, ReaderNightModeLayout layoutNightMode,
      ReaderProgressLayout layoutProgress, ReaderReflowStyleLayout layoutReflowStyle,
      ReaderReflowStyleMoreLayout layoutReflowStyleMore, ReaderTocLayout layoutToc,
      ReaderTtsLayout layoutTts, View vContainerPlace, TintView vDivider, View vEmptyContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAutoReading = layoutAutoReading;
    this.layoutBottomMenu = layoutBottomMenu;
    this.layoutDocMoreMenu = layoutDocMoreMenu;
    this.layoutFixedStyle = layoutFixedStyle;
    this.layoutFontChoose = layoutFontChoose;
    this.layoutMoreSetting = layoutMoreSetting;
    this.layoutNavigationBar = layoutNavigationBar;
    this.layoutNightMode = layoutNightMode;
    this.layoutProgress = layoutProgress;
    this.layoutReflowStyle = layoutReflowStyle;
    this.layoutReflowStyleMore = layoutReflowStyleMore;
    this.layoutToc = layoutToc;
    this.layoutTts = layoutTts;
    this.vContainerPlace = vContainerPlace;
    this.vDivider = vDivider;
    this.vEmptyContent = vEmptyContent;
  }

  @NonNull
  public static LayoutReadMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout_ attributes have no parent to produce
    // LayoutParams from until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutReadMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component, which keeps the deprecated
    // overload as the single point that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutReadMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // LayoutParams for the returned view.
    return ViewDataBinding.<LayoutReadMainMenuBinding>inflateInternal(inflater, R.layout.layout_read_main_menu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutReadMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument inflate, so the result is
    // detached.
    return ViewDataBinding.<LayoutReadMainMenuBinding>inflateInternal(inflater, R.layout.layout_read_main_menu, null, false, component);
  }

  public static LayoutReadMainMenuBinding bind(@NonNull View view) {
    // Binds an existing view tree that must come from layout_read_main_menu; the default component
    // is supplied here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReadMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the cast narrows it; the layout
    // id selects which binding class is created for the view.
    return (LayoutReadMainMenuBinding)bind(component, view, R.layout.layout_read_main_menu);
  }
}
