/*
 * Wraps the fragment_cloud_restore layout and exposes nineteen of its views as public final fields
 * for the fragment to use directly. Those views include a title bar, a search bar with its text
 * field, a path row, two refreshable lists, an empty-state container and two text actions. The
 * static inflate overloads create the layout, or bind attaches to a view already inflated from it,
 * and each returns a concrete subclass that locates the views. No model variable is declared, so
 * callers wire behaviour onto these fields themselves.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentCloudRestoreBinding extends ViewDataBinding {
  /**
   * This is the text field inside inputLayoutSearch.
   */
  @NonNull
  public final MaxLengthInputTextEdit editText;

  @NonNull
  public final TintTextInputLayoutView inputLayoutSearch;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintImageView ivBackUp;

  @NonNull
  public final TintImageView ivRefresh;

  @NonNull
  public final TintImageView ivSearch;

  @NonNull
  public final TintLinearLayout layoutEmpty;

  @NonNull
  public final TintConstraintLayout layoutPath;

  @NonNull
  public final TintConstraintLayout layoutSearch;

  @NonNull
  public final TintConstraintLayout layoutTitle;

  /**
   * recyclerCloudRestore and recyclerSearch are two separate lists, and sfl and sflSearch are the
   * two SmartRefreshLayout containers. Which one holds which list is set by the layout, not here.
   */
  @NonNull
  public final RecyclerView recyclerCloudRestore;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final SmartRefreshLayout sfl;

  @NonNull
  public final SmartRefreshLayout sflSearch;

  @NonNull
  public final TintTextView tvFilePath;

  @NonNull
  public final TintTextView tvImport;

  @NonNull
  public final TintTextView tvSearchCancel;

  @NonNull
  public final TintTextView tvSelectAll;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * The parameter order must match the order of the casts in the subclass's super call. A swap
   * between views of the same type would silently put the wrong view into a field.
   */
  public FragmentCloudRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxLengthInputTextEdit editText, TintTextInputLayoutView inputLayoutSearch,
      TintImageView ivBack, TintImageView ivBackUp, TintImageView ivRefresh,
      TintImageView ivSearch, TintLinearLayout layoutEmpty, TintConstraintLayout layoutPath,
      TintConstraintLayout layoutSearch, TintConstraintLayout layoutTitle,
      RecyclerView recyclerCloudRestore, RecyclerView recyclerSearch, SmartRefreshLayout sfl,
      SmartRefreshLayout sflSearch, TintTextView tvFilePath, TintTextView tvImport,
      TintTextView tvSearchCancel, TintTextView tvSelectAll, TintTextView tvTitle) {
    // The local field count passed through here controls how many observable objects the base may
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.inputLayoutSearch = inputLayoutSearch;
    this.ivBack = ivBack;
    this.ivBackUp = ivBackUp;
    this.ivRefresh = ivRefresh;
    this.ivSearch = ivSearch;
    this.layoutEmpty = layoutEmpty;
    this.layoutPath = layoutPath;
    this.layoutSearch = layoutSearch;
    this.layoutTitle = layoutTitle;
    this.recyclerCloudRestore = recyclerCloudRestore;
    this.recyclerSearch = recyclerSearch;
    this.sfl = sfl;
    this.sflSearch = sflSearch;
    this.tvFilePath = tvFilePath;
    this.tvImport = tvImport;
    this.tvSearchCancel = tvSearchCancel;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCloudRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default binding component. The view is added to root only when attachToRoot is
    // true, and otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the returned root view carries no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_cloud_restore and returns the binding tied to
    // that layout, cast to this type.
    return ViewDataBinding.<FragmentCloudRestoreBinding>inflateInternal(inflater, R.layout.fragment_cloud_restore, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCloudRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag leave the new view unparented.
    return ViewDataBinding.<FragmentCloudRestoreBinding>inflateInternal(inflater, R.layout.fragment_cloud_restore, null, false, component);
  }

  public static FragmentCloudRestoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudRestoreBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds to a view already inflated from fragment_cloud_restore instead of creating a new
    // one.
    return (FragmentCloudRestoreBinding)bind(component, view, R.layout.fragment_cloud_restore);
  }
}
