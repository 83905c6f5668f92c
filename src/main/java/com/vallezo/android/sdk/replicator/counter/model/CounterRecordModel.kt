/*
 * Holds one counter run as a list of timed segments plus a state, with state and type stored as
 * enum ordinals. A run is seeded from a task, segments are appended, and the state moves between
 * idle, in progress and done.
 */
package com.vallezo.android.sdk.replicator.counter.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.counter.data.CounterRecordState
import com.vallezo.android.sdk.replicator.counter.data.CounterType

import java.io.Serializable

class CounterRecordModel : BaseReplicatorModel(),Serializable {

    data class TimeRecord(var title: String? = null, var duration: Long = 0) : Serializable

    companion object {
        /**
         * Copies the task's uniqueId into taskId, and copies its title and type; timeList starts
         * empty.
         */
        fun createFromTaskModel(taskModel: CounterTaskModel): CounterRecordModel {
            val record = CounterRecordModel()
            record.taskId = taskModel.uniqueId
            record.title = taskModel.title
            record.type = taskModel.type
            return record
        }
    }

    var title: String = ""
    var taskId: String? = null
    var type: Int = CounterType.COUNT_UP.ordinal
    var state: Int = CounterRecordState.IDLE.ordinal
    var timeList: MutableList<TimeRecord> = mutableListOf()
    var status: Int = 0

    fun addRecord(timeRecord: TimeRecord) {
        timeList.add(timeRecord)
    }

    fun complete() {
        state = CounterRecordState.DONE.ordinal
    }
    fun inProgress() {
        state = CounterRecordState.IN_PROGRESS.ordinal
    }

    /**
     * Returns the record to IDLE and drops every segment, so getDuration then gives 0.
     */
    fun reset() {
        state = CounterRecordState.IDLE.ordinal
        timeList.clear()
    }

    /**
     * Sums the segment durations, so segments of 1000 and 2500 give 3500; an empty list gives 0.
     */
    fun getDuration(): Long {
        var total = 0L
        timeList.forEach {
            total += it.duration
        }
        return total
    }
}
