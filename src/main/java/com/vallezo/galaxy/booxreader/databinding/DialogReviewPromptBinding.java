/*
 * Plain view binding for the review prompt dialog, with no data binding or dirty tracking. inflate
 * creates the layout and always hands the root to bind, which looks up each required child by id
 * and builds the holder. A missing child stops the lookup at once and raises a
 * NullPointerException naming that view's resource.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.DynamicImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

/**
 * Final holder whose fields are fixed at construction and never change.
 */
public final class DialogReviewPromptBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TintImageView ivReviewClose;

  @NonNull
  public final DynamicImageView ivReviewPrompt;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TintLinearLayout layoutReviewIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TintTextView tvReviewLater;

  @NonNull
  public final TintTextView tvReviewSupport;

  /**
   * Takes views already found by bind; the constructor checks nothing.
   */
  public DialogReviewPromptBinding(@NonNull FrameLayout rootView,
      @NonNull TintImageView ivReviewClose, @NonNull DynamicImageView ivReviewPrompt,
      @NonNull ConstraintLayout layoutContainer, @NonNull TintLinearLayout layoutReviewIcon,
      @NonNull NestedScrollView scrollView, @NonNull TintTextView tvReviewLater,
      @NonNull TintTextView tvReviewSupport) {
    this.rootView = rootView;
    this.ivReviewClose = ivReviewClose;
    this.ivReviewPrompt = ivReviewPrompt;
    this.layoutContainer = layoutContainer;
    this.layoutReviewIcon = layoutReviewIcon;
    this.scrollView = scrollView;
    this.tvReviewLater = tvReviewLater;
    this.tvReviewSupport = tvReviewSupport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is left free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout params come from the parent while attaching stays a
    // separate step; passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_review_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the error
    // at the end.
    missingId: {
      // id is updated before each lookup so that, on failure, it still names the view that was not
      // found.
      id = R.id.ivReviewClose;
      TintImageView ivReviewClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewClose == null) {
        break missingId;
      }

      id = R.id.ivReviewPrompt;
      DynamicImageView ivReviewPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewPrompt == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutReviewIcon;
      TintLinearLayout layoutReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewIcon == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvReviewLater;
      TintTextView tvReviewLater = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewLater == null) {
        break missingId;
      }

      id = R.id.tvReviewSupport;
      TintTextView tvReviewSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSupport == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the layout's root to be a
      // FrameLayout.
      return new DialogReviewPromptBinding((FrameLayout) rootView, ivReviewClose, ivReviewPrompt,
          layoutContainer, layoutReviewIcon, scrollView, tvReviewLater, tvReviewSupport);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
