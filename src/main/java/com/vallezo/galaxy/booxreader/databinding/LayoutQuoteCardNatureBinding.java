/*
 * Wraps the nature quote card layout so callers get typed, non-null references to its root and
 * twelve child views. Both inflate overloads end in bind, and bind can also be called directly on
 * a view that is already inflated. bind looks up each required child by ID in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that ID. If
 * every child is found, it passes them all to the constructor, which stores them in final fields
 * that never change afterwards.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.galaxy.booxreader.R;

/**
 * Nature quote card layout
 */
public final class LayoutQuoteCardNatureBinding implements ViewBinding {
  /**
   * The root of the card, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * The four Guideline fields are as mandatory as the visible views: bind throws if any of them is
   * absent from the layout.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivQuotation;

  @NonNull
  public final AppCompatImageView ivVine;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWatermark;

  /**
   * Only stores its arguments and does no lookup or null checks of its own, so bind is the path
   * that makes sure every view actually exists in the tree.
   */
  public LayoutQuoteCardNatureBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivQuotation, @NonNull AppCompatImageView ivVine,
      @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvWatermark) {
    this.rootView = rootView;
    this.divider = divider;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivQuotation = ivQuotation;
    this.ivVine = ivVine;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than plain View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static LayoutQuoteCardNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are resolved against it;
   * attach is always false there, and the explicit addView does the attaching, so a true
   * attachToParent needs a non-null parent or addView throws.
   */
  @NonNull
  public static LayoutQuoteCardNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_quote_card_nature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the tree after any attach, so the fields point at the same views the
    // parent now holds.
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteCardNatureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id before its lookup and breaks out on null, so if several views are absent
    // only the first one in this order is reported. For example, if divider is found but
    // guideline_bottom is not, id is R.id.guideline_bottom when the block exits.
    missingId: {
      id = R.id.divider;
      // Searches rootView's children for the ID, not rootView itself; the result is cast to the
      // declared type of the variable, so a view of the wrong class under this ID throws
      // ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_quotation;
      AppCompatImageView ivQuotation = ViewBindings.findChildViewById(rootView, id);
      if (ivQuotation == null) {
        break missingId;
      }

      id = R.id.iv_vine;
      AppCompatImageView ivVine = ViewBindings.findChildViewById(rootView, id);
      if (ivVine == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      AppCompatTextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new LayoutQuoteCardNatureBinding((ConstraintLayout) rootView, divider,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, ivQuotation, ivVine,
          tvAuthor, tvContent, tvDate, tvTitle, tvWatermark);
    }
    // Turns the integer ID into its resource name, in the form package:id/guideline_bottom for the
    // example above, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
