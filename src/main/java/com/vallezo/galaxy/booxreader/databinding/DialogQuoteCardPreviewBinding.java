/*
 * Gives typed, non-null access to the views of the quote card preview dialog layout, either by
 * inflating that layout or by binding to an existing view tree. Both inflate overloads end in
 * bind. bind looks up each required child by id in a fixed order and throws on the first one it
 * cannot find, so a returned binding has every field set. The included loading layout is found as
 * a plain view and wrapped in its own DialogLoadingBinding. The root view must be a FrameLayout,
 * because bind casts it to one.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

/**
 * Fields are assigned once in the constructor and read directly by callers, so no findViewById
 * calls are needed after binding.
 */
public final class DialogQuoteCardPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TintTextView btnStyleDone;

  @NonNull
  public final TintLinearLayout downloadContainer;

  @NonNull
  public final TintLinearLayout editStyleContainer;

  @NonNull
  public final TintLinearLayout layoutBottomSheet;

  @NonNull
  public final TintLinearLayout layoutBottomSheetStyle;

  /**
   * A nested binding for the included loading layout, not a view itself; its root is the child
   * found under the loading id.
   */
  @NonNull
  public final DialogLoadingBinding loading;

  @NonNull
  public final TintConstraintLayout mainMenu;

  @NonNull
  public final FrameLayout quoteCardContainer;

  @NonNull
  public final ScrollView quoteCardScrollView;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final RecyclerView rvSubStyle;

  @NonNull
  public final TintLinearLayout shareContainer;

  public DialogQuoteCardPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TintTextView btnStyleDone, @NonNull TintLinearLayout downloadContainer,
      @NonNull TintLinearLayout editStyleContainer, @NonNull TintLinearLayout layoutBottomSheet,
      @NonNull TintLinearLayout layoutBottomSheetStyle, @NonNull DialogLoadingBinding loading,
      @NonNull TintConstraintLayout mainMenu, @NonNull FrameLayout quoteCardContainer,
      @NonNull ScrollView quoteCardScrollView, @NonNull RecyclerView rvStyle,
      @NonNull RecyclerView rvSubStyle, @NonNull TintLinearLayout shareContainer) {
    this.rootView = rootView;
    this.btnStyleDone = btnStyleDone;
    this.downloadContainer = downloadContainer;
    this.editStyleContainer = editStyleContainer;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutBottomSheetStyle = layoutBottomSheetStyle;
    this.loading = loading;
    this.mainMenu = mainMenu;
    this.quoteCardContainer = quoteCardContainer;
    this.quoteCardScrollView = quoteCardScrollView;
    this.rvStyle = rvStyle;
    this.rvSubStyle = rvSubStyle;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuoteCardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and no parent layout params are
    // applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuoteCardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root by hand, so attachToParent true needs a
    // non-null parent or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_quote_card_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after any attach means the lookups run on the same tree whether or not it was added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogQuoteCardPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // searching for; only the full success path returns from inside it.
    missingId: {
      id = R.id.btn_style_done;
      TintTextView btnStyleDone = ViewBindings.findChildViewById(rootView, id);
      if (btnStyleDone == null) {
        break missingId;
      }

      id = R.id.download_container;
      TintLinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.edit_style_container;
      TintLinearLayout editStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (editStyleContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet;
      TintLinearLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_bottom_sheet_style;
      TintLinearLayout layoutBottomSheetStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetStyle == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The included layout is looked up as a plain View and only then bound, since its own fields
      // belong to DialogLoadingBinding.
      DialogLoadingBinding binding_loading = DialogLoadingBinding.bind(loading);

      id = R.id.main_menu;
      TintConstraintLayout mainMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.quote_card_container;
      FrameLayout quoteCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (quoteCardContainer == null) {
        break missingId;
      }

      id = R.id.quote_card_scroll_view;
      ScrollView quoteCardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (quoteCardScrollView == null) {
        break missingId;
      }

      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.rv_sub_style;
      RecyclerView rvSubStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubStyle == null) {
        break missingId;
      }

      id = R.id.share_container;
      TintLinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a FrameLayout.
      return new DialogQuoteCardPreviewBinding((FrameLayout) rootView, btnStyleDone,
          downloadContainer, editStyleContainer, layoutBottomSheet, layoutBottomSheetStyle,
          binding_loading, mainMenu, quoteCardContainer, quoteCardScrollView, rvStyle, rvSubStyle,
          shareContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so a missing share_container gives a message ending in
    // id/share_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
