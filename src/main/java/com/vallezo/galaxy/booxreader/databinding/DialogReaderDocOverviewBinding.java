/*
 * Holds typed references to the doc overview dialog's root layout, its two image views and its
 * list, using plain view lookup with no data binding or observers. inflate builds the hierarchy
 * from R.layout.dialog_reader_doc_overview and hands it to bind. bind finds each child by id and
 * builds the instance, or throws if any child is absent.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.galaxy.booxreader.R;

public final class DialogReaderDocOverviewBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivGridType;

  @NonNull
  public final TintRecycleView rvDocOverview;

  public DialogReaderDocOverviewBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivBack, @NonNull TintImageView ivGridType,
      @NonNull TintRecycleView rvDocOverview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivGridType = ivGridType;
    this.rvDocOverview = rvDocOverview;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReaderDocOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderDocOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. The view is
    // added explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_reader_doc_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReaderDocOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // first view that was not found.
    missingId: {
      id = R.id.ivBack;
      TintImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGridType;
      TintImageView ivGridType = ViewBindings.findChildViewById(rootView, id);
      if (ivGridType == null) {
        break missingId;
      }

      id = R.id.rvDocOverview;
      TintRecycleView rvDocOverview = ViewBindings.findChildViewById(rootView, id);
      if (rvDocOverview == null) {
        break missingId;
      }

      // The root must itself be a TintConstraintLayout; any other root type fails this cast.
      return new DialogReaderDocOverviewBinding((TintConstraintLayout) rootView, ivBack, ivGridType,
          rvDocOverview);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // layout that lacks ivGridType produces a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
