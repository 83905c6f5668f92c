/*
 * Declares the binding for the item_backup_error layout, exposing its content container and its
 * title and error text views as fields. It declares no bindable variable, so callers fill the
 * views directly. The static inflate overloads and bind take the default component from
 * DataBindingUtil when none is given and hand off to ViewDataBinding with this layout's resource
 * id.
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

public abstract class ItemBackupErrorBinding extends ViewDataBinding {
  @NonNull
  public final TintConstraintLayout content;

  @NonNull
  public final TintTextView tvError;

  @NonNull
  public final TintTextView tvTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. It is passed to
   * ViewDataBinding unchanged.
   */
  public ItemBackupErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintConstraintLayout content, TintTextView tvError, TintTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemBackupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBackupErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBackupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal. The next overload always uses a null root with no
    // attachment.
    return ViewDataBinding.<ItemBackupErrorBinding>inflateInternal(inflater, R.layout.item_backup_error, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBackupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBackupErrorBinding>inflateInternal(inflater, R.layout.item_backup_error, null, false, component);
  }

  public static ItemBackupErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBackupErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view by the item_backup_error layout id and casts the result.
    return (ItemBackupErrorBinding)bind(component, view, R.layout.item_backup_error);
  }
}
