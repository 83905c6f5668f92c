/*
 * Declares the abstract binding for the item_linear_metadata layout: it holds five view references
 * and a bindable MetadataViewModel, and offers static inflate and bind factories. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_linear_metadata. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setViewModel, which must store into
 * mViewModel so that getViewModel returns the value.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.LimitedMaxSizeAndLinesTextView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemLinearMetadataBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbBookChecked;

  @NonNull
  public final BookCoverWithThicknessView ivBookCover;

  @NonNull
  public final TintImageView ivBookMore;

  @NonNull
  public final TintTextView tvBookAuthors;

  @NonNull
  public final LimitedMaxSizeAndLinesTextView tvBookName;

  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register;
   * the view arguments are stored unchanged in the public final fields.
   */
  public ItemLinearMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbBookChecked, BookCoverWithThicknessView ivBookCover,
      TintImageView ivBookMore, TintTextView tvBookAuthors,
      LimitedMaxSizeAndLinesTextView tvBookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbBookChecked = cbBookChecked;
    this.ivBookCover = ivBookCover;
    this.ivBookMore = ivBookMore;
    this.tvBookAuthors = tvBookAuthors;
    this.tvBookName = tvBookName;
  }

  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemLinearMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLinearMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and casts to this type; attachToRoot is forwarded as given, and with a
    // null root the view is not attached anywhere.
    return ViewDataBinding.<ItemLinearMetadataBinding>inflateInternal(inflater, R.layout.item_linear_metadata, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLinearMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLinearMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout params from the layout's root element
    // are not applied until the caller adds the view to a parent.
    return ViewDataBinding.<ItemLinearMetadataBinding>inflateInternal(inflater, R.layout.item_linear_metadata, null, false, component);
  }

  public static ItemLinearMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLinearMetadataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from item_linear_metadata; the cast assumes the view
    // belongs to that layout.
    return (ItemLinearMetadataBinding)bind(component, view, R.layout.item_linear_metadata);
  }
}
