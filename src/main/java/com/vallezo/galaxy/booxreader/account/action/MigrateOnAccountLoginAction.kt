/*
 * On an account login, moves reader data from the user id in effect before login to the id in
 * effect after it. The chain runs only when no account is logged in yet. It records the current
 * sync id, runs the login action, continues only if login succeeded, then reads the new sync id as
 * the destination. An importing event is posted before the import. After the import, on the main
 * UI scheduler, an imported event is posted and a log line is written; failures are written to the
 * log file.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountIntentArgs
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.reader.db.replicator.action.StartReaderSyncAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.account.action.LoginOnyxAccountAction
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.galaxy.booxreader.account.data.ExportImportArgs
import com.vallezo.galaxy.booxreader.account.event.ReaderDataImportedEvent
import com.vallezo.galaxy.booxreader.account.event.ReaderDataImportingEvent
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import io.reactivex.rxjava3.core.Observable

class MigrateOnAccountLoginAction(val args: AccountIntentArgs) :
    BaseAccountAction<MigrateOnAccountLoginAction>() {

    /**
     * Set by loadSyncUserId before login and read by importReaderData, so the chain order must
     * keep that step first; reading it earlier would throw.
     */
    private lateinit var migrateUserId: String

    private val shareUserId = "share_user"
    private val exportDir = NoteExporter.getUserExportCacheDir(shareUserId)
    private val dbProviderBundle: DBProviderBundle = KSyncBundle.dbProviderBundle
    private var copyArgs: CopyNoteListArgs? = null
    private val exportArgs = ExportImportArgs().apply { dirPath = exportDir }

    override fun create(): Observable<MigrateOnAccountLoginAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
            .filter {
                // If an account is already logged in, the stream completes empty, and neither
                // login nor migration happens.
                !AccountDataBundle.isAlreadyLogin
            }.map {
                loadSyncUserId()
            }.flatMap {
                LoginOnyxAccountAction(args).build()
            }.filter {
                // If login did not end in a logged-in state, the stream completes without
                // importing.
                AccountDataBundle.isAlreadyLogin
            }.observeOn(observeOn)
            .map { AccountDataBundle.syncUserId }
            .doOnNext {
                AppBundle.postEvent(ReaderDataImportingEvent())
            }
            .flatMap {
                importReaderData(it)
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                notifyMigrationDone()
            }.doOnError {
                logMigrationFailure(it)
            }.map { this }
    }

    private fun startReaderSync(): Observable<StartReaderSyncAction> {
        val checkArgs = NoteCloudSyncCheckArgs().apply { checkConfig = false }
        val startBean = StartReplicatorBean().apply { syncAll = true }
        val action = StartReaderSyncAction(startBean, checkArgs)
        return action.build().onErrorReturn { action }
    }

    private fun loadSyncUserId() {
        migrateUserId = AccountDataBundle.syncUserId
    }

    private fun importReaderData(dstUserId: String): Observable<ImportReaderDataAction> {
        // Data is copied from migrateUserId, the pre-login id, into dstUserId.
        return ImportReaderDataAction(AppBundle.docCollectionBundle, migrateUserId, dstUserId)
            .build()
    }

    private fun logMigrationFailure(throwable: Throwable) {
        // The full stack trace is written as text so that the log file keeps the cause.
        LogFileUtils.e(MigrateOnAccountLoginAction::class.java, "MigrateOnAccountLogin fail:" + throwable.stackTraceToString())
    }

    private fun notifyMigrationDone() {
        AppBundle.postEvent(ReaderDataImportedEvent())
        LogUtils.wTag(MigrateOnAccountLoginAction::class.java.simpleName, "migrate reader data done")
    }
}
