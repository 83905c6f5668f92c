/*
 * Declares the data-binding type for the item_toc_notes_list layout, exposing an AnnotationView,
 * the TintConstraintLayout item container and two text views as final fields. Each static inflate
 * method calls ViewDataBinding.inflateInternal with this layout id, and each bind method calls
 * ViewDataBinding.bind. Both use DataBindingUtil's default component unless a component is passed.
 * The object returned is a subclass such as ItemTocNotesListBindingImpl, whose constructor
 * supplies the views.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.AnnotationView;

public abstract class ItemTocNotesListBinding extends ViewDataBinding {

  @NonNull
  public final AnnotationView annotationView;

  @NonNull
  public final TintConstraintLayout layoutAnnotationItem;

  @NonNull
  public final TintTextView tvContent;

  @NonNull
  public final TintTextView tvNote;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
   * tracks; the notes-list subclass passes 0.
   */
  public ItemTocNotesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnnotationView annotationView, TintConstraintLayout layoutAnnotationItem,
      TintTextView tvContent, TintTextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotationView = annotationView;
    this.layoutAnnotationItem = layoutAnnotationItem;
    this.tvContent = tvContent;
    this.tvNote = tvNote;
  }

  @NonNull
  public static ItemTocNotesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTocNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTocNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent reaches inflateInternal unchanged, so attaching happens there rather than
    // through a separate addView.
    return ViewDataBinding.<ItemTocNotesListBinding>inflateInternal(inflater, R.layout.item_toc_notes_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemTocNotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTocNotesListBinding>inflateInternal(inflater, R.layout.item_toc_notes_list, null, false, component);
  }

  public static ItemTocNotesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTocNotesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_toc_notes_list, so that the binding
    // produced for it is of this type.
    return (ItemTocNotesListBinding)bind(component, view, R.layout.item_toc_notes_list);
  }
}
