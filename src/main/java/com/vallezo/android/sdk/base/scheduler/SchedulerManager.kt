/*
 * Builds one fixed set of named RxScheduler instances when constructed and hands each out through
 * its own accessor. The init block fills the private map with every key an accessor reads, and
 * nothing else in this class changes it, so the non-null assertions hold. The reader accessor
 * picks between this instance's own reader scheduler and one held in the companion, which all
 * SchedulerManager instances share. A flag chooses between them and defaults to the shared one.
 */
package com.vallezo.android.sdk.base.scheduler

class SchedulerManager {

    companion object {
        const val CORE = "core"
        const val READER = "reader"
        const val READER_SHARED = "reader_shared"
        const val IO = "IO"
        const val NOTE = "note"
        const val SUB_NOTE = "sub_note"
        const val PAGINATION = "Pagination"

        const val STASH = "stash"

        /**
         * Created once with the companion and placed in every instance's map, so each manager
         * hands out this same object for the shared reader.
         */
        private val sharedReaderScheduler = RxScheduler.newSingleThreadManager(READER_SHARED)
    }

    /**
     * Only changes what readerScheduler returns; both reader schedulers are built either way.
     */
    private var useSharedReader = true

    private var schedulers: MutableMap<String, RxScheduler> = mutableMapOf()

    init {
        // CORE and NOTE get the long keep-alive; the others use the helpers' default keepAliveTime
        // of 5.
        schedulers[CORE] = newSingleThreadScheduler(CORE, SingleThreadScheduler.LONG_KEEP_ALIVE_TIME_IN_SECOND)
        schedulers[READER] = newSingleThreadScheduler(READER)
        schedulers[READER_SHARED] = sharedReaderScheduler
        schedulers[NOTE] = newSingleThreadScheduler(NOTE, SingleThreadScheduler.LONG_KEEP_ALIVE_TIME_IN_SECOND)
        schedulers[SUB_NOTE] = newMultiThreadScheduler(SUB_NOTE, 5)
        schedulers[IO] = newSingleThreadScheduler(IO)
        schedulers[PAGINATION] = newSingleThreadScheduler(PAGINATION)
        schedulers[STASH] = newSingleThreadScheduler(STASH)
    }

    private fun newMultiThreadScheduler(key: String, keepAliveTime: Long = 5): RxScheduler {
        return RxScheduler.newMultiThreadManager(key, keepAliveTime)
    }

    private fun newSingleThreadScheduler(key: String, keepAliveTime: Long = 5): RxScheduler {
        return RxScheduler.newSingleThreadManager(key, keepAliveTime)
    }

    fun coreScheduler() = schedulers[CORE]!!

    fun ioScheduler() = schedulers[IO]!!

    fun isSharedReaderScheduler() = useSharedReader

    fun noteScheduler() = schedulers[NOTE]!!

    fun paginationScheduler() = schedulers[PAGINATION]!!

    /**
     * Reads the flag on each call, so a scheduler fetched before setSharedReaderScheduler stays in
     * the caller's hands after a switch.
     */
    fun readerScheduler() = if (useSharedReader) schedulers[READER_SHARED]!! else schedulers[READER]!!

    fun setSharedReaderScheduler(useShared: Boolean) {
        useSharedReader = useShared
    }

    fun stashScheduler() = schedulers[STASH]!!

    fun subNoteScheduler() = schedulers[SUB_NOTE]!!
}
