/*
 * Declares typed references to the views of fragment_log_off_agreement, one bindable view-model
 * slot, and the static inflate and bind entry points for that layout. Each entry point either
 * takes a component or fills in DataBindingUtil's default, and then calls
 * ViewDataBinding.inflateInternal or bind with this layout's id. The subclass supplies the views
 * through the constructor and implements setViewModel. getViewModel reads back whatever the
 * subclass stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.AccountCenterViewModel;

public abstract class FragmentLogOffAgreementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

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
   * Set by the subclass's setViewModel and read by getViewModel; null until a view model is set.
   */
  @Bindable
  protected AccountCenterViewModel mViewModel;

  /**
   * Fields take the views in parameter order; _localFieldCount is the number of observable fields
   * the subclass declares.
   */
  public FragmentLogOffAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, LinearLayout loadingView,
      LinearLayout offlinePlaceholderView, ConstraintLayout rootLayout, TextView tipText,
      FrameLayout titleBar, TextView titleText, OnyxWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.loadingView = loadingView;
    this.offlinePlaceholderView = offlinePlaceholderView;
    this.rootLayout = rootLayout;
    this.tipText = tipText;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  /**
   * Implementations decide what else happens on a change; the shown subclass only stores the
   * reference.
   */
  public abstract void setViewModel(@Nullable AccountCenterViewModel viewModel);

  @Nullable
  public AccountCenterViewModel getViewModel() {
    // Returns null when no view model has been set, or when null was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentLogOffAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLogOffAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned view stands alone.
    return ViewDataBinding.<FragmentLogOffAgreementBinding>inflateInternal(inflater, R.layout.fragment_log_off_agreement, null, false, component);
  }

  @NonNull
  public static FragmentLogOffAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLogOffAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view also joins root.
    return ViewDataBinding.<FragmentLogOffAgreementBinding>inflateInternal(inflater, R.layout.fragment_log_off_agreement, root, attachToRoot, component);
  }

  public static FragmentLogOffAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogOffAgreementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by this layout id; the cast assumes the view came from
    // fragment_log_off_agreement.
    return (FragmentLogOffAgreementBinding)bind(component, view, R.layout.fragment_log_off_agreement);
  }
}
