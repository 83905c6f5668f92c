/*
 * Combines the tracking and WeChat share contracts into one provider type.
 */
package com.vallezo.android.sdk.statistics

interface IStatistics : StatisticsBase, IStatisticsShare {
}
