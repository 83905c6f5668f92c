/*
 * Gives typed access to the views of the layout_book_note_detail layout and holds its bound
 * AnnotationBookModel. The static inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component. They then pass it to the deprecated overloads, which
 * inflate or bind against R.layout.layout_book_note_detail. A concrete subclass supplies
 * setViewModel, which is the only route by which the model reaches mViewModel and the views.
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

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class LayoutBookNoteDetailBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView ivReadingDuration;

  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final TintTextView tvAuthor;

  @NonNull
  public final TintTextView tvName;

  @NonNull
  public final TintTextView tvReadingDuration;

  /**
   * Read by getViewModel and written only by a subclass's setViewModel, so it is null until a
   * model has been set.
   */
  @Bindable
  protected AnnotationBookModel mViewModel;

  /**
   * Each view argument is kept in its final field as passed. _localFieldCount tells the base class
   * how many observable slots the subclass will register.
   */
  public LayoutBookNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView ivReadingDuration, BookCoverWithThicknessView ivThumbnail,
      TintTextView tvAuthor, TintTextView tvName, TintTextView tvReadingDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReadingDuration = ivReadingDuration;
    this.ivThumbnail = ivThumbnail;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
    this.tvReadingDuration = tvReadingDuration;
  }

  public abstract void setViewModel(@Nullable AnnotationBookModel viewModel);

  @Nullable
  public AnnotationBookModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBookNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component here lets callers avoid the deprecated four-argument overload
    // while reaching the same inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBookNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBookNoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBookNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for the new views.
    return ViewDataBinding.<LayoutBookNoteDetailBinding>inflateInternal(inflater, R.layout.layout_book_note_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBookNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to its own hierarchy.
    return ViewDataBinding.<LayoutBookNoteDetailBinding>inflateInternal(inflater, R.layout.layout_book_note_detail, null, false, component);
  }

  @Deprecated
  public static LayoutBookNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the layout id, so the result is cast to
    // this layout's binding type.
    return (LayoutBookNoteDetailBinding)bind(component, view, R.layout.layout_book_note_detail);
  }
}
