/*
 * Wraps the vintage quote card layout and exposes its root and twelve child views as typed,
 * non-null fields. The inflate overloads inflate the layout and funnel into bind, which can also
 * be used on a view that is already inflated. bind checks every required child in a fixed order
 * and constructs the binding only if all of them are present. The first missing ID stops the
 * lookup and is reported by name in a NullPointerException.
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
 * Vintage quote card layout
 */
public final class LayoutQuoteCardVintageBinding implements ViewBinding {
  /**
   * The given view is cast to ConstraintLayout inside bind, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both dividers are image views here rather than plain views, so each ID must belong to an
   * AppCompatImageView or the lookup's cast fails.
   */
  @NonNull
  public final AppCompatImageView dividerBottom;

  @NonNull
  public final AppCompatImageView dividerTitle;

  /**
   * The four Guideline fields are mandatory too; bind throws if any of them is absent from the
   * layout.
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
  public final AppCompatImageView ivBackground;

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
   * Only stores its arguments and does no lookup or null check, so bind is the path that ensures
   * every view exists in the tree.
   */
  public LayoutQuoteCardVintageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dividerBottom, @NonNull AppCompatImageView dividerTitle,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWatermark) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTitle = dividerTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivBackground = ivBackground;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuoteCardVintageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuoteCardVintageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params while attach stays false; addView does the attaching when
    // requested, and a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_quote_card_vintage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteCardVintageBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so on a break id names the failing view, and a view
    // missing earlier in this order hides any view missing later. Example: with divider_bottom
    // present and divider_title missing, the error names divider_title and the guidelines are
    // never looked up.
    missingId: {
      id = R.id.divider_bottom;
      // The generic lookup searches rootView's children, not rootView itself, and casts the result
      // to the variable's type, so a view of the wrong class under this ID throws
      // ClassCastException.
      AppCompatImageView dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_title;
      AppCompatImageView dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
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

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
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

      // Reached only when all twelve lookups succeeded; the arguments must follow the
      // constructor's parameter order, in which the two dividers come before the guidelines.
      return new LayoutQuoteCardVintageBinding((ConstraintLayout) rootView, dividerBottom,
          dividerTitle, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, ivBackground,
          tvAuthor, tvContent, tvDate, tvTitle, tvWatermark);
    }
    // Converts the failing ID to its resource name, such as package:id/divider_title in the
    // example above, and appends it to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
