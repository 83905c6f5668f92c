/*
 * Gives typed access to the auto-reading container: inflate builds the tree from
 * R.layout.layout_reader_auto_reading_container and passes its root to bind. bind resolves eleven
 * required children by id, stopping at the first absent one and throwing a NullPointerException
 * that names its resource. Only when every lookup succeeds does it call the constructor, which
 * just stores the references, with the root cast to RelativeLayout. getRoot hands back that root
 * for adding to a window or parent.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.view.ReaderSeekBar;

public final class LayoutReaderAutoReadingContainerBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast rather than searched for, so it must already be a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final LinearLayout llAutoReading;

  /**
   * Despite the ll prefix this is a TintConstraintLayout; the lookup below uses the same type, so
   * the layout must declare it as one.
   */
  @NonNull
  public final TintConstraintLayout llAutoReadingMenu;

  @NonNull
  public final ReaderSeekBar seekbar;

  @NonNull
  public final TintTextView tvFast;

  @NonNull
  public final TintTextView tvPlayingContent;

  @NonNull
  public final TintTextView tvReduce;

  @NonNull
  public final TintTextView tvTurnOff;

  @NonNull
  public final TintView vBottomPlace;

  @NonNull
  public final View vPlace;

  @NonNull
  public final TintView vTopPlace;

  /**
   * Plain assignment with no validation; outside bind, non-null arguments of these exact types are
   * up to the caller.
   */
  public LayoutReaderAutoReadingContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull TintImageView ivClose, @NonNull LinearLayout llAutoReading,
      @NonNull TintConstraintLayout llAutoReadingMenu, @NonNull ReaderSeekBar seekbar,
      @NonNull TintTextView tvFast, @NonNull TintTextView tvPlayingContent,
      @NonNull TintTextView tvReduce, @NonNull TintTextView tvTurnOff,
      @NonNull TintView vBottomPlace, @NonNull View vPlace, @NonNull TintView vTopPlace) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAutoReading = llAutoReading;
    this.llAutoReadingMenu = llAutoReadingMenu;
    this.seekbar = seekbar;
    this.tvFast = tvFast;
    this.tvPlayingContent = tvPlayingContent;
    this.tvReduce = tvReduce;
    this.tvTurnOff = tvTurnOff;
    this.vBottomPlace = vBottomPlace;
    this.vPlace = vPlace;
    this.vTopPlace = vTopPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderAutoReadingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderAutoReadingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even with a parent, which lets the parent supply LayoutParams
    // while addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_reader_auto_reading_container, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException, so callers must
    // pair them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReaderAutoReadingContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left at the failing
    // view's id, e.g. a missing seekbar leaves id equal to R.id.seekbar.
    missingId: {
      id = R.id.ivClose;
      // Looks among the root's descendants only; a view with this id but another class raises
      // ClassCastException at this assignment.
      TintImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAutoReading;
      LinearLayout llAutoReading = ViewBindings.findChildViewById(rootView, id);
      if (llAutoReading == null) {
        break missingId;
      }

      id = R.id.llAutoReadingMenu;
      TintConstraintLayout llAutoReadingMenu = ViewBindings.findChildViewById(rootView, id);
      if (llAutoReadingMenu == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ReaderSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvFast;
      TintTextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tvPlayingContent;
      TintTextView tvPlayingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayingContent == null) {
        break missingId;
      }

      id = R.id.tvReduce;
      TintTextView tvReduce = ViewBindings.findChildViewById(rootView, id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tvTurnOff;
      TintTextView tvTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOff == null) {
        break missingId;
      }

      // This id and v_top_place are snake case while vPlace is camel case; each lookup must use
      // the id exactly as the layout declares it.
      id = R.id.v_bottom_place;
      TintView vBottomPlace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPlace == null) {
        break missingId;
      }

      id = R.id.vPlace;
      View vPlace = ViewBindings.findChildViewById(rootView, id);
      if (vPlace == null) {
        break missingId;
      }

      id = R.id.v_top_place;
      TintView vTopPlace = ViewBindings.findChildViewById(rootView, id);
      if (vTopPlace == null) {
        break missingId;
      }

      // All eleven children are known non-null at this point, so the holder is always complete.
      return new LayoutReaderAutoReadingContainerBinding((RelativeLayout) rootView, ivClose,
          llAutoReading, llAutoReadingMenu, seekbar, tvFast, tvPlayingContent, tvReduce, tvTurnOff,
          vBottomPlace, vPlace, vTopPlace);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding; no partial holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
