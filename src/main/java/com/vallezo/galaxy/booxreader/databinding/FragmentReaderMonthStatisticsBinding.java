/*
 * Declares the view fields and factory methods for the month statistics layout, with a concrete
 * subclass supplying the views. The inflate overloads and the single-argument bind use the default
 * binding component and delegate to the deprecated overloads. Those overloads pass
 * R.layout.fragment_reader_month_statistics to the base class and cast its result to this type.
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
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentReaderMonthStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TintRecycleView calendarMonthList;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final TintConstraintLayout topContainer;

  /**
   * _localFieldCount is the number of observables the subclass tracks. The three views are taken
   * in the order the subclass passes them from its bindings array.
   */
  public FragmentReaderMonthStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintRecycleView calendarMonthList, TintImageView ivBack,
      TintConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarMonthList = calendarMonthList;
    this.ivBack = ivBack;
    this.topContainer = topContainer;
  }

  /**
   * Wraps an already inflated root of this layout, using the default binding component.
   */
  public static FragmentReaderMonthStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the four-argument overload with the default component; attachToRoot decides
    // whether the new root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderMonthStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentReaderMonthStatisticsBinding)bind(component, view, R.layout.fragment_reader_month_statistics);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_reader_month_statistics and casts the binding created for it to
    // this type.
    return (FragmentReaderMonthStatisticsBinding)inflateInternal(inflater, R.layout.fragment_reader_month_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReaderMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return (FragmentReaderMonthStatisticsBinding)inflateInternal(inflater, R.layout.fragment_reader_month_statistics, null, false, component);
  }
}
