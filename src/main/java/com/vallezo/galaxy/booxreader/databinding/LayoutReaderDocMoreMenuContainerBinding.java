/*
 * Binds the reader's more-menu container layout to typed fields so callers can reach its views
 * without repeated lookups. The static inflate overloads build the view tree and hand it to bind,
 * and bind is the only path in this file that checks the views and calls the constructor. bind
 * looks up sixteen child views by id in a fixed order and fails fast on the first one absent. The
 * resulting binding exposes the tree's root through getRoot and each child through a final public
 * field.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TinNestedScrollView;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

/**
 * Holds view references only, with no data or observers, so once built an instance never changes.
 */
public final class LayoutReaderDocMoreMenuContainerBinding implements ViewBinding {
  @NonNull
  public final TintLinearLayout rootView;

  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final TintImageView ivBookmark;

  @NonNull
  public final TintImageView ivInfo;

  @NonNull
  public final TintImageView ivShare;

  @NonNull
  public final BookCoverWithThicknessView ivThumb;

  @NonNull
  public final TinNestedScrollView nestedScrollView;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TintTextView tvBookName;

  @NonNull
  public final TintTextView tvBookmark;

  @NonNull
  public final TintTextView tvInfo;

  @NonNull
  public final TintTextView tvShare;

  @NonNull
  public final View vBottom;

  @NonNull
  public final TintView vContent;

  @NonNull
  public final TintView vPlaceholder;

  @NonNull
  public final TintView vTop;

  @NonNull
  public final TintView vTopLine;

  /**
   * Stores the views it is given as they are, with no checks of its own; bind is what guarantees
   * each one is present and non-null.
   */
  public LayoutReaderDocMoreMenuContainerBinding(@NonNull TintLinearLayout rootView,
      @NonNull DialogDragFrameLayout dragLayout, @NonNull TintImageView ivBookmark,
      @NonNull TintImageView ivInfo, @NonNull TintImageView ivShare,
      @NonNull BookCoverWithThicknessView ivThumb, @NonNull TinNestedScrollView nestedScrollView,
      @NonNull TintTextView tvAuthor, @NonNull TintTextView tvBookName,
      @NonNull TintTextView tvBookmark, @NonNull TintTextView tvInfo, @NonNull TintTextView tvShare,
      @NonNull View vBottom, @NonNull TintView vContent, @NonNull TintView vPlaceholder,
      @NonNull TintView vTop, @NonNull TintView vTopLine) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.ivBookmark = ivBookmark;
    this.ivInfo = ivInfo;
    this.ivShare = ivShare;
    this.ivThumb = ivThumb;
    this.nestedScrollView = nestedScrollView;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvBookmark = tvBookmark;
    this.tvInfo = tvInfo;
    this.tvShare = tvShare;
    this.vBottom = vBottom;
    this.vContent = vContent;
    this.vPlaceholder = vPlaceholder;
    this.vTop = vTop;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public TintLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderDocMoreMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderDocMoreMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view by hand, so root is always the
    // layout's own top view rather than the parent; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_reader_doc_more_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even a freshly inflated tree goes through bind, so a layout missing any expected id fails
    // here in the same way as an externally supplied view.
    return bind(root);
  }

  @NonNull
  public static LayoutReaderDocMoreMenuContainerBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the return inside is
    // reached only when all sixteen views are found.
    missingId: {
      id = R.id.dragLayout;
      // findChildViewById searches beneath rootView, so a matching id on rootView itself does not
      // count.
      DialogDragFrameLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      TintImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      TintImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivShare;
      TintImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      BookCoverWithThicknessView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      TinNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TintTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TintTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      TintTextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TintTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TintTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vContent;
      TintView vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      id = R.id.vPlaceholder;
      TintView vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      id = R.id.vTop;
      TintView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      TintView vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // The cast requires the passed root to be a TintLinearLayout; any other root type throws
      // ClassCastException here, after all children have been found.
      return new LayoutReaderDocMoreMenuContainerBinding((TintLinearLayout) rootView, dragLayout,
          ivBookmark, ivInfo, ivShare, ivThumb, nestedScrollView, tvAuthor, tvBookName, tvBookmark,
          tvInfo, tvShare, vBottom, vContent, vPlaceholder, vTop, vTopLine);
    }
    // Turns the remembered id into its full resource name. For example, if ivInfo is absent, id
    // equals R.id.ivInfo and the message ends in the package-qualified name ending ":id/ivInfo";
    // when several views are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
