/*
 * Declares the data binding for one entry in the quote card sub-style list: two plain views,
 * indicator and thumb, and a bindable QuoteCardStyle model. Every static inflate and bind overload
 * targets the sub-option layout through ViewDataBinding. The overloads without a component
 * argument supply DataBindingUtil's default component. A concrete subclass implements setModel and
 * applies the model's thumbnail to the thumb view.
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

import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle;

public abstract class DialogQuoteCardPreviewStyleSubOptionBinding extends ViewDataBinding {
  @NonNull
  public final View indicator;

  @NonNull
  public final View thumb;

  /**
   * Read by getModel and written by the subclass's setModel; stays null until a model is set.
   */
  @Bindable
  protected QuoteCardStyle mModel;

  public DialogQuoteCardPreviewStyleSubOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View indicator, View thumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.thumb = thumb;
  }

  /**
   * Implementations must store the model in mModel and schedule a rebind so the thumb background
   * follows it.
   */
  public abstract void setModel(@Nullable QuoteCardStyle model);

  @Nullable
  public QuoteCardStyle getModel() {
    return mModel;
  }

  @NonNull
  public static DialogQuoteCardPreviewStyleSubOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogQuoteCardPreviewStyleSubOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuoteCardPreviewStyleSubOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogQuoteCardPreviewStyleSubOptionBinding>inflateInternal(inflater, R.layout.dialog_quote_card_preview_style_sub_option, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogQuoteCardPreviewStyleSubOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; the one-argument form uses no
    // parent and leaves the root detached.
    return ViewDataBinding.<DialogQuoteCardPreviewStyleSubOptionBinding>inflateInternal(inflater, R.layout.dialog_quote_card_preview_style_sub_option, parent, attachToParent, component);
  }

  public static DialogQuoteCardPreviewStyleSubOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuoteCardPreviewStyleSubOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from the sub-option layout.
    return (DialogQuoteCardPreviewStyleSubOptionBinding)bind(component, view, R.layout.dialog_quote_card_preview_style_sub_option);
  }
}
