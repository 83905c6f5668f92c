/*
 * Describes a counter task as a list of titled duration settings, whose total getDuration sums,
 * with its type stored as an enum ordinal. The init block calls ensureUniqueIdExist on each new
 * instance.
 */
package com.vallezo.android.sdk.replicator.counter.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.counter.data.CounterType

import java.io.Serializable

class CounterTaskModel: BaseReplicatorModel(),Serializable{

    data class CountTimeSetting(var title: String? = null, var duration: Long = 0): Serializable

    var title : String = ""
    var type: Int = CounterType.COUNT_UP.ordinal
    var countList: MutableList<CountTimeSetting> = mutableListOf()
    var status: Int = 0

    init {
        ensureUniqueIdExist()
    }

    /**
     * An empty countList gives 0.
     */
    fun getDuration(): Long {
        var total = 0L
        countList.forEach {
            total += it.duration
        }
        return total
    }
}
