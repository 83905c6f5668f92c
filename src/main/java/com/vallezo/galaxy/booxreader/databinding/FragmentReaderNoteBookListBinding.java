/*
 * Declares the view fields and factory methods for the note book list layout: the book list, an
 * empty-state container, a note total count text, the back button and the top container. A
 * concrete subclass supplies the views. The single-argument bind and the inflate overloads without
 * a component use the default binding component and delegate to the deprecated overloads. Those
 * overloads name R.layout.fragment_reader_note_book_list to the base class and cast its result.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentReaderNoteBookListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final TintConstraintLayout topContainer;

  @NonNull
  public final TintTextView tvNoteTotalCount;

  /**
   * Views arrive in parameter order from the subclass's bindings array. _localFieldCount tells the
   * base class how many observables the subclass tracks.
   */
  public FragmentReaderNoteBookListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bookList, TintImageView ivBack,
      LinearLayout layoutEmptyContainer, TintConstraintLayout topContainer,
      TintTextView tvNoteTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookList = bookList;
    this.ivBack = ivBack;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.topContainer = topContainer;
    this.tvNoteTotalCount = tvNoteTotalCount;
  }

  public static FragmentReaderNoteBookListBinding bind(@NonNull View view) {
    // Binds an existing root of this layout using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; the default component is
    // used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderNoteBookListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing root view of this layout and casts the result to this type.
    return (FragmentReaderNoteBookListBinding)bind(component, view, R.layout.fragment_reader_note_book_list);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_reader_note_book_list and casts the binding created for it.
    return (FragmentReaderNoteBookListBinding)inflateInternal(inflater, R.layout.fragment_reader_note_book_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is in no hierarchy until the
    // caller adds it.
    return (FragmentReaderNoteBookListBinding)inflateInternal(inflater, R.layout.fragment_reader_note_book_list, null, false, component);
  }
}
