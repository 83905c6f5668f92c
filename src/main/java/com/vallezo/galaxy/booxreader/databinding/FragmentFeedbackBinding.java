/*
 * Holds typed references to the feedback screen's views from the fragment_feedback layout,
 * together with a bindable FeedbackViewModel slot. Every static inflate and bind factory ends in
 * the library's inflateInternal or bind with that layout id and casts the result, so the object
 * returned is a concrete subclass that implements setViewModel and applies model state to these
 * views. Every field here is a plain view; none is a nested include binding. Callers inflate or
 * bind first and then set the view model.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintEditText;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.FeedbackViewModel;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TintTextView backButton;

  @NonNull
  public final TintEditText edtEmail;

  @NonNull
  public final TintEditText edtMemo;

  @NonNull
  public final TintImageView icAddPicture;

  @NonNull
  public final TintRecycleView rvPicture;

  @NonNull
  public final TintRecycleView rvType;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final MediumTextView titleText;

  @NonNull
  public final TintTextView tvEmail;

  @NonNull
  public final TintTextView tvSubmit;

  @NonNull
  public final TintView viewLine;

  /**
   * Backing field for getViewModel; it is protected so that the subclass implementing setViewModel
   * can assign it, and assigning it directly schedules no rebind.
   */
  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * Each view is stored exactly as passed, and _localFieldCount is forwarded to size the parent's
   * table of observed fields.
   */
  public FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintTextView backButton, TintEditText edtEmail, TintEditText edtMemo,
      TintImageView icAddPicture, TintRecycleView rvPicture, TintRecycleView rvType,
      FrameLayout titleBar, MediumTextView titleText, TintTextView tvEmail, TintTextView tvSubmit,
      TintView viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.edtEmail = edtEmail;
    this.edtMemo = edtMemo;
    this.icAddPicture = icAddPicture;
    this.rvPicture = rvPicture;
    this.rvType = rvType;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.tvEmail = tvEmail;
    this.tvSubmit = tvSubmit;
    this.viewLine = viewLine;
  }

  /**
   * Left abstract for the layout-specific subclass; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the deprecated four-argument overload does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root is inflated detached, and the caller must add it to a container
    // itself.
    return (FragmentFeedbackBinding)inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFeedbackBinding)inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from fragment_feedback so that the library can map it to
   * this binding class.
   */
  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component can be null; the cast relies on the layout id matching this class.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
