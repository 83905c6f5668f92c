/*
 * Declares the binding object for the book-note detail list screen: one final field per view that
 * the layout fragment_reader_book_note_detail_list exposes, plus a bindable view model slot. Every
 * inflate and bind overload ends in the ViewDataBinding helpers with that layout id. Those helpers
 * build a concrete subclass and pass the resolved views into the constructor. The subclass
 * implements setViewModel and decides how view model values reach these views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.viewmodel.BookNoteDetailListViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentReaderBookNoteDetailListBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final TintImageView ivBack;

  /**
   * Child binding for an included layout rather than a plain view, so views inside that layout are
   * reached through this object.
   */
  @NonNull
  public final LayoutBookNoteDetailBinding layoutBookNote;

  @NonNull
  public final TintLinearLayout layoutContainer;

  @NonNull
  public final TintLinearLayout layoutCopy;

  @NonNull
  public final TintLinearLayout layoutDelete;

  @NonNull
  public final TintLinearLayout layoutExport;

  @NonNull
  public final RecyclerView noteList;

  @NonNull
  public final TintRecycleView recyclerFilter;

  @NonNull
  public final TintTextView selectedCount;

  @NonNull
  public final TintConstraintLayout topContainer;

  @NonNull
  public final TintTextView tvDone;

  @NonNull
  public final TintTextView tvNoteCount;

  @NonNull
  public final TintTextView tvSelect;

  @NonNull
  public final TintTextView tvSelectAll;

  @Bindable
  protected BookNoteDetailListViewModel mViewModel;

  /**
   * Each view argument is stored unchanged. _localFieldCount tells the base class how many
   * observable slots the subclass will register listeners in.
   */
  public FragmentReaderBookNoteDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideLine1, Guideline guideLine2, TintImageView ivBack,
      LayoutBookNoteDetailBinding layoutBookNote, TintLinearLayout layoutContainer,
      TintLinearLayout layoutCopy, TintLinearLayout layoutDelete, TintLinearLayout layoutExport,
      RecyclerView noteList, TintRecycleView recyclerFilter, TintTextView selectedCount,
      TintConstraintLayout topContainer, TintTextView tvDone, TintTextView tvNoteCount,
      TintTextView tvSelect, TintTextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.ivBack = ivBack;
    this.layoutBookNote = layoutBookNote;
    this.layoutContainer = layoutContainer;
    this.layoutCopy = layoutCopy;
    this.layoutDelete = layoutDelete;
    this.layoutExport = layoutExport;
    this.noteList = noteList;
    this.recyclerFilter = recyclerFilter;
    this.selectedCount = selectedCount;
    this.topContainer = topContainer;
    this.tvDone = tvDone;
    this.tvNoteCount = tvNoteCount;
    this.tvSelect = tvSelect;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * Abstract so the concrete subclass can register the view model for change tracking and schedule
   * a rebind, not just store it.
   */
  public abstract void setViewModel(@Nullable BookNoteDetailListViewModel viewModel);

  @Nullable
  public BookNoteDetailListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static FragmentReaderBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, through the overload below that takes an explicit
   * component.
   */
  @NonNull
  public static FragmentReaderBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component; the public overloads above pass the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentReaderBookNoteDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReaderBookNoteDetailListBinding>inflateInternal(inflater, R.layout.fragment_reader_book_note_detail_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderBookNoteDetailListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReaderBookNoteDetailListBinding>inflateInternal(inflater, R.layout.fragment_reader_book_note_detail_list, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one. The cast in the
   * overload below expects the view to come from fragment_reader_book_note_detail_list.
   */
  public static FragmentReaderBookNoteDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderBookNoteDetailListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentReaderBookNoteDetailListBinding)bind(component, view, R.layout.fragment_reader_book_note_detail_list);
  }
}
