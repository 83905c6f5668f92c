/*
 * Binds UMengStatistics as the IStatistics that Hilt supplies application-wide, including through
 * StatisticsManager's entry point.
 */
package com.vallezo.android.sdk.statistics

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface UmengStatisticsModule {
    @Binds
    fun getStatistics(impl: UMengStatistics): IStatistics
}
