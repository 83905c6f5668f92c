/*
 * Reads and writes counter tasks and counter records in two Couchbase Lite collections that it
 * gets through the holder. Queries start from a base CBQueryArgs that keeps status 0 and orders by
 * createdAt, add conditions on state and type, and map the rows to model classes. Writes prepare
 * each model and then save the whole list in one saveList call.
 */
package com.vallezo.android.sdk.replicator.counter.provider

import com.couchbase.lite.Collection
import com.couchbase.lite.Database
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.counter.data.CounterRecordState
import com.vallezo.android.sdk.replicator.counter.data.CounterType
import com.vallezo.android.sdk.replicator.counter.model.CounterRecordModel
import com.vallezo.android.sdk.replicator.counter.model.CounterTaskModel

class CounterProvider(private val holder: CouchHolder) {
    /**
     * ensureDB runs on the first access to database and the result is reused afterwards; only the
     * save and delete methods read database here.
     */
    private val databaseLazy = lazy {
        holder.ensureDB()
    }
    val database: Database get() = databaseLazy.value


    /**
     * When the collection is null, "_default" is passed as the collection name used to map the
     * rows.
     */
    fun queryHistory(cbQueryArgs: CBQueryArgs): List<CounterRecordModel> {
        val c = CouchCollections
        val collection = historyCollection()
        return CouchUtils.fromResultList(
            c.queryResultList(collection, cbQueryArgs),
            CounterRecordModel::class.java, collection?.name ?: "_default")
    }

    fun queryTasks(cbQueryArgs: CBQueryArgs): List<CounterTaskModel> {
        val c = CouchCollections
        val collection = taskCollection()
        return CouchUtils.fromResultList(
            c.queryResultList(collection, cbQueryArgs),
            CounterTaskModel::class.java, collection?.name ?: "_default")
    }

    /**
     * Returns only DONE records. true keeps those whose type equals COUNT_UP, and false keeps
     * every other type.
     */
    fun queryHistory(isCountUp: Boolean): List<CounterRecordModel> {
        val cbQueryArgs = baseRecordArgs()
        cbQueryArgs.andWith(
            CouchUtils.equalExpression("state", CounterRecordState.DONE.ordinal)
        )
        if (isCountUp) {
            cbQueryArgs.andWith(
                CouchUtils.equalExpression("type", CounterType.COUNT_UP.ordinal)
            )
        } else {
            cbQueryArgs.andWith(
                CouchUtils.notEqualExpression("type", CounterType.COUNT_UP.ordinal)
            )
        }
        return queryHistory(cbQueryArgs)
    }
    fun queryTasks(): List<CounterTaskModel>{
        return queryTasks(baseTaskArgs())
    }

    private fun historyCollection(): Collection? {
        return holder.ensureCollection("TIMER_HISTORY_MODEL")
    }
    private  fun taskCollection(): Collection? {
        return holder.ensureCollection("TIMER_TASK_MODEL")
    }

    /**
     * Builds the same arguments as baseTaskArgs: status must equal 0, and results are ordered by
     * createdAt. Each call returns a new object, which callers then extend with andWith.
     */
    fun baseRecordArgs(): CBQueryArgs {
        val cbQueryArgs = CBQueryArgs()
        cbQueryArgs.andWith(
            CouchUtils.equalExpression("status", 0)
        )
        cbQueryArgs.setVarargOrdering(
            CouchUtils.getOrdering("createdAt", false)
        )
        return cbQueryArgs
    }

    fun baseTaskArgs(): CBQueryArgs {
        val cbQueryArgs = CBQueryArgs()
        cbQueryArgs.andWith(
            CouchUtils.equalExpression("status", 0)
        )
        cbQueryArgs.setVarargOrdering(
            CouchUtils.getOrdering("createdAt", false)
        )
        return cbQueryArgs
    }

    /**
     * Records are not removed. Their status becomes 1 and they are saved again, so the status 0
     * filter in the base arguments hides them from later queries.
     */
    fun deleteHistory(list: List<CounterRecordModel>) {
        list.forEach {
            it.beforeSave()
            it.status = 1
        }
        CouchCollections.saveList(historyCollection(), database, list)
    }

    fun deleteTasks(list: List<CounterTaskModel>) {
        list.forEach {
            it.beforeSave()
            it.status = 1
        }
        CouchCollections.saveList(taskCollection(), database, list)
    }
    fun saveHistory(list: List<CounterRecordModel>) {
        list.forEach {
            // Unlike the delete methods, this ensures each record has a uniqueId before calling
            // beforeSave. updateTasks skips this step, but each CounterTaskModel already calls
            // ensureUniqueIdExist in its init block.
            it.ensureUniqueIdExist()
            it.beforeSave()
        }
        CouchCollections.saveList(historyCollection(), database, list)
    }

    fun saveTasks(list: List<CounterTaskModel>) {
        list.forEach {
            it.ensureUniqueIdExist()
            it.beforeSave()
        }
        CouchCollections.saveList(taskCollection(), database, list)
    }
    fun updateTasks(list: List<CounterTaskModel>) {
        list.forEach {
            it.beforeSave()
        }
        CouchCollections.saveList(taskCollection(), database, list)
    }
    /**
     * Builds on baseTaskArgs but queries the history collection. With limit 1, it returns the
     * first DONE count-up record in createdAt order, or null when none match.
     */
    fun queryLastCountUpRecord(): CounterRecordModel? {
        val cbQueryArgs = baseTaskArgs()
        cbQueryArgs.andWith(
            CouchUtils.equalExpression("state", CounterRecordState.DONE.ordinal)
        )
        cbQueryArgs.andWith(
                CouchUtils.equalExpression("type", CounterType.COUNT_UP.ordinal)
            )
        cbQueryArgs.limit = 1
        val c = CouchCollections
        val collection = historyCollection()
        return CouchUtils.fromResultList(
                c.queryResultList(collection, cbQueryArgs),
                CounterRecordModel::class.java, collection?.name ?: "_default").firstOrNull()
    }

    /**
     * Any record whose state is not DONE matches, so both IDLE and IN_PROGRESS records count. It
     * returns the first such record in createdAt order, or null when none match.
     */
    fun queryUnFinishRecord(): CounterRecordModel? {
        val cbQueryArgs = baseTaskArgs()
        cbQueryArgs.andWith(
            CouchUtils.notEqualExpression("state", CounterRecordState.DONE.ordinal)
        )

        cbQueryArgs.limit = 1
        val c = CouchCollections
        val collection = historyCollection()
        return CouchUtils.fromResultList(
            c.queryResultList(collection, cbQueryArgs),
            CounterRecordModel::class.java, collection?.name ?: "_default").firstOrNull()
    }

}
