/*
 * Typed holder for the single-book manager dialog layout, exposing its five id-carrying views as
 * final fields. The static inflate overloads go through ViewDataBinding.inflateInternal and the
 * bind overloads through the ViewDataBinding bind helper, each with this layout's resource id.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;

/**
 * Abstract; the concrete subclass maps the inflated views and supplies them to the constructor.
 */
public abstract class DialogRecentSingleBookManagerBinding extends ViewDataBinding {
  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final TintLinearLayout layoutRemove;

  @NonNull
  public final TintLinearLayout layoutToBookDetail;

  @NonNull
  public final TintTextView tvTitle;

  @NonNull
  public final TintView vPlaceholder;

  /**
   * The local field count is passed through to ViewDataBinding; the views are stored as given.
   */
  public DialogRecentSingleBookManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DialogDragFrameLayout dragLayout, TintLinearLayout layoutRemove,
      TintLinearLayout layoutToBookDetail, TintTextView tvTitle, TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.layoutRemove = layoutRemove;
    this.layoutToBookDetail = layoutToBookDetail;
    this.tvTitle = tvTitle;
    this.vPlaceholder = vPlaceholder;
  }

  @NonNull
  public static DialogRecentSingleBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecentSingleBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller owns adding the root to a view
    // hierarchy.
    return ViewDataBinding.<DialogRecentSingleBookManagerBinding>inflateInternal(inflater, R.layout.dialog_recent_single_book_manager, null, false, component);
  }

  @NonNull
  public static DialogRecentSingleBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as above but lets the caller choose the parent and whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecentSingleBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecentSingleBookManagerBinding>inflateInternal(inflater, R.layout.dialog_recent_single_book_manager, root, attachToRoot, component);
  }

  public static DialogRecentSingleBookManagerBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecentSingleBookManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id ties the lookup to this binding type.
    return (DialogRecentSingleBookManagerBinding)bind(component, view, R.layout.dialog_recent_single_book_manager);
  }
}
