/*
 * Wraps the text processor dialog's inflated layout so callers reach its named views without
 * repeated lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order and wraps the included loading view in its own
 * DialogLoadingBinding. It builds the binding only when every lookup succeeds. The first absent id
 * stops the search and becomes a NullPointerException naming that resource, so a layout edit that
 * drops or renames an id fails at bind time. Nothing here observes data, and the fields stay fixed
 * once constructed.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.MaxSizeLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintCheckBox;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;

public final class DialogTextProcessorBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout root;

  @NonNull
  public final TintCheckBox checkbox;

  @NonNull
  public final TintImageView imageClose;

  @NonNull
  public final TintLinearLayout layoutCheck;

  @NonNull
  public final MaxSizeLinearLayout layoutContainer;

  @NonNull
  public final TintFrameLayout layoutContent;

  @NonNull
  public final TintLinearLayout layoutController;

  @NonNull
  public final TintLinearLayout layoutEmpty;

  /**
   * The included loading layout is held as its own binding, so its children are reached through
   * this object rather than directly.
   */
  @NonNull
  public final DialogLoadingBinding layoutLoading;

  @NonNull
  public final TintRecycleView recyclerProcessInfo;

  @NonNull
  public final TintLinearLayout scrollLayout;

  @NonNull
  public final TinNestedScrollView scrollView;

  @NonNull
  public final TintTextView tvConfirm;

  @NonNull
  public final TintTextView tvEmpty;

  @NonNull
  public final TintTextView tvTextProcessorRecommend;

  @NonNull
  public final TintTextView tvTextProcessorRecommend2;

  /**
   * Fields are assigned with no checks; bind is the path that confirms each view exists before
   * calling this.
   */
  public DialogTextProcessorBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintCheckBox checkbox, @NonNull TintImageView imageClose,
      @NonNull TintLinearLayout layoutCheck, @NonNull MaxSizeLinearLayout layoutContainer,
      @NonNull TintFrameLayout layoutContent, @NonNull TintLinearLayout layoutController,
      @NonNull TintLinearLayout layoutEmpty, @NonNull DialogLoadingBinding layoutLoading,
      @NonNull TintRecycleView recyclerProcessInfo, @NonNull TintLinearLayout scrollLayout,
      @NonNull TinNestedScrollView scrollView, @NonNull TintTextView tvConfirm,
      @NonNull TintTextView tvEmpty, @NonNull TintTextView tvTextProcessorRecommend,
      @NonNull TintTextView tvTextProcessorRecommend2) {
    this.root = rootView;
    this.checkbox = checkbox;
    this.imageClose = imageClose;
    this.layoutCheck = layoutCheck;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.layoutController = layoutController;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoading = layoutLoading;
    this.recyclerProcessInfo = recyclerProcessInfo;
    this.scrollLayout = scrollLayout;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.tvTextProcessorRecommend = tvTextProcessorRecommend;
    this.tvTextProcessorRecommend2 = tvTextProcessorRecommend2;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTextProcessorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextProcessorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added manually, so the returned view is always
    // the layout root and bind can cast it. The parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_text_processor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextProcessorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out while id still holds the id that failed,
    // so one error path serves every view.
    missingId: {
      // id is overwritten before each lookup so that it always names the view currently being
      // searched for.
      id = R.id.checkbox;
      TintCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageClose;
      TintImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layoutCheck;
      TintLinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      MaxSizeLinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      TintFrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutController;
      TintLinearLayout layoutController = ViewBindings.findChildViewById(rootView, id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      TintLinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      // Found as a plain View because it is the root of an included layout, whose binding is built
      // next.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The included root is wrapped in its own binding type before the remaining lookups
      // continue.
      DialogLoadingBinding binding_layoutLoading = DialogLoadingBinding.bind(layoutLoading);

      id = R.id.recyclerProcessInfo;
      TintRecycleView recyclerProcessInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProcessInfo == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      TintLinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      TinNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TintTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TintTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTextProcessorRecommend;
      TintTextView tvTextProcessorRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvTextProcessorRecommend == null) {
        break missingId;
      }

      id = R.id.tvTextProcessorRecommend2;
      TintTextView tvTextProcessorRecommend2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextProcessorRecommend2 == null) {
        break missingId;
      }

      // Reached only after every lookup has found its view; the cast requires the layout's root
      // element to be a TintConstraintLayout.
      return new DialogTextProcessorBinding((TintConstraintLayout) rootView, checkbox, imageClose,
          layoutCheck, layoutContainer, layoutContent, layoutController, layoutEmpty,
          binding_layoutLoading, recyclerProcessInfo, scrollLayout, scrollView, tvConfirm, tvEmpty,
          tvTextProcessorRecommend, tvTextProcessorRecommend2);
    }
    // Reached only through break. getResourceName turns the numeric id into its package:type/name
    // form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
