/*
 * Abstract binding for the book manager dialog layout. It holds a drag container, five row
 * layouts, a placeholder view and a bindable MetadataViewModel. The static inflate and bind
 * overloads add the default binding component and pass through to the deprecated forms, which give
 * R.layout.dialog_book_manager to ViewDataBinding so the library builds the concrete binding.
 * Subclasses decide how setViewModel records the model, and getViewModel returns whatever was last
 * stored.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.DialogDragFrameLayout;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;

public abstract class DialogBookManagerBinding extends ViewDataBinding {
  @NonNull
  public final DialogDragFrameLayout dragLayout;

  @NonNull
  public final LinearLayout layoutAddToLibrary;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutSynchronise;

  @NonNull
  public final TintView vPlaceholder;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected MetadataViewModel mViewModel;

  /**
   * Only assigns fields; the root and local field count go to ViewDataBinding through the super
   * call.
   */
  public DialogBookManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DialogDragFrameLayout dragLayout, LinearLayout layoutAddToLibrary, LinearLayout layoutDelete,
      LinearLayout layoutEdit, LinearLayout layoutShare, LinearLayout layoutSynchronise,
      TintView vPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayout = dragLayout;
    this.layoutAddToLibrary = layoutAddToLibrary;
    this.layoutDelete = layoutDelete;
    this.layoutEdit = layoutEdit;
    this.layoutShare = layoutShare;
    this.layoutSynchronise = layoutSynchronise;
    this.vPlaceholder = vPlaceholder;
  }

  /**
   * Abstract, so the concrete binding decides what else happens when the model is set.
   */
  public abstract void setViewModel(@Nullable MetadataViewModel viewModel);

  @Nullable
  public MetadataViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static DialogBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogBookManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_book_manager and returns its binding; with attachToRoot true, the layout is
    // added to root.
    return ViewDataBinding.<DialogBookManagerBinding>inflateInternal(inflater, R.layout.dialog_book_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBookManagerBinding>inflateInternal(inflater, R.layout.dialog_book_manager, null, false, component);
  }

  @Deprecated
  public static DialogBookManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under the dialog_book_manager layout ID and narrows it to
    // this type.
    return (DialogBookManagerBinding)bind(component, view, R.layout.dialog_book_manager);
  }
}
