/*
 * Callback that receives newly computed book cover grid metrics.
 */
package com.vallezo.galaxy.booxreader.common.extension

interface BookCoverGridMetricsUpdater {
    fun updateBookCoverGridMetrics(metrics: BookCoverGridMetrics)
}
