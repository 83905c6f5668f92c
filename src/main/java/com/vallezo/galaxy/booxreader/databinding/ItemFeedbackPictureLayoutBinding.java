/*
 * Holds typed references to the delete icon, the shapeable note thumbnail and the border view of
 * the item_feedback_picture_layout layout, with no data variables. Callers get an instance from
 * the static inflate overloads, which hand the layout resource to ViewDataBinding.inflateInternal,
 * or from bind, which attaches to an existing view. The overloads without a component argument
 * fill in DataBindingUtil's default component and delegate.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;

public abstract class ItemFeedbackPictureLayoutBinding extends ViewDataBinding {

 @NonNull
  public final TintImageView ivDelete;

 @NonNull
  public final ShapeableImageView ivNoteThumbnail;

 @NonNull
  public final TintView vNoteThumbnailBroder;

  public ItemFeedbackPictureLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivDelete, ShapeableImageView ivNoteThumbnail,
      TintView vNoteThumbnailBroder) {
    // The three view references are final and set once here, so they stay tied to the views found
    // when the binding was created.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivNoteThumbnail = ivNoteThumbnail;
    this.vNoteThumbnailBroder = vNoteThumbnailBroder;
  }

  @NonNull
  public static ItemFeedbackPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedbackPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated hierarchy is added to root; a
    // non-null root also supplies the layout params either way.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_picture_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedbackPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedbackPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_feedback_picture_layout, null, false, component);
  }

  public static ItemFeedbackPictureLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedbackPictureLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFeedbackPictureLayoutBinding)bind(component, view, R.layout.item_feedback_picture_layout);
  }
}
