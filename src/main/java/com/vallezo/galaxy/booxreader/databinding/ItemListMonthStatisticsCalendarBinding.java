/*
 * Holds typed references to the five views of the month-statistics calendar list item and gives
 * static ways to inflate that layout or attach to a view that already shows it. The short inflate
 * and bind overloads fill in DataBindingUtil's default component and pass it on to the deprecated
 * forms. Those forms call ViewDataBinding with R.layout.item_list_month_statistics_calendar.
 * ItemListMonthStatisticsCalendarBindingImpl supplies the view instances once, through the
 * constructor, and the final fields keep them for the binding's life.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.view.TintCalendarView;

public abstract class ItemListMonthStatisticsCalendarBinding extends ViewDataBinding {
  @NonNull
  public final TintCalendarView calendarView;

  @NonNull
  public final TintImageView ivSymbolDurationLevelOne;

  @NonNull
  public final TintImageView ivSymbolDurationLevelThree;

  @NonNull
  public final TintImageView ivSymbolDurationLevelTwo;

  @NonNull
  public final TintTextView tvMonthYear;

  /**
   * Callers pass views that are already located. _localFieldCount is the number of observable
   * fields the parent tracks, and the concrete subclass gives 0.
   */
  public ItemListMonthStatisticsCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TintCalendarView calendarView, TintImageView ivSymbolDurationLevelOne,
      TintImageView ivSymbolDurationLevelThree, TintImageView ivSymbolDurationLevelTwo,
      TintTextView tvMonthYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.ivSymbolDurationLevelOne = ivSymbolDurationLevelOne;
    this.ivSymbolDurationLevelThree = ivSymbolDurationLevelThree;
    this.ivSymbolDurationLevelTwo = ivSymbolDurationLevelTwo;
    this.tvMonthYear = tvMonthYear;
  }

  @NonNull
  public static ItemListMonthStatisticsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated item is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListMonthStatisticsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListMonthStatisticsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemListMonthStatisticsCalendarBinding)ViewDataBinding.<ItemListMonthStatisticsCalendarBinding>inflateInternal(inflater, R.layout.item_list_month_statistics_calendar, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemListMonthStatisticsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false mean the item is neither attached nor given layout parameters from a
    // parent.
    return (ItemListMonthStatisticsCalendarBinding)ViewDataBinding.<ItemListMonthStatisticsCalendarBinding>inflateInternal(inflater, R.layout.item_list_month_statistics_calendar, null, false, bindingComponent);
  }

  public static ItemListMonthStatisticsCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static ItemListMonthStatisticsCalendarBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Maps a view already inflated from this layout to its binding, using the layout id to choose
    // the binding.
    return (ItemListMonthStatisticsCalendarBinding)bind(bindingComponent, view, R.layout.item_list_month_statistics_calendar);
  }
}
