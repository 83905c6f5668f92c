/*
 * Holds final references to the views of the dialog_cloud_backup layout and offers static
 * factories that inflate that layout or attach to an existing view tree. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_cloud_backup. That call yields the
 * concrete subclass, whose constructor fills these fields once, so callers use the fields instead
 * of looking views up by id.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintProgressBar;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.ui.MediumTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.MaxHeightRecyclerView;

public abstract class DialogCloudBackupBinding extends ViewDataBinding {
  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupFinished;

  @NonNull
  public final Group groupProgress;

  @NonNull
  public final MaxHeightRecyclerView itemErrorList;

  @NonNull
  public final TintLinearLayout itemErrorListLayout;

  @NonNull
  public final TintImageView ivClose;

  @NonNull
  public final TintProgressBar progress;

  @NonNull
  public final TintTextView tvCount;

  @NonNull
  public final TintTextView tvErrorTitle;

  @NonNull
  public final TintTextView tvFinishSubTitle;

  @NonNull
  public final TintTextView tvFinishTitle;

  @NonNull
  public final TintTextView tvProgress;

  @NonNull
  public final TintTextView tvSubErrorTitle;

  @NonNull
  public final MediumTextView tvTitle;

  /**
   * Stores each view passed in by the subclass. Views are matched by position, and many parameters
   * share the TintTextView type, so a different argument order in the subclass would compile but
   * point fields at the wrong views.
   */
  public DialogCloudBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupError, Group groupFinished, Group groupProgress,
      MaxHeightRecyclerView itemErrorList, TintLinearLayout itemErrorListLayout,
      TintImageView ivClose, TintProgressBar progress, TintTextView tvCount,
      TintTextView tvErrorTitle, TintTextView tvFinishSubTitle, TintTextView tvFinishTitle,
      TintTextView tvProgress, TintTextView tvSubErrorTitle, MediumTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupError = groupError;
    this.groupFinished = groupFinished;
    this.groupProgress = groupProgress;
    this.itemErrorList = itemErrorList;
    this.itemErrorListLayout = itemErrorListLayout;
    this.ivClose = ivClose;
    this.progress = progress;
    this.tvCount = tvCount;
    this.tvErrorTitle = tvErrorTitle;
    this.tvFinishSubTitle = tvFinishSubTitle;
    this.tvFinishTitle = tvFinishTitle;
    this.tvProgress = tvProgress;
    this.tvSubErrorTitle = tvSubErrorTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Forwards to the four-argument form with DataBindingUtil's default component.
   */
  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the non-deprecated overloads pass the default one instead.
   */
  @Deprecated
  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCloudBackupBinding>inflateInternal(inflater, R.layout.dialog_cloud_backup, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCloudBackupBinding>inflateInternal(inflater, R.layout.dialog_cloud_backup, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component; the cast holds
   * because bind is given this layout's id.
   */
  public static DialogCloudBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloudBackupBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCloudBackupBinding)bind(component, view, R.layout.dialog_cloud_backup);
  }
}
