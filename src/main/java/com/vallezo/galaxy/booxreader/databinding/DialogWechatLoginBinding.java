/*
 * Holds typed references to the eight views of the dialog_wechat_login layout: back and app-login
 * buttons, a title, a ShapeableImageView, three text views and a custom webLoadWidget. It has no
 * bindable variables. The static inflate and bind factories delegate to ViewDataBinding with that
 * layout id, and the subclass supplies the resolved views to the constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadWebWidget;

public abstract class DialogWechatLoginBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView btnAppLogin;

  @NonNull
  public final TintImageView btnBack;

  @NonNull
  public final ShapeableImageView ivQr;

  @NonNull
  public final TintTextView textView;

  @NonNull
  public final TintTextView textView13;

  @NonNull
  public final TintTextView textView3;

  @NonNull
  public final TintTextView tvDialogTitle;

  @NonNull
  public final WechatLoadWebWidget webLoadWidget;

  /**
   * _localFieldCount is forwarded to the superclass; the view arguments arrive already cast by the
   * subclass, in this parameter order.
   */
  public DialogWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView btnAppLogin, TintImageView btnBack, ShapeableImageView ivQr,
      TintTextView textView, TintTextView textView13, TintTextView textView3,
      TintTextView tvDialogTitle, WechatLoadWebWidget webLoadWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAppLogin = btnAppLogin;
    this.btnBack = btnBack;
    this.ivQr = ivQr;
    this.textView = textView;
    this.textView13 = textView13;
    this.textView3 = textView3;
    this.tvDialogTitle = tvDialogTitle;
    this.webLoadWidget = webLoadWidget;
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the root's layout_* attributes are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated variant with an explicit component. The root is never attached to a parent here.
    return ViewDataBinding.<DialogWechatLoginBinding>inflateInternal(inflater, R.layout.dialog_wechat_login, null, false, component);
  }

  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the variant below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the container that receives the inflated layout.
    return ViewDataBinding.<DialogWechatLoginBinding>inflateInternal(inflater, R.layout.dialog_wechat_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWechatLoginBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWechatLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view has to be the root of this layout.
    return (DialogWechatLoginBinding)bind(component, view, R.layout.dialog_wechat_login);
  }
}
