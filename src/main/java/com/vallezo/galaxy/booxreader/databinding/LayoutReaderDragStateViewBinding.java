/*
 * Declares the typed handle for the reader's drag-state layout under the data binding library,
 * exposing four child views as public fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and both bind overloads go
 * through the library's bind. The library resolves the concrete subclass that maps the views and
 * fills these fields. The overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

/**
 * Abstract because the concrete subclass, created by the library for this layout, supplies the
 * field mapping and the rebind logic.
 */
public abstract class LayoutReaderDragStateViewBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivBookmarkState;

  @NonNull
  public final TintImageView ivBookmarkTip;

  @NonNull
  public final LinearLayout llBookmarkTip;

  @NonNull
  public final TintTextView tvBookmarkTip;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the subclass passes 0.
   */
  public LayoutReaderDragStateViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivBookmarkState, TintImageView ivBookmarkTip, LinearLayout llBookmarkTip,
      TintTextView tvBookmarkTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBookmarkState = ivBookmarkState;
    this.ivBookmarkTip = ivBookmarkTip;
    this.llBookmarkTip = llBookmarkTip;
    this.tvBookmarkTip = tvBookmarkTip;
  }

  @NonNull
  public static LayoutReaderDragStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal through the component overload below with a null parent and no
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutReaderDragStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutReaderDragStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the library returns the binding class registered for this layout id.
    return (LayoutReaderDragStateViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reader_drag_state_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutReaderDragStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutReaderDragStateViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_reader_drag_state_view, null, false, component);
  }

  public static LayoutReaderDragStateViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutReaderDragStateViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library resolves for this view and layout id, typed as this abstract
    // class.
    return (LayoutReaderDragStateViewBinding)bind(component, view, R.layout.layout_reader_drag_state_view);
  }
}
