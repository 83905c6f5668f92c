/*
 * Wraps the popup_web_view layout, whose one id-bearing child is the web view held in webView.
 * Inflation goes through inflateInternal with that layout, with DataBindingUtil's default
 * component filled in when none is passed, and bind wraps a view that was already inflated from
 * it.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.webview.OnyxWebView;
import com.vallezo.galaxy.booxreader.R;

public abstract class PopupWebViewBinding extends ViewDataBinding {
  @NonNull
  public final OnyxWebView webView;

  public PopupWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OnyxWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here from the subclass's cast and, being final, never reassigned for the binding's
    // life.
    this.webView = webView;
  }

  @NonNull
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is inflated detached, with no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWebViewBinding>inflateInternal(inflater, R.layout.popup_web_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWebViewBinding>inflateInternal(inflater, R.layout.popup_web_view, null, false, component);
  }

  public static PopupWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class the view belongs to before the cast.
    return (PopupWebViewBinding)bind(component, view, R.layout.popup_web_view);
  }
}
