/*
 * Gives typed, non-null access to every view of the reader statistics screen: summary rows, a bar
 * chart and a line chart with start and end labels, a progress bar, a back icon and several
 * clickable containers. A concrete subclass fills the final fields once, through the constructor,
 * from views found in the inflated tree, so callers read views directly instead of searching by
 * id. Every static inflate and bind method passes the fragment_reader_statistics layout id to the
 * data binding runtime, using the default binding component unless one is given. Because the
 * fields are final, an instance stays tied to one inflated view tree for its whole life.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;

public abstract class FragmentReaderStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChartTodayReading;

  @NonNull
  public final TintTextView finishedBookLabel;

  @NonNull
  public final TintImageView ivBack;

  @NonNull
  public final LineChart lineChartMonthReading;

  @NonNull
  public final Space middleSpace;

  @NonNull
  public final TintTextView monthReadingLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TintConstraintLayout toMonthStatistics;

  @NonNull
  public final TintConstraintLayout toReadingRecordList;

  @NonNull
  public final TintConstraintLayout toTodayStatistics;

  @NonNull
  public final TintTextView todayReadingLabel;

  @NonNull
  public final TintConstraintLayout topContainer;

  @NonNull
  public final TintTextView tvFinishedBookFormat;

  @NonNull
  public final TintTextView tvMonthEnd;

  @NonNull
  public final TintTextView tvMonthReadTimeFormat;

  @NonNull
  public final TintTextView tvMonthStart;

  @NonNull
  public final TintTextView tvReadingContinued;

  @NonNull
  public final TintTextView tvReadingDays;

  @NonNull
  public final TintTextView tvReadingWord;

  @NonNull
  public final TintTextView tvTodayEnd;

  @NonNull
  public final TintTextView tvTodayReadTimeFormat;

  @NonNull
  public final TintTextView tvTodayStart;

  /**
   * Views arrive by position, not by name, so the argument order must match the assignments below.
   * Many arguments share the TintTextView or TintConstraintLayout type, so swapping two of them
   * still compiles but puts the wrong view in a field.
   */
  public FragmentReaderStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart barChartTodayReading, TintTextView finishedBookLabel, TintImageView ivBack,
      LineChart lineChartMonthReading, Space middleSpace, TintTextView monthReadingLabel,
      ProgressBar progressBar, TintConstraintLayout toMonthStatistics,
      TintConstraintLayout toReadingRecordList, TintConstraintLayout toTodayStatistics,
      TintTextView todayReadingLabel, TintConstraintLayout topContainer,
      TintTextView tvFinishedBookFormat, TintTextView tvMonthEnd, TintTextView tvMonthReadTimeFormat,
      TintTextView tvMonthStart, TintTextView tvReadingContinued, TintTextView tvReadingDays,
      TintTextView tvReadingWord, TintTextView tvTodayEnd, TintTextView tvTodayReadTimeFormat,
      TintTextView tvTodayStart) {
    // The base class is set up first so it records the root view and the count of observed local
    // fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.barChartTodayReading = barChartTodayReading;
    this.finishedBookLabel = finishedBookLabel;
    this.ivBack = ivBack;
    this.lineChartMonthReading = lineChartMonthReading;
    this.middleSpace = middleSpace;
    this.monthReadingLabel = monthReadingLabel;
    this.progressBar = progressBar;
    this.toMonthStatistics = toMonthStatistics;
    this.toReadingRecordList = toReadingRecordList;
    this.toTodayStatistics = toTodayStatistics;
    this.todayReadingLabel = todayReadingLabel;
    this.topContainer = topContainer;
    this.tvFinishedBookFormat = tvFinishedBookFormat;
    this.tvMonthEnd = tvMonthEnd;
    this.tvMonthReadTimeFormat = tvMonthReadTimeFormat;
    this.tvMonthStart = tvMonthStart;
    this.tvReadingContinued = tvReadingContinued;
    this.tvReadingDays = tvReadingDays;
    this.tvReadingWord = tvReadingWord;
    this.tvTodayEnd = tvTodayEnd;
    this.tvTodayReadTimeFormat = tvTodayReadTimeFormat;
    this.tvTodayStart = tvTodayStart;
  }

  /**
   * When attachToRoot is true the new tree is also added to root; when it is false, root only
   * supplies layout parameters, and a null root supplies none.
   */
  @NonNull
  public static FragmentReaderStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * in a container itself.
   */
  @NonNull
  public static FragmentReaderStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view must be the
   * root of this same layout.
   */
  public static FragmentReaderStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReaderStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout id and returns the binding registered for that layout, and
    // the type argument relies on that registration being this class.
    return ViewDataBinding.<FragmentReaderStatisticsBinding>inflateInternal(inflater, R.layout.fragment_reader_statistics, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReaderStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentReaderStatisticsBinding>inflateInternal(inflater, R.layout.fragment_reader_statistics, null, false, component);
  }

  @Deprecated
  public static FragmentReaderStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for the layout id and the given view; the result is cast
    // down to this abstract type.
    return (FragmentReaderStatisticsBinding)bind(component, view, R.layout.fragment_reader_statistics);
  }
}
