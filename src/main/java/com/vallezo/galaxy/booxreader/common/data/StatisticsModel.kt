/*
 * Holds one statistics record: document id, event time and a duration value.
 */
package com.vallezo.galaxy.booxreader.common.data

import java.util.Date

class StatisticsModel(docId: String, eventTime: Date, durationTime: Long) : DataModel() {
    var docId: String = docId
    var eventTime: Date = eventTime
    var durationTime: Long = durationTime
}
