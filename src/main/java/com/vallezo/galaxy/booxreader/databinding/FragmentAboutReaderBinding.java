/*
 * Holds typed references to the eight required child views of the fragment_about_reader layout;
 * one of them is an included layout, exposed through its own binding. The inflate overloads create
 * the layout and pass the root to bind. bind looks up every child by id in a fixed order and
 * constructs the instance only when all of them are present. A missing view stops the lookup with
 * a NullPointerException that carries the resource name of the first id not found. getRoot returns
 * the outer TintConstraintLayout that bind received.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRelativeLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public final class FragmentAboutReaderBinding implements ViewBinding {
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivBooxReader;

  /**
   * This is not a raw view: the included subtree is wrapped in IncludeIcpContainerBinding, and its
   * children are reached through that binding's fields.
   */
  @NonNull
  public final IncludeIcpContainerBinding layoutIcpContainer;

  @NonNull
  public final TintRelativeLayout layoutIndicator;

  @NonNull
  public final TintView line;

  @NonNull
  public final TintLinearLayout llBottomInfo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TintTextView tvVersion;

  public FragmentAboutReaderBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivBack, @NonNull TintImageView ivBooxReader,
      @NonNull IncludeIcpContainerBinding layoutIcpContainer,
      @NonNull TintRelativeLayout layoutIndicator, @NonNull TintView line,
      @NonNull TintLinearLayout llBottomInfo, @NonNull RecyclerView recycler,
      @NonNull TintTextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBooxReader = ivBooxReader;
    this.layoutIcpContainer = layoutIcpContainer;
    this.layoutIndicator = layoutIndicator;
    this.line = line;
    this.llBottomInfo = llBottomInfo;
    this.recycler = recycler;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the result is detached, and its root layout
    // attributes have no container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the layout root rather than the
    // parent. Attaching happens below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_about_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutReaderBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it names the view that was missing.
    // This order decides which id is reported when several views are absent.
    missingId: {
      id = R.id.iv_back;
      TintImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBooxReader;
      TintImageView ivBooxReader = ViewBindings.findChildViewById(rootView, id);
      if (ivBooxReader == null) {
        break missingId;
      }

      id = R.id.layout_icp_container;
      View layoutIcpContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcpContainer == null) {
        break missingId;
      }
      // The included layout's root is first found as a plain View, so its absence is reported
      // under this layout's id. Only after that is it wrapped in its own binding.
      IncludeIcpContainerBinding binding_layoutIcpContainer = IncludeIcpContainerBinding.bind(layoutIcpContainer);

      id = R.id.layout_indicator;
      TintRelativeLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.line;
      TintView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llBottomInfo;
      TintLinearLayout llBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBottomInfo == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TintTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentAboutReaderBinding((TintConstraintLayout) rootView, ivBack, ivBooxReader,
          binding_layoutIcpContainer, layoutIndicator, line, llBottomInfo, recycler, tvVersion);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
