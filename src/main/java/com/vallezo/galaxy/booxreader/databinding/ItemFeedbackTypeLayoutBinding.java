/*
 * Holds a typed reference to tvItem, the single text view of the item_feedback_type_layout layout,
 * obtained through static inflate or bind factories. Each factory either inflates that layout
 * resource through ViewDataBinding.inflateInternal or attaches to an already inflated view. The
 * overloads without a component argument supply DataBindingUtil's default component before
 * delegating.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemFeedbackTypeLayoutBinding extends ViewDataBinding {

 @NonNull
  public final TintTextView tvItem;

  public ItemFeedbackTypeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintTextView tvItem) {
    // _localFieldCount tells the base class how many observable slots to reserve for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
  }

  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_type_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedbackTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent returns a detached root, which the caller must add to a view
    // group itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_type_layout, null, false, component);
  }

  public static ItemFeedbackTypeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedbackTypeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_feedback_type_layout, so the returned
    // binding is of this type.
    return (ItemFeedbackTypeLayoutBinding)bind(component, view, R.layout.item_feedback_type_layout);
  }
}
