/*
 * Declares the view fields for the layout fragment_read_book and the static factories that build
 * or attach a binding for it. The constructor fills the fourteen final fields once, from views a
 * subclass has looked up. The inflate overloads create the layout and return its binding, and bind
 * wraps a view that already holds that layout. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, so every path ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id.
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

import com.vallezo.android.sdk.theme.widgets.CustomBackgroundView;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.universal.editor.display.OffsetAdjustableEditorView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.read.menu.PagedSelectionMenu;
import com.vallezo.galaxy.booxreader.read.view.BatteryView;
import com.vallezo.galaxy.booxreader.read.view.ReaderMainMenuLayout;
import com.vallezo.galaxy.booxreader.read.view.ReaderTtsBackLayout;
import com.vallezo.galaxy.booxreader.read.view.drag.ReaderViewDragLayout;

public abstract class FragmentReadBookBinding extends ViewDataBinding {
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final OffsetAdjustableEditorView editorReadBook;

  @NonNull
  public final CustomBackgroundView ivBackground;

  @NonNull
  public final TintImageView ivReadBookmark;

  @NonNull
  public final ReaderMainMenuLayout layoutReadMainMenu;

  @NonNull
  public final ReaderTtsBackLayout layoutReadTtsBack;

  @NonNull
  public final TintFrameLayout llEditor;

  @NonNull
  public final LinearLayout llTimeAndPageNumber;

  @NonNull
  public final ReaderViewDragLayout readerViewDragLayout;

  @NonNull
  public final PagedSelectionMenu selectionMenus;

  @NonNull
  public final TintTextView tvStatusChapterName;

  @NonNull
  public final TintTextView tvStatusPageNumber;

  @NonNull
  public final TintTextView tvStatusTime;

  @NonNull
  public final TintFrameLayout vSystemBarPlace;

  /**
   * _localFieldCount sizes the parent's table of observed slots. Views arrive in the order the
   * subclass casts them, so swapping two arguments of the same type, such as the three
   * TintTextViews or the two TintFrameLayouts, still compiles but binds the wrong view.
   */
  public FragmentReadBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryView, OffsetAdjustableEditorView editorReadBook,
      CustomBackgroundView ivBackground, TintImageView ivReadBookmark,
      ReaderMainMenuLayout layoutReadMainMenu, ReaderTtsBackLayout layoutReadTtsBack,
      TintFrameLayout llEditor, LinearLayout llTimeAndPageNumber,
      ReaderViewDragLayout readerViewDragLayout, PagedSelectionMenu selectionMenus,
      TintTextView tvStatusChapterName, TintTextView tvStatusPageNumber, TintTextView tvStatusTime,
      TintFrameLayout vSystemBarPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.editorReadBook = editorReadBook;
    this.ivBackground = ivBackground;
    this.ivReadBookmark = ivReadBookmark;
    this.layoutReadMainMenu = layoutReadMainMenu;
    this.layoutReadTtsBack = layoutReadTtsBack;
    this.llEditor = llEditor;
    this.llTimeAndPageNumber = llTimeAndPageNumber;
    this.readerViewDragLayout = readerViewDragLayout;
    this.selectionMenus = selectionMenus;
    this.tvStatusChapterName = tvStatusChapterName;
    this.tvStatusPageNumber = tvStatusPageNumber;
    this.tvStatusTime = tvStatusTime;
    this.vSystemBarPlace = vSystemBarPlace;
  }

  @NonNull
  public static FragmentReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component is passed to inflateInternal untyped.
    return ViewDataBinding.<FragmentReadBookBinding>inflateInternal(inflater,
        R.layout.fragment_read_book, null, false, component);
  }

  @NonNull
  public static FragmentReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReadBookBinding>inflateInternal(inflater,
        R.layout.fragment_read_book, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated fragment_read_book layout; the cast depends on the
   * binding found for that layout id.
   */
  public static FragmentReadBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReadBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReadBookBinding)bind(component, view, R.layout.fragment_read_book);
  }
}
