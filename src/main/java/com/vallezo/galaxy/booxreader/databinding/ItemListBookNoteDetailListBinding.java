/*
 * Declares the abstract binding for the item_list_book_note_detail_list layout: it keeps six view
 * references and two bindable inputs, an ObservableBoolean mMulSelect and an AnnotationModel
 * mViewModel. Subclasses implement both setters and store into the protected fields that the
 * getters return. The static inflate and bind factories all pass
 * R.layout.item_list_book_note_detail_list to ViewDataBinding. When no component is given, they
 * use DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel;

public abstract class ItemListBookNoteDetailListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSel;

  @NonNull
  public final TintConstraintLayout layoutAnnotationItem;

  @NonNull
  public final TintTextView tvChapterName;

  @NonNull
  public final TintTextView tvContent;

  @NonNull
  public final TintTextView tvDate;

  @NonNull
  public final TintTextView tvNote;

  /**
   * The observable flag object itself is held, not its value, so a subclass can listen for later
   * changes to it.
   */
  @Bindable
  protected ObservableBoolean mMulSelect;

  @Bindable
  protected AnnotationModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the views are
   * stored as passed.
   */
  public ItemListBookNoteDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSel, TintConstraintLayout layoutAnnotationItem,
      TintTextView tvChapterName, TintTextView tvContent, TintTextView tvDate, TintTextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSel = cbSel;
    this.layoutAnnotationItem = layoutAnnotationItem;
    this.tvChapterName = tvChapterName;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvNote = tvNote;
  }

  /**
   * Implementations must assign mMulSelect, since getMulSelect only reads the field.
   */
  public abstract void setMulSelect(@Nullable ObservableBoolean mulSelect);

  @Nullable
  public ObservableBoolean getMulSelect() {
    return mMulSelect;
  }

  /**
   * Implementations must assign mViewModel for getViewModel to see the new model.
   */
  public abstract void setViewModel(@Nullable AnnotationModel viewModel);

  @Nullable
  public AnnotationModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemListBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded as given; with attachToRoot false the parent only supplies layout
    // params.
    return ViewDataBinding.<ItemListBookNoteDetailListBinding>inflateInternal(inflater, R.layout.item_list_book_note_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not applied here.
    return ViewDataBinding.<ItemListBookNoteDetailListBinding>inflateInternal(inflater, R.layout.item_list_book_note_detail_list, null, false, component);
  }

  public static ItemListBookNoteDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListBookNoteDetailListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_list_book_note_detail_list.
    return (ItemListBookNoteDetailListBinding)bind(component, view, R.layout.item_list_book_note_detail_list);
  }
}
