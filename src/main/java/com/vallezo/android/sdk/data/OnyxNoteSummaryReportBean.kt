/*
 * Builds a note summary request body from per-note ids and sizes, plus batch totals and the user,
 * device and event time.
 */
package com.vallezo.android.sdk.data

/**
 * The items are not used to compute totalSize and totalCount, so both stay 0 unless the caller
 * sets them.
 */
class OnyxNoteSummaryReportBean(var items: List<Item>,
                                var totalSize: Long = 0,
                                var totalCount: Int = 0,
                                var uid: String = "",
                                var udid: String = "",
                                var eventAt: Long = 0) {

    data class Item(var noteId: String = "",
                    var size: Long = 0)
}
