/*
 * Gives typed access to the reading-progress layout: inflate creates the tree from
 * R.layout.layout_read_progress and hands the root to bind, which looks up fourteen required
 * children by id and builds the holder only when all are present. If any lookup returns null, bind
 * stops there and throws a NullPointerException naming that view's resource. The constructor only
 * stores the references, and getRoot returns the root already typed as TintConstraintLayout. No
 * state is shared between instances; each call to bind produces a new holder over the same views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBarLayout;

public final class LayoutReadProgressBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id; bind casts the view it was given.
   */
  @NonNull
  public final TintConstraintLayout rootView;

  @NonNull
  public final TintImageView ivPreview;

  @NonNull
  public final TintImageView ivReaderExit;

  @NonNull
  public final TintImageView ivReaderSearch;

  @NonNull
  public final TintImageView ivReaderTopMore;

  @NonNull
  public final LinearLayout layoutChapterInfo;

  @NonNull
  public final TintLinearLayout layoutTopMenu;

  @NonNull
  public final ReaderSeekBarLayout pageProgressSeekBar;

  @NonNull
  public final TintTextView tvBookName;

  @NonNull
  public final TintTextView tvChapterName;

  @NonNull
  public final TintTextView tvPageCount;

  @NonNull
  public final TintTextView tvPaginationProgress;

  @NonNull
  public final View vEmptyPlace;

  @NonNull
  public final TintView vPlace;

  @NonNull
  public final TintView vStatusBar;

  /**
   * Stores the references without checks, so a caller that skips bind must supply non-null views
   * of the right types.
   */
  public LayoutReadProgressBinding(@NonNull TintConstraintLayout rootView,
      @NonNull TintImageView ivPreview, @NonNull TintImageView ivReaderExit,
      @NonNull TintImageView ivReaderSearch, @NonNull TintImageView ivReaderTopMore,
      @NonNull LinearLayout layoutChapterInfo, @NonNull TintLinearLayout layoutTopMenu,
      @NonNull ReaderSeekBarLayout pageProgressSeekBar, @NonNull TintTextView tvBookName,
      @NonNull TintTextView tvChapterName, @NonNull TintTextView tvPageCount,
      @NonNull TintTextView tvPaginationProgress, @NonNull View vEmptyPlace,
      @NonNull TintView vPlace, @NonNull TintView vStatusBar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivReaderExit = ivReaderExit;
    this.ivReaderSearch = ivReaderSearch;
    this.ivReaderTopMore = ivReaderTopMore;
    this.layoutChapterInfo = layoutChapterInfo;
    this.layoutTopMenu = layoutTopMenu;
    this.pageProgressSeekBar = pageProgressSeekBar;
    this.tvBookName = tvBookName;
    this.tvChapterName = tvChapterName;
    this.tvPageCount = tvPageCount;
    this.tvPaginationProgress = tvPaginationProgress;
    this.vEmptyPlace = vEmptyPlace;
    this.vPlace = vPlace;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public TintConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent the root's layout_ attributes produce no LayoutParams
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so a given parent still builds LayoutParams from the
    // root's layout_ attributes while the attachment is done explicitly below.
    View root = inflater.inflate(R.layout.layout_read_progress, parent, false);
    // attachToParent requires a non-null parent, since addView is called on it directly and would
    // throw NullPointerException otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching keeps the order fixed, but lookups only search below root, so
    // attachment does not change which views are found.
    return bind(root);
  }

  @NonNull
  public static LayoutReadProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the throw; id
    // still holds the id that failed, e.g. if ivPreview is found but ivReaderExit is not, the
    // message names R.id.ivReaderExit.
    missingId: {
      id = R.id.ivPreview;
      // Searches the descendants of rootView by id; the result is assigned to the declared type,
      // so a view of another class with this id fails with ClassCastException.
      TintImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivReaderExit;
      TintImageView ivReaderExit = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderExit == null) {
        break missingId;
      }

      id = R.id.ivReaderSearch;
      TintImageView ivReaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderSearch == null) {
        break missingId;
      }

      id = R.id.ivReaderTopMore;
      TintImageView ivReaderTopMore = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderTopMore == null) {
        break missingId;
      }

      id = R.id.layoutChapterInfo;
      LinearLayout layoutChapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChapterInfo == null) {
        break missingId;
      }

      id = R.id.layoutTopMenu;
      TintLinearLayout layoutTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMenu == null) {
        break missingId;
      }

      id = R.id.pageProgressSeekBar;
      ReaderSeekBarLayout pageProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TintTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvChapterName;
      TintTextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tvPageCount;
      TintTextView tvPageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPageCount == null) {
        break missingId;
      }

      // The resource id here and at v_place is spelled in snake case while the field is camel
      // case; renaming either id in the layout means changing these lookups to match.
      id = R.id.tv_pagination_progress;
      TintTextView tvPaginationProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvPaginationProgress == null) {
        break missingId;
      }

      id = R.id.vEmptyPlace;
      View vEmptyPlace = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyPlace == null) {
        break missingId;
      }

      id = R.id.v_place;
      TintView vPlace = ViewBindings.findChildViewById(rootView, id);
      if (vPlace == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      TintView vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, so the holder never contains a null
      // child; the cast requires rootView to be a TintConstraintLayout.
      return new LayoutReadProgressBinding((TintConstraintLayout) rootView, ivPreview, ivReaderExit,
          ivReaderSearch, ivReaderTopMore, layoutChapterInfo, layoutTopMenu, pageProgressSeekBar,
          tvBookName, tvChapterName, tvPageCount, tvPaginationProgress, vEmptyPlace, vPlace,
          vStatusBar);
    }
    // Converts the failing int id into its full resource name for the message; the id comes from
    // R, so it resolves against the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every caller either gets a complete holder or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
