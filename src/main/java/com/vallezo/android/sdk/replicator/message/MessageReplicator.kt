/*
 * Replicates a single message channel for a user on top of BaseReplicator. The constructor limits
 * sync to that channel, the couch holder comes from the provider bundle, and the collection is
 * named after the channel. When a run finishes, a run without error is recorded in a process-wide
 * map keyed by user and channel, and the error flag is pushed to the subject that startWithObserve
 * returns.
 */
package com.vallezo.android.sdk.replicator.message

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator

class MessageReplicator(
        private val replicateArgs: MessageReplicateArgs,
        private val providerBundle: DBProviderBundle = KSyncBundle.dbProviderBundle,
) : BaseReplicator(replicateArgs.baseReplicatorArgs()) {

    companion object {
        /**
         * For user u1 and channel news, the key is u1/news.
         */
        fun cacheKey(userId: String, channel: String): String {
            return userId + "/" + channel
        }
        /**
         * Shared by every instance. Entries are only ever set to true, so replicated just tests
         * whether the key is present.
         */
        private val replicatedKeys = HashMap<String,Boolean>()
        fun markReplicated(userId: String, channel: String) {
            val key = cacheKey(userId, channel)
            replicatedKeys[key] = true
        }
        fun replicated(userId: String, channel: String): Boolean {
            return replicatedKeys.contains(cacheKey(userId, channel))
        }
    }

    private var syncSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
    // set sync channels
    init {
        this.setSyncChannels(listOf(replicateArgs.channel))
    }
    override val couchName: String = "MESSAGE"

    override val providerInfo: ProviderInfo
        get() {
        return ProviderInfoUtils.getNoteProviderInfo(userId, couchName)
    }

    override fun createCouchHolder(): CouchHolder {
        val providerInfo = ProviderInfoUtils.getMessageProviderInfo(userId)
        return providerBundle.getNoteCouchHolder(providerInfo)
    }

    override fun closeCouchHolder() {
        providerBundle.closeCouchHolder(providerInfo)
    }

    override fun getSyncGateway(): SyncGateway? {
        return replicateArgs.getGateway()
    }

    override fun ensureCollection(): Collection {
        return ensureCouchDb().ensureCollection(replicateArgs.channel)
    }

    override fun onSyncChangeFinished() {
        if (!isSyncError) {
            markReplicated(userId, replicateArgs.channel)
        }
        // Emits isSyncError, so subscribers receive true when the run ended in error and false
        // otherwise.
        syncSubject.onNext(isSyncError)
    }

    fun startWithObserve(): io.reactivex.rxjava3.core.Observable<Boolean> {
        // A fresh subject is made for each start, before startReplicator runs, so each caller gets
        // only the outcome of its own run.
        syncSubject = io.reactivex.rxjava3.subjects.PublishSubject.create()
        startReplicator()
        return syncSubject
    }
}
