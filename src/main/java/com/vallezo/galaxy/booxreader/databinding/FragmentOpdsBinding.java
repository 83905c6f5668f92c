/*
 * Abstract data binding base for the OPDS fragment layout. It holds the seven id-bearing views as
 * final fields and offers static factories that inflate or bind the fragment_opds resource through
 * the data binding library. Each factory returns whichever concrete subclass the library builds
 * for that layout.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentOpdsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView customRecycler;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintLinearLayout layoutAddOPDS1;

  @NonNull
  public final TintLinearLayout layoutAddOPDS2;

  @NonNull
  public final TintLinearLayout layoutCustomEmpty;

  @NonNull
  public final TintRecycleView recommendRecycler;

  @NonNull
  public final TintTextView tvCustomTitle;

  /**
   * Called only by a subclass, with views already found in the inflated tree; _localFieldCount is
   * the number of observable fields the subclass watches.
   */
  public FragmentOpdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView customRecycler, TintImageView ivBack, TintLinearLayout layoutAddOPDS1,
      TintLinearLayout layoutAddOPDS2, TintLinearLayout layoutCustomEmpty,
      TintRecycleView recommendRecycler, TintTextView tvCustomTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customRecycler = customRecycler;
    this.ivBack = ivBack;
    this.layoutAddOPDS1 = layoutAddOPDS1;
    this.layoutAddOPDS2 = layoutAddOPDS2;
    this.layoutCustomEmpty = layoutCustomEmpty;
    this.recommendRecycler = recommendRecycler;
    this.tvCustomTitle = tvCustomTitle;
  }

  @NonNull
  public static FragmentOpdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOpdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_opds under root, attaching it only when attachToRoot is
    // true, and returns the binding built for it.
    return ViewDataBinding.<FragmentOpdsBinding>inflateInternal(inflater, R.layout.fragment_opds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOpdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, parent layout params are not applied.
    return ViewDataBinding.<FragmentOpdsBinding>inflateInternal(inflater, R.layout.fragment_opds, null, false, component);
  }

  public static FragmentOpdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOpdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from fragment_opds; the cast expects the binding made for
    // that layout.
    return (FragmentOpdsBinding)bind(component, view, R.layout.fragment_opds);
  }
}
