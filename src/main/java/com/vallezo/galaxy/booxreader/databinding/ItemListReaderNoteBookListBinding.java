/*
 * Holds typed references to the cover, note count, progress, title and shadow views of the note
 * book list item. It gives static ways to inflate that layout or attach to a view that already
 * shows it. Overloads without a component pass DataBindingUtil's default one on to the deprecated
 * forms, which use R.layout.item_list_reader_note_book_list. The view instances come in once,
 * through the constructor, from ItemListReaderNoteBookListBindingImpl.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public abstract class ItemListReaderNoteBookListBinding extends ViewDataBinding {
  @NonNull
  public final BookCoverWithThicknessView ivThumbnail;

  @NonNull
  public final TintTextView tvNoteCount;

  @NonNull
  public final TintTextView tvProgress;

  @NonNull
  public final TintTextView tvTitle;

  @NonNull
  public final TintView vShadow;

  /**
   * The view parameters after _localFieldCount follow the field order. A subclass must cast its
   * mapped slots to match that order.
   */
  public ItemListReaderNoteBookListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BookCoverWithThicknessView ivThumbnail, TintTextView tvNoteCount,
      TintTextView tvProgress, TintTextView tvTitle, TintView vShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.tvNoteCount = tvNoteCount;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vShadow = vShadow;
  }

  @NonNull
  public static ItemListReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the item is added to root, or root only lends it layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemListReaderNoteBookListBinding)ViewDataBinding.<ItemListReaderNoteBookListBinding>inflateInternal(inflater, R.layout.item_list_reader_note_book_list, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListReaderNoteBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean the item is returned detached and gets no parent layout
    // parameters.
    return (ItemListReaderNoteBookListBinding)ViewDataBinding.<ItemListReaderNoteBookListBinding>inflateInternal(inflater, R.layout.item_list_reader_note_book_list, null, false, bindingComponent);
  }

  public static ItemListReaderNoteBookListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemListReaderNoteBookListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for a view already inflated from this layout, keyed by its layout id.
    return (ItemListReaderNoteBookListBinding)bind(bindingComponent, view, R.layout.item_list_reader_note_book_list);
  }
}
