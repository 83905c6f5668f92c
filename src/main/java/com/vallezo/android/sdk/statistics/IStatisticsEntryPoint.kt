/*
 * A Hilt entry point that lets code outside injection fetch IStatistics from the application
 * component.
 */
package com.vallezo.android.sdk.statistics

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface IStatisticsEntryPoint {
    fun getStatistics(): IStatistics
}
