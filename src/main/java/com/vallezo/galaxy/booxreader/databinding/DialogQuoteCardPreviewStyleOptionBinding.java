/*
 * Declares the data binding for one entry in the quote card style list: a progress bar, a name
 * text view and a bindable QuoteCardStyleType model. The static inflate and bind overloads all go
 * through the ViewDataBinding machinery for the style option layout. The overloads without a
 * component argument fill in DataBindingUtil's default component. Storing the model and pushing it
 * into the views is left to a concrete subclass that implements setModel.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyleType;

public abstract class DialogQuoteCardPreviewStyleOptionBinding extends ViewDataBinding {
  @NonNull
  public final TintProgressBar pbDownload;

  @NonNull
  public final TintTextView tvName;

  /**
   * Read by getModel and written by the subclass's setModel; stays null until a model is set.
   */
  @Bindable
  protected QuoteCardStyleType mModel;

  public DialogQuoteCardPreviewStyleOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintProgressBar pbDownload, TintTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbDownload = pbDownload;
    this.tvName = tvName;
  }

  /**
   * Implementations must store the model in mModel and schedule a rebind so the name text follows
   * it.
   */
  public abstract void setModel(@Nullable QuoteCardStyleType model);

  @Nullable
  public QuoteCardStyleType getModel() {
    return mModel;
  }

  @NonNull
  public static DialogQuoteCardPreviewStyleOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuoteCardPreviewStyleOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuoteCardPreviewStyleOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the root detached, so the caller attaches it.
    return ViewDataBinding.<DialogQuoteCardPreviewStyleOptionBinding>inflateInternal(inflater, R.layout.dialog_quote_card_preview_style_option, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogQuoteCardPreviewStyleOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<DialogQuoteCardPreviewStyleOptionBinding>inflateInternal(inflater, R.layout.dialog_quote_card_preview_style_option, parent, attachToParent, component);
  }

  public static DialogQuoteCardPreviewStyleOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuoteCardPreviewStyleOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id; the cast holds only when the view
    // was inflated from the style option layout.
    return (DialogQuoteCardPreviewStyleOptionBinding)bind(component, view, R.layout.dialog_quote_card_preview_style_option);
  }
}
