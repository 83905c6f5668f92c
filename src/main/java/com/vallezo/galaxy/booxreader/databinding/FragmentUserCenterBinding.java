/*
 * Declares the binding for the user-center screen layout. It exposes a title bar, a web view,
 * loading and offline placeholder containers, a tip text and an account-setting entry as final
 * view fields. It has no bindable variables, so it only gives typed access to views, which the
 * concrete subclass passes in already cast. Instances come from inflate, which builds a new tree
 * from R.layout.fragment_user_center, or from bind, which wraps an existing tree. Each short
 * overload forwards to its deprecated twin with DataBindingUtil's default component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountSettingButton;

  @NonNull
  public final TextView accountSettingText;

  @NonNull
  public final TintImageView backButton;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout offlinePlaceholderView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final OnyxWebView webView;

  /**
   * _localFieldCount sizes the observer slot table in ViewDataBinding; the subclass passes 0
   * because nothing here is observed.
   */
  public FragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountSettingButton, TextView accountSettingText, TintImageView backButton,
      LinearLayout loadingView, LinearLayout offlinePlaceholderView, ConstraintLayout rootLayout,
      TextView tipText, FrameLayout titleBar, TextView titleText, OnyxWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSettingButton = accountSettingButton;
    this.accountSettingText = accountSettingText;
    this.backButton = backButton;
    this.loadingView = loadingView;
    this.offlinePlaceholderView = offlinePlaceholderView;
    this.rootLayout = rootLayout;
    this.tipText = tipText;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout params, and when attachToRoot is true the new tree is also added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUserCenterBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params at inflate time.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentUserCenterBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_user_center, null, false, component);
  }

  public static FragmentUserCenterBinding bind(@NonNull View view) {
    // The view must come from fragment_user_center, since that layout id decides which binding is
    // created for the tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserCenterBinding) ViewDataBinding.bind(component, view,
        R.layout.fragment_user_center);
  }
}
