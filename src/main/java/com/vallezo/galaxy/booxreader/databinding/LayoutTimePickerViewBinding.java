/*
 * Holds the hour, minute and second wheel views of the time picker layout as an abstract data
 * binding. Each static inflate or bind overload funnels into the data binding library with
 * R.layout.layout_time_picker_view, which builds the concrete subclass. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.ui.wheelview.WheelView;
import com.vallezo.galaxy.booxreader.R;

public abstract class LayoutTimePickerViewBinding extends ViewDataBinding {
  @NonNull
  public final WheelView wvHour;

  @NonNull
  public final WheelView wvMinute;

  @NonNull
  public final WheelView wvSecond;

  /**
   * The three wheels come from the subclass in hour, minute, second order. All three are
   * WheelView, so swapped arguments would still compile but put the wrong wheel in a field.
   */
  public LayoutTimePickerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WheelView wvHour, WheelView wvMinute, WheelView wvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvHour = wvHour;
    this.wvMinute = wvMinute;
    this.wvSecond = wvSecond;
  }

  @NonNull
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTimePickerViewBinding>inflateInternal(inflater, R.layout.layout_time_picker_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutTimePickerViewBinding>inflateInternal(inflater, R.layout.layout_time_picker_view, null, false, component);
  }

  public static LayoutTimePickerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTimePickerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast narrows the base type returned by
    // ViewDataBinding.bind.
    return (LayoutTimePickerViewBinding)bind(component, view, R.layout.layout_time_picker_view);
  }
}
