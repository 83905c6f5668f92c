/*
 * Owns one Couchbase Lite database and at most one replicator for it. The database is opened
 * lazily by ensureDB and is deleted and rebuilt only when recreateIfWrongFormat is set. The fluent
 * setters only store the replication settings (type, filters, channels, resolver); startReplicator
 * applies them when it builds a new configuration, so they must be set before it is called.
 * Listeners are kept in lists and attached again to each new replicator. CouchDataProvider runs
 * saves, deletes and clears on the holder's database, and its delete resets the holder's fields
 * while holding the holder's lock.
 */
package com.vallezo.android.sdk.data.couchbase

import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.Collection
import com.couchbase.lite.CollectionConfiguration
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.DocumentReplication
import com.couchbase.lite.DocumentReplicationListener
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.ReplicationFilter
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.ReplicatorStatus
import com.couchbase.lite.ReplicatorType
import com.couchbase.lite.SessionAuthenticator
import com.couchbase.lite.URLEndpoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.bean.CouchStatus
import com.vallezo.android.sdk.data.couchbase.bean.ReplicatorError
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.data.couchbase.bean.SyncAuthType
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import java.io.File
import java.net.URI

/**
 * One Couchbase Lite database, kept in baseDir under dbName, and the replicator that syncs it with the
 * sync gateway. The database is opened on first use and again after close.
 */
class CouchHolder(val baseDir: String, val userId: String?, val dbName: String) {
    /**
     * Null before the first ensureDB and after close or delete. ensureDB also treats a closed
     * instance as absent.
     */
    private var database: Database? = null
    private var recreateIfWrongFormat: Boolean = false

    /**
     * Set by the last startReplicator. stopReplicator keeps it, while close and
     * CouchDataProvider.delete drop it.
     */
    private var replicator: Replicator? = null
    private var replicatorType: ReplicatorType = ReplicatorType.PUSH_AND_PULL
    private var continuous: Boolean = false
    private var pushFilter: ReplicationFilter? = null
    private var pullFilter: ReplicationFilter? = null
    private var conflictResolver: ConflictResolver? = null
    /**
     * Copied when set. Empty means no channel limit, and it is passed to each collection
     * configuration as null.
     */
    private var syncChannels: List<String> = emptyList()

    /**
     * Ids a run started with a doc id list is limited to; empty means every document syncs.
     */
    private val syncDocIds: MutableSet<String> = LinkedHashSet()
    /**
     * Kept so that listeners added before a start, or between starts, are attached to every
     * replicator that startReplicator builds.
     */
    private val changeListeners = mutableListOf<ReplicatorChangeListener>()
    private val documentReplicationListeners = mutableListOf<DocumentReplicationListener>()

    var syncGateway: SyncGateway? = null

    /**
     * Reading it opens the database when it is closed, so it can throw whatever ensureDB throws.
     */
    val count: Long
        get() = ensureDB().count

    /**
     * Connecting or busy maps to SYNCING and stopped maps to STOP. Idle, offline, or no replicator
     * at all maps to OPEN.
     */
    val replicatorStatus: Int
        get() = when (replicator?.status?.activityLevel) {
            ReplicatorActivityLevel.CONNECTING, ReplicatorActivityLevel.BUSY -> CouchStatus.SYNCING
            ReplicatorActivityLevel.STOPPED -> CouchStatus.STOP
            else -> CouchStatus.OPEN
        }

    fun setRecreateIfWrongFormat(recreate: Boolean) {
        recreateIfWrongFormat = recreate
    }

    /**
     * Opens the database when it is not open. A database that cannot be opened is deleted and made
     * again only when recreateIfWrongFormat is set; otherwise the error reaches the caller.
     */
    @Synchronized
    @Throws(CouchbaseLiteException::class)
    fun ensureDB(): Database {
        database?.let {
            if (!it.isClosed) {
                return it
            }
        }
        val db = try {
            openDatabase()
        } catch (e: CouchbaseLiteException) {
            if (!recreateIfWrongFormat) {
                throw e
            }
            Debug.w(CouchHolder::class.java, "recreate database $dbName in $baseDir: ${e.message}")
            // Files are deleted only when they exist. The second open is not wrapped, so if it
            // fails as well, that error reaches the caller.
            if (Database.exists(dbName, File(baseDir))) {
                Database.delete(dbName, File(baseDir))
            }
            openDatabase()
        }
        database = db
        return db
    }

    private fun openDatabase(): Database {
        // Creates the folder chain first, so a new database can be made in a folder that is not
        // there yet.
        File(baseDir).mkdirs()
        return Database(dbName, DatabaseConfiguration().setDirectory(baseDir))
    }

    fun ensureCollection(collectionName: String): Collection {
        val db = ensureDB()
        // Creates the collection on first use, so asking for a missing name adds it instead of
        // failing.
        return db.getCollection(collectionName) ?: db.createCollection(collectionName)
    }

    fun ensureCollectionRequireNonNull(collectionName: String = Collection.DEFAULT_NAME): Collection {
        return requireNotNull(ensureCollection(collectionName)) { "no collection $collectionName in $dbName" }
    }

    @Synchronized
    fun isClosed(): Boolean = database?.isClosed ?: true

    /**
     * Ids of the documents the running replicator has still to push, over all collections; null
     * when no replicator has been started.
     */
    fun pendingDocumentIds(): Set<String>? {
        val current = replicator ?: return null
        // Gathers each collection's pending ids into one insertion-ordered set. The call opens the
        // database if it is closed.
        return ensureDB().collections.flatMapTo(LinkedHashSet()) { current.getPendingDocumentIds(it) }
    }

    /**
     * Stops the replicator and closes the database; the next ensureDB opens it again.
     */
    @Synchronized
    fun close() {
        // Stops the replicator before the database closes. A close error is only logged, and the
        // field is cleared anyway, so the next ensureDB opens the database again.
        stopReplicator()
        replicator = null
        try {
            database?.close()
        } catch (e: CouchbaseLiteException) {
            Debug.e(CouchHolder::class.java, e)
        }
        database = null
    }

    // ---- replication settings

    fun setReplicatorType(type: ReplicatorType): CouchHolder {
        replicatorType = type
        return this
    }

    fun setContinuous(continuous: Boolean): CouchHolder {
        this.continuous = continuous
        return this
    }

    fun setPushFilter(filter: ReplicationFilter?): CouchHolder {
        pushFilter = filter
        return this
    }

    fun setPullFilter(filter: ReplicationFilter?): CouchHolder {
        pullFilter = filter
        return this
    }

    fun setConflictResolver(resolver: ConflictResolver?): CouchHolder {
        conflictResolver = resolver
        return this
    }

    fun getSyncChannels(): List<String> = syncChannels

    fun setSyncChannels(channels: List<String>): CouchHolder {
        syncChannels = channels.toList()
        return this
    }

    // ---- replicator

    /**
     * Starts a replicator over every collection of the database against the current sync gateway.
     * Returns false, starting nothing, when there is no valid gateway or its url is not a sync url.
     */
    @Synchronized
    fun startReplicator(args: StartReplicatorBean?): Boolean {
        val gateway = syncGateway
        // Checked before any state changes, so a refused start leaves syncDocIds and the running
        // replicator as they were.
        if (gateway == null || gateway.isInValid() || gateway.url.isNullOrBlank()) {
            Debug.w(CouchHolder::class.java, "startReplicator $dbName: no sync gateway, ${SyncGateway.toSimpleString(gateway)}")
            return false
        }
        val endpoint = try {
            URLEndpoint(URI(gateway.url))
        } catch (e: Exception) {
            Debug.w(CouchHolder::class.java, "startReplicator $dbName: bad sync url, ${e.message}")
            return false
        }
        // Reset on every start. Null args or syncAll leaves it empty, so the run covers every
        // document; ids [a, b] limit each collection to those two.
        syncDocIds.clear()
        if (args != null && !args.syncAll) {
            syncDocIds.addAll(args.syncDocIdList)
        }
        val db = ensureDB()
        val config = ReplicatorConfiguration(endpoint)
            .setType(replicatorType)
            .setContinuous(continuous)
            .setAuthenticator(
                if (gateway.authType == SyncAuthType.PASSWORD_TYPE) {
                    // A password gateway uses basic auth, with null fields sent as empty. Any
                    // other auth type uses the session id and cookie name.
                    BasicAuthenticator(gateway.username.orEmpty(), gateway.password.orEmpty().toCharArray())
                } else {
                    SessionAuthenticator(gateway.sessionID.orEmpty(), gateway.cookieName)
                }
            )
        // Only collections that exist now are added, so one created later needs a new
        // startReplicator. Empty channel and id lists become null, which sets no filter of that
        // kind.
        db.collections.forEach { collection ->
            config.addCollection(collection, CollectionConfiguration()
                .setChannels(syncChannels.ifEmpty { null })
                .setDocumentIDs(syncDocIds.toList().ifEmpty { null })
                .setPushFilter(pushFilter)
                .setPullFilter(pullFilter)
                .setConflictResolver(conflictResolver))
        }
        // The old replicator is stopped before its replacement starts. The new one starts with no
        // listeners of its own, so the stored ones are added to it.
        replicator?.stop()
        val newReplicator = Replicator(config)
        changeListeners.forEach { newReplicator.addChangeListener(it) }
        documentReplicationListeners.forEach { newReplicator.addDocumentReplicationListener(it) }
        replicator = newReplicator
        // Passing true for resetCheckpoint starts the run from the beginning instead of the saved
        // checkpoint; it is false when args is null.
        newReplicator.start(args?.resetCheckpoint ?: false)
        return true
    }

    /**
     * Keeps the replicator, so hasReplicator stays true and pendingDocumentIds still answers after
     * a stop.
     */
    fun stopReplicator() {
        replicator?.stop()
    }

    fun hasReplicator(): Boolean = replicator != null

    fun hasReplicationListener(): Boolean = changeListeners.isNotEmpty() || documentReplicationListeners.isNotEmpty()

    @Synchronized
    fun addChangeListener(listener: ReplicatorChangeListener) {
        // Stored first so it is also attached to every later replicator, and attached now as well
        // when one exists.
        changeListeners.add(listener)
        replicator?.addChangeListener(listener)
    }

    @Synchronized
    fun addDocumentReplicationListener(listener: DocumentReplicationListener) {
        documentReplicationListeners.add(listener)
        replicator?.addDocumentReplicationListener(listener)
    }

    /**
     * A run has finished when the replicator stopped, or went idle in continuous mode.
     */
    fun isSyncFinished(status: ReplicatorStatus?): Boolean {
        // A null status counts as not finished.
        val level = status?.activityLevel ?: return false
        return level == ReplicatorActivityLevel.STOPPED || level == ReplicatorActivityLevel.IDLE
    }

    fun isSyncIdle(): Boolean {
        // Unlike isSyncFinished, having no replicator at all counts as idle.
        val level = replicator?.status?.activityLevel ?: return true
        return level == ReplicatorActivityLevel.STOPPED || level == ReplicatorActivityLevel.IDLE
    }

    fun isSyncError(): Boolean = replicator?.status?.error != null

    fun replicatorError(): ReplicatorError? {
        val error = replicator?.status?.error ?: return null
        // Copies only the code and message into a plain ReplicatorError.
        return ReplicatorError().setCode(error.code).setMessage(error.message)
    }

    /**
     * True unless the current run was started for other documents only.
     */
    fun isEnabledSyncDocId(documentId: String?): Boolean {
        // A null id is never enabled, even when no id limit is set.
        documentId ?: return false
        return syncDocIds.isEmpty() || documentId in syncDocIds
    }

    fun printChangeLog(change: ReplicatorChange) {
        val status = change.status
        Debug.d(CouchHolder::class.java, "$dbName replicator ${status.activityLevel}, progress ${status.progress}, error ${status.error}")
    }

    fun printDocumentReplicationLog(replication: DocumentReplication) {
        Debug.d(CouchHolder::class.java, "$dbName ${if (replication.isPush) "push" else "pull"} " +
                replication.documents.joinToString { "${it.id}${if (it.error != null) "(${it.error})" else ""}" })
    }

    override fun toString(): String = "CouchHolder{$baseDir/$dbName, user=$userId}"

    /**
     * Document work on the default collection of a holder's database.
     */
    object CouchDataProvider {
        /**
         * This and the other calls in this object open the holder's database first when it is
         * closed.
         */
        fun save(holder: CouchHolder, document: MutableDocument?) {
            CouchUtils.save(holder.ensureDB(), document)
        }

        fun saveList(holder: CouchHolder, documentList: List<MutableDocument>?) {
            CouchUtils.saveList(holder.ensureDB(), documentList)
        }

        fun deleteListById(holder: CouchHolder, idList: List<String>) {
            CouchCollections.deleteListByIds(holder.ensureDB().defaultCollection, idList)
        }

        /**
         * Deletes every document of the default collection.
         */
        @Throws(Exception::class)
        fun clear(holder: CouchHolder): Boolean {
            val db = holder.ensureDB()
            CouchCollections.clear(db.defaultCollection, db)
            return true
        }

        /**
         * Deletes the database files; the holder opens an empty database on next use.
         */
        @Throws(CouchbaseLiteException::class)
        fun delete(holder: CouchHolder) {
            // Locks the holder, the same monitor its synchronized methods use, so ensureDB, close
            // or startReplicator cannot run between the stop and the delete. ensureDB may open the
            // database only to delete it.
            synchronized(holder) {
                holder.stopReplicator()
                holder.replicator = null
                holder.ensureDB().delete()
                // Cleared so the next ensureDB makes an empty database instead of using the
                // deleted handle.
                holder.database = null
            }
        }
    }
}
