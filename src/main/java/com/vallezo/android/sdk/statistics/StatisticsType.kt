/*
 * Keys under which StatisticsManager registers providers; Empty marks the do-nothing fallback.
 */
package com.vallezo.android.sdk.statistics

enum class StatisticsType {
    Empty, UMeng, GOOGLE
}
