/*
 * Declares the view handles for the security verification dialog layout (a close button, two text
 * views and a web view) and the static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with dialog_security_verification. Both bind overloads end in
 * the base bind lookup for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Callers get instances through these factories, which
 * return the concrete subclass the library builds for this layout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.galaxy.booxreader.R;

public abstract class DialogSecurityVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount tells the base class how many observable fields the layout watches. The four
   * views are final and stay fixed after construction.
   */
  public DialogSecurityVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnClose, TextView loading, TextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.loading = loading;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached tree that the caller places in a window or
    // dialog.
    return ViewDataBinding.<DialogSecurityVerificationBinding>inflateInternal(inflater, R.layout.dialog_security_verification, null, false, component);
  }

  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSecurityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSecurityVerificationBinding>inflateInternal(inflater, R.layout.dialog_security_verification, root, attachToRoot, component);
  }

  public static DialogSecurityVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSecurityVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the lookup which binding to build for the view. The cast assumes the
    // view's tree came from that layout.
    return (DialogSecurityVerificationBinding)bind(component, view, R.layout.dialog_security_verification);
  }
}
