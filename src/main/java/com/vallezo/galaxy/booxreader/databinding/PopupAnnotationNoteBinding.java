/*
 * Gives typed access to the views of the popup_annotation_note layout and static factories that
 * either inflate that layout or attach to a view already inflated from it. Each factory ends in
 * one of the ViewDataBinding helpers, bind or inflateInternal, with R.layout.popup_annotation_note
 * as the layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead. The ten view fields are set once, in the
 * constructor, by a concrete subclass that has already located the views, and they stay final
 * afterwards.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.ui.view.ShadowLayout;

public abstract class PopupAnnotationNoteBinding extends ViewDataBinding {
  @NonNull
  public final TintImageView bottomArrowView;

  @NonNull
  public final ShadowLayout flPrimaryMenu;

  @NonNull
  public final TintImageView ivDeleteNote;

  @NonNull
  public final TintImageView ivModifyNote;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final TintConstraintLayout menuContainer;

  @NonNull
  public final TintImageView topArrowView;

  @NonNull
  public final TintTextView tvNote;

  @NonNull
  public final TintView vPlace;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * The views arrive in the order of this parameter list, which is alphabetical by field name and
   * not the order the views appear in the layout, so a subclass must match each argument by type
   * and name rather than by position. _localFieldCount goes straight to ViewDataBinding; the
   * subclass shown passes 0.
   */
  public PopupAnnotationNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintImageView bottomArrowView, ShadowLayout flPrimaryMenu, TintImageView ivDeleteNote,
      TintImageView ivModifyNote, NestedScrollView layoutScroll, TintConstraintLayout menuContainer,
      TintImageView topArrowView, TintTextView tvNote, TintView vPlace, ConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArrowView = bottomArrowView;
    this.flPrimaryMenu = flPrimaryMenu;
    this.ivDeleteNote = ivDeleteNote;
    this.ivModifyNote = ivModifyNote;
    this.layoutScroll = layoutScroll;
    this.menuContainer = menuContainer;
    this.topArrowView = topArrowView;
    this.tvNote = tvNote;
    this.vPlace = vPlace;
    this.wrapper = wrapper;
  }

  /**
   * Delegates to the two-argument bind with the default component, so callers never have to supply
   * one.
   */
  public static PopupAnnotationNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupAnnotationNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so the parent decision is left to LayoutInflater
    // inside inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupAnnotationNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupAnnotationNoteBinding)bind(component, view, R.layout.popup_annotation_note);
  }

  @Deprecated
  @NonNull
  public static PopupAnnotationNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the single-inflater variant, so the layout id only needs
    // to be right in these two calls.
    return (PopupAnnotationNoteBinding)inflateInternal(inflater, R.layout.popup_annotation_note, root, attachToRoot, component);
  }

  @NonNull
  public static PopupAnnotationNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupAnnotationNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the new view has no parent, and LayoutInflater ignores the
    // layout params declared on the layout's root element.
    return (PopupAnnotationNoteBinding)inflateInternal(inflater, R.layout.popup_annotation_note, null, false, component);
  }
}
