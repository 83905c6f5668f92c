/*
 * Declares typed references to the views of fragment_html_window and the static entry points that
 * create a binding for that layout. Each inflate overload either supplies DataBindingUtil's
 * default component or takes one, and all of them end in ViewDataBinding.inflateInternal with this
 * layout. bind wraps a view that has already been inflated in the same way. A subclass fills the
 * fields through the constructor, and no bindable variable is declared.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentHtmlWindowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * This is the binding of an included layout, not a view; the included layout's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutUsercenterLoadingBinding layoutProgress;

  /**
   * This is also a nested binding for an included layout.
   */
  @NonNull
  public final LayoutLargeTimeoutBinding layoutTimeout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final OnyxWebView webView;

  /**
   * Arguments are stored in the order given. _localFieldCount tells ViewDataBinding how many
   * observable fields the subclass tracks.
   */
  public FragmentHtmlWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LayoutUsercenterLoadingBinding layoutProgress,
      LayoutLargeTimeoutBinding layoutTimeout, LinearLayout loadingLayout,
      LinearLayout progressLayout, FrameLayout titleBar, TextView titleText,
      OnyxWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.layoutProgress = layoutProgress;
    this.layoutTimeout = layoutTimeout;
    this.loadingLayout = loadingLayout;
    this.progressLayout = progressLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public static FragmentHtmlWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component is currently set on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHtmlWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached.
    return ViewDataBinding.<FragmentHtmlWindowBinding>inflateInternal(inflater, R.layout.fragment_html_window, null, false, component);
  }

  @NonNull
  public static FragmentHtmlWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component overload, but takes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHtmlWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root as well as returned inside the
    // binding.
    return ViewDataBinding.<FragmentHtmlWindowBinding>inflateInternal(inflater, R.layout.fragment_html_window, root, attachToRoot, component);
  }

  public static FragmentHtmlWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHtmlWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout id, and the cast assumes the view was inflated from
    // fragment_html_window.
    return (FragmentHtmlWindowBinding)bind(component, view, R.layout.fragment_html_window);
  }
}
