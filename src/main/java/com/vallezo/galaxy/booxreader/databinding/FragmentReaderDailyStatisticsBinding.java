/*
 * Declares a data-binding class for the daily statistics layout that exposes its views as final
 * fields. These are a top container with a back image, and today, week and month sections, each
 * made of a container, a label and a chart. The static inflate and bind methods all route into
 * ViewDataBinding with R.layout.fragment_reader_daily_statistics, passing DataBindingUtil's
 * default component when the caller gives none. A concrete subclass supplies the views through the
 * constructor.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.account.chart.CustomLineChart;

public abstract class FragmentReaderDailyStatisticsBinding extends ViewDataBinding {

  @NonNull public final TintImageView ivBack;

  /**
   * The three periods use three chart types: a ScatterChart for the month, a BarChart for today
   * and a CustomLineChart for the week.
   */
  @NonNull public final ScatterChart monthChartView;

  @NonNull public final TintTextView monthLabel;

  @NonNull public final TintConstraintLayout monthStatisticsContainer;

  @NonNull public final BarChart todayChartView;

  @NonNull public final TintTextView todayLabel;

  @NonNull public final TintConstraintLayout todayStatisticsContainer;

  @NonNull public final TintConstraintLayout topContainer;

  @NonNull public final CustomLineChart weekChartView;

  @NonNull public final TintTextView weekLabel;

  @NonNull public final TintConstraintLayout weekStatisticsContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each view is stored
   * exactly as given, so a subclass must pass them in this parameter order.
   */
  public FragmentReaderDailyStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintImageView ivBack, ScatterChart monthChartView,
      TintTextView monthLabel, TintConstraintLayout monthStatisticsContainer,
      BarChart todayChartView, TintTextView todayLabel,
      TintConstraintLayout todayStatisticsContainer, TintConstraintLayout topContainer,
      CustomLineChart weekChartView, TintTextView weekLabel,
      TintConstraintLayout weekStatisticsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.monthChartView = monthChartView;
    this.monthLabel = monthLabel;
    this.monthStatisticsContainer = monthStatisticsContainer;
    this.todayChartView = todayChartView;
    this.todayLabel = todayLabel;
    this.todayStatisticsContainer = todayStatisticsContainer;
    this.topContainer = topContainer;
    this.weekChartView = weekChartView;
    this.weekLabel = weekLabel;
    this.weekStatisticsContainer = weekStatisticsContainer;
  }

  @NonNull
  public static FragmentReaderDailyStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the component DataBindingUtil currently holds as its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReaderDailyStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters; when attachToRoot is true the inflated tree is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReaderDailyStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is passed through untyped, and the layout id determines which binding class is
    // built.
    return ViewDataBinding.<FragmentReaderDailyStatisticsBinding>inflateInternal(inflater, R.layout.fragment_reader_daily_statistics, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentReaderDailyStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<FragmentReaderDailyStatisticsBinding>inflateInternal(inflater, R.layout.fragment_reader_daily_statistics, null, false, component);
  }

  public static FragmentReaderDailyStatisticsBinding bind(@NonNull View view) {
    // Wraps a view of this layout that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReaderDailyStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id maps to this binding type.
    return (FragmentReaderDailyStatisticsBinding)bind(component, view, R.layout.fragment_reader_daily_statistics);
  }
}
