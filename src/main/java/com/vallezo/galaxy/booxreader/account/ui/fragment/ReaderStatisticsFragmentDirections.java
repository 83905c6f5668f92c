/*
 * Supplies the three argument-free navigation actions from the statistics screen: daily
 * statistics, monthly statistics and reading records. Each call returns a fresh object that
 * carries only its action id and an empty argument set.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallezo.galaxy.booxreader.R;

public class ReaderStatisticsFragmentDirections {
  @NonNull
  public static NavDirections actionFragmentToDailyStatistics() {
    return new ActionOnlyNavDirections(R.id.action_fragment_to_daily_statistics);
  }

  @NonNull
  public static NavDirections actionFragmentToMonthStatistics() {
    return new ActionOnlyNavDirections(R.id.action_fragment_to_month_statistics);
  }

  @NonNull
  public static NavDirections actionFragmentToReadingRecords() {
    return new ActionOnlyNavDirections(R.id.action_fragment_to_reading_records);
  }
}
