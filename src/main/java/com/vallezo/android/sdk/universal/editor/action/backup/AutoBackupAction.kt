/*
 * Runs one automatic backup of a single note: it checks the context and the network to decide
 * whether to back up, writes a local backup file, copies it into a folder for each authorized
 * cloud provider, uploads it, and emits an AutoBackupResult on the main UI scheduler. Each step
 * records its progress in AutoBackupModel records saved through autoBackupProvider, moving their
 * numeric status as steps succeed or fail. The local step runs first and hands its boolean result
 * to the cloud step. Fields filled by early steps are read by later ones, so the steps must keep
 * this order, and temporary files are removed when the pipeline ends.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.doOnNextIfFalse
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.AutoBackupProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupProviderAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import com.vallezo.android.sdk.universal.ui.data.AutoBackupContext
import com.vallezo.android.sdk.universal.ui.data.AutoBackupResult
import com.vallezo.android.sdk.universal.ui.data.BackupContext
import com.vallezo.android.sdk.universal.ui.data.BackupFilePaths
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.Date
import onyx.org.apache.commons.io.FileUtils as CommonsFileUtils

/**
 * Holds per-run state: the lateinit fields, the two paths and autoBackupResult are written while
 * the pipeline runs, so reusing an instance would carry over paths and results from the earlier
 * run.
 */
class AutoBackupAction : RxBaseBackupAction<AutoBackupResult> {

    val editorBundle: EditorBundle
    private val autoBackupContext: AutoBackupContext

    constructor(editorBundle: EditorBundle, autoBackupContext: AutoBackupContext) : super(editorBundle) {
        this.editorBundle = editorBundle
        this.autoBackupContext = autoBackupContext
    }

    /**
     * Assigned in buildBackupPipeline before any step that reads it; calling the helpers below
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var autoBackupProvider: AutoBackupProvider
    /**
     * Loaded by documentId inside the pipeline; the !! there throws when the note is missing,
     * which ends the pipeline with an error.
     */
    lateinit var noteModel: SyncNoteModel

    /**
     * Gates logDebug output and the model dump in printAutoBackupModels.
     */
    var debugEnabled = false
    /**
     * Filled in piece by piece by the local and cloud steps, then emitted as the final value of
     * create.
     */
    private val autoBackupResult = AutoBackupResult()
    /**
     * Set in performLocalBackup, then read by prepareCloudBackup, copyNoteToCloudFile and
     * deleteBackupFiles.
     */
    var localBackupFilePath = ""
    /**
     * Set only when copyNoteToCloudFile makes a provider copy; deleteBackupFiles deletes it
     * without any condition when the pipeline finishes.
     */
    var cloudBackupFilePath = ""

    /**
     * The provider check runs first because it can switch cloudBackup off, which changes what
     * performCloudBackup later does. The boolean from shouldBackup goes to doOnNextIfFalse and
     * flatMapIfTrue, which choose between logging the skip and running the backup pipeline. Either
     * way, the emitted value is the shared autoBackupResult.
     */
    override fun create(): Observable<AutoBackupResult> {
        return checkCloudAuthProviders()
                .map {
                    shouldBackup()
                }.doOnNextIfFalse {
                    logBackupSkipped()
                }.flatMapIfTrue(
                        buildBackupPipeline()
                )
                .map {
                    autoBackupResult
                }
                .observeOn(mainUIScheduler)
    }

    /**
     * When only cloud backup is configured, the network condition alone decides. Otherwise the
     * context's backupEnabled flag decides, and the network is checked again inside
     * performCloudBackup.
     */
    private fun shouldBackup(): Boolean {
        if (autoBackupContext.onlyCloudBackup()) {
            return isNetworkAvailableForBackup()
        }
        return autoBackupContext.backupEnabled()
    }

    /**
     * With the Wi-Fi-only option on, a connection over mobile data gives false; with the option
     * off, any connection gives true.
     */
    private fun isNetworkAvailableForBackup(): Boolean {
        if (MMKVBackup.getCloudBackupWifiOnlyOption().get()) {
            return NetworkUtils.isWifiConnected(ResManager.appContext)
        }
        return NetworkUtils.isNetworkConnected(ResManager.appContext);
    }

    /**
     * 1. add backup list item
     * 2. execute local backup and save result
     * 3. prepare cloud provider backup model, if null, create new model, prepare model status.
     * 4. copy note file to provider driver folder.
     * 5. upload note file to cloud.
     * 6. delete local auto backup file, delete network auto backup file
     * 7. update AutoBackupModel status, if failed, update local and cloud status
     */
    private fun buildBackupPipeline(): Observable<AutoBackupAction> {
        // Starting from Observable.just(this) defers the work until subscription. The steps switch
        // schedulers: the note loads on noteObserveOn, file work runs on backupIoObserveOn, and
        // model bookkeeping runs on backupProviderObserveOn.
        return Observable.just(this)
                .flatMap {
                    EnsureAutoBackupProviderAction().build()
                }.doOnNext {
                    autoBackupProvider = it
                }.flatMap {
                    EnsureNoteProviderAction().build()
                }.observeOn(noteObserveOn)
                .map {
                    it.loadNote(autoBackupContext.documentId)!!
                }.doOnNext {
                    noteModel = it
                }.observeOn(
                        backupIoObserveOn
                ).flatMap {
                    performLocalBackup()
                }.observeOn(
                        backupProviderObserveOn
                ).flatMap {
                    // The local result is passed on: when it is false, uploadToCloud skips the
                    // upload and marks the provider's model as failed.
                    performCloudBackup(it)
                }.observeOn(backupProviderObserveOn)
                .doOnNext {
                    printAutoBackupModels()
                }.observeOn(backupIoObserveOn)
                .doFinally {
                    // doFinally runs on completion, on error and on disposal, so temporary files
                    // are removed even when a step throws.
                    deleteBackupFiles()
                }.map {
                    this
                }
    }

    /**
     * Debug-only dump of every AutoBackupModel stored for this document.
     */
    private fun printAutoBackupModels() {
        if (!debugEnabled) {
            return
        }
        val models = autoBackupProvider.loadAutoBackupList(CBQueryArgs().andWith(
                CouchUtils.equalExpression("documentId", autoBackupContext.documentId)
        ))
        logDebug("printAutoModels count: ${models.size}")
        for (autoBackupModel in models) {
            logDebug("printAutoModels: " + JSONUtils.toJson(autoBackupModel))
        }
    }

    /**
     * The local file is kept when local backup is enabled, because a local-type model then records
     * its path. Otherwise the file served only as the source for the cloud copy.
     */
    private fun deleteBackupFiles() {
        val localFile = File(localBackupFilePath)
        if (!autoBackupContext.localBackup && localFile.exists()) {
            CommonsFileUtils.deleteQuietly(localFile)
            logDebug("deleteLocalBackupFile: " + localFile.absolutePath)
        }
        val cloudFile = File(cloudBackupFilePath)
        CommonsFileUtils.deleteQuietly(cloudFile)
    }

    /**
     * execute local backup, auto delete backup will delete the backup model list.
     * when backup success and enable local backup, the backup model should create and saved.
     */
    private fun performLocalBackup(): Observable<Boolean> {
        // If the context already carries models and all of their files exist, no new local file is
        // written and true is emitted at once. On that path localBackupFilePath is not reassigned
        // and autoBackupResult.localBackupResult is not set.
        if (autoBackupContext.autoBackupModels.isNotEmpty() && autoBackupContext.autoBackupModels.run {
                    all {
                        File(it.localFilePath).exists()
                    }
                }) {
            return Observable.just(true)
        }
        // This must run before createLocalBackupModel. That method saves a type-0 model with
        // status 1, and loading afterwards would count that new record as invalid (its status is
        // not 0) and delete it.
        val loadedModels = loadValidAutoBackupModels()
        localBackupFilePath = BackupFilePaths.localNoteBackupFilePath(noteModel)
        val backupQueryArgs = buildNoteBackupQueryArgs()

        var backupResult = false
        logDebug("localBackup noteFilePath:" + localBackupFilePath)
        // Returns null when local backup is off; both handlers below then do nothing.
        val autoBackupModel = createLocalBackupModel(localBackupFilePath)
        val backupContext = BackupContext(backupQueryArgs, localBackupFilePath)
        backupContext.updateLastTime = autoBackupContext.localBackup
        autoBackupContext.backupContext = backupContext
        // Only the last emission of LocalBackupAction is used, and success is read from
        // backupContext.isError rather than from the emitted value.
        return LocalBackupAction(docManagerBundle, backupContext).build()
                .takeLast(1)
                .observeOn(backupProviderObserveOn)
                .map {
                    if (backupContext.isError()) {
                        onLocalBackupError(autoBackupModel)
                    } else {
                        onLocalBackupComplete(loadedModels, autoBackupModel)
                    }
                    backupResult = !backupContext.isError()
                }.onErrorReturn {
                    Debug.e(it)
                    // A thrown error becomes a false result and the local model is marked failed,
                    // so the stream continues into the cloud step instead of ending.
                    backupResult = false
                    onLocalBackupError(autoBackupModel)
                }.doOnNext {
                    autoBackupResult.localBackupResult = backupResult
                }.map {
                    backupResult
                }
    }

    /**
     * When cloud backup is requested, it is switched off if no provider is authorized, so the
     * later steps treat the run as local only.
     */
    private fun checkCloudAuthProviders(): Observable<AutoBackupContext> {
        if (!autoBackupContext.cloudBackup) {
            return Observable.just(autoBackupContext)
        }
        return CloudStorageManager.ourInstance.authProviders.map {
            autoBackupContext.cloudBackup = it.isNotEmpty()
            autoBackupContext
        }
    }

    /**
     * The result is true when cloud backup is off and false when there is no network. Otherwise it
     * is the last provider's upload result, with any error turned into false. The map is shared by
     * the prepare and upload steps of this call and is keyed by the provider title.
     */
    private fun performCloudBackup(byLocalBackup: Boolean): Observable<Boolean> {
        if (!autoBackupContext.cloudBackup) {
            autoBackupResult.cloudBackupResult = true
            return Observable.just(true)
        }
        if (!isNetworkAvailableForBackup()) {
            autoBackupResult.cloudBackupResult = false
            return Observable.just(false)
        }
        val providerSyncModelMap = mutableMapOf<String, AutoBackupModel>()
        // An empty provider list throws, which the onErrorReturn below turns into false.
        return CloudStorageManager.ourInstance.authProviders.doOnNext {
            if (it.isEmpty()) {
                throw Exception("not found auth providers")
            }
        }.flatMap {
            // Each provider is prepared on the provider scheduler, then concatMap uploads one
            // provider at a time in order. An upload error ends the whole stream, so later
            // providers are not uploaded and the result is false. If every upload succeeds,
            // takeLast(1) yields the last provider's true.
            Observable.fromIterable(it)
        }.observeOn(backupProviderObserveOn)
                .map {
                    it as BaseCloudStorageProvider
                }.map { provider ->
                    prepareCloudBackup(provider, providerSyncModelMap, byLocalBackup)
                }.observeOn(backupIoObserveOn)
                .concatMap { provider ->
                    uploadToCloud(provider, providerSyncModelMap, byLocalBackup)
                }.takeLast(1)
                .onErrorReturn {
                    Debug.e(it)
                    false
                }.doOnNext {
                    autoBackupResult.cloudBackupResult = it
                }
    }

    /**
     * Without a fresh local backup, the model is marked failed and false is returned with no
     * upload. Otherwise the file recorded in the provider's model by prepareCloudBackup is
     * uploaded under a name derived from the note title.
     */
    private fun uploadToCloud(
            provider: BaseCloudStorageProvider,
            providerSyncModelMap: MutableMap<String, AutoBackupModel>,
            byLocalBackup: Boolean
    ): Observable<Boolean> {
        if (!byLocalBackup) {
            onCloudBackupError(provider, providerSyncModelMap, byLocalBackup)
            return Observable.just(false)
        }
        // The !! relies on prepareCloudBackup having stored a model under this provider's title.
        val backupModel = providerSyncModelMap.get(provider.providerType.title)!!
        val queryArgs = buildNoteBackupQueryArgs()
        val backupContext = BackupContext(queryArgs)
        backupContext.isAutoBackup = true

        val backupAction = UploadBackupFileToCloudAction(provider, editorBundle, backupContext)
        backupAction.noteFile = File(backupModel.localFilePath)
        backupAction.noteFileName = getNoteFileName()
        return backupAction.build()
                .observeOn(backupProviderObserveOn)
                .doOnError {
                    // The error is not swallowed here. After the model is marked, the error
                    // travels on to the onErrorReturn in performCloudBackup.
                    onCloudBackupError(provider, providerSyncModelMap, byLocalBackup)
                }.map {
                    onCloudBackupComplete(provider, providerSyncModelMap)
                    true
                }.doFinally {
                    // Runs after both success and failure, so the provider's expired local files
                    // are cleaned either way.
                    cleanExpiredDriverLocalFiles(provider)
                }
    }

    /**
     * A null title is passed as empty text to getValidFileName, together with the .note suffix.
     */
    private fun getNoteFileName() = FileUtils.getValidFileName(noteModel.title ?: "", ".note")

    /**
     * On success, the provider's model record is deleted rather than updated, and the time of the
     * last cloud backup is stored.
     */
    private fun onCloudBackupComplete(
            provider: CloudStorageProvider,
            providerSyncModelMap: MutableMap<String, AutoBackupModel>
    ) {
        updateCloudBackupLastTime()
        val autoBackupModel = providerSyncModelMap.get(provider.providerType.title) ?: return
        autoBackupProvider.deleteAutoBackupList(mutableListOf(autoBackupModel))
        logDebug("onCompleteCloudAutoBackup")
    }

    private fun updateCloudBackupLastTime() {
        val formatDateTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date())
        MMKVBackup.getCloudBackupLastTime().put(formatDateTime);
    }

    private fun onCloudBackupError(
            provider: CloudStorageProvider,
            providerSyncModelMap: MutableMap<String, AutoBackupModel>,
            byLocalBackup: Boolean) {
        val autoBackupModel = providerSyncModelMap.get(provider.providerType.title) ?: return
        // Status becomes 2 when a local backup was available (byLocalBackup is true) and 1 when it
        // was not.
        autoBackupModel.status = if (byLocalBackup) 2 else 1
        autoBackupProvider.saveAutoBackup(autoBackupModel)
        logDebug("onErrorCloudAutoBackup")
    }

    /**
     * Deletes this provider's type-1 models with status 0 for the document, then reuses the
     * context's model for the provider or builds a new one. The model gets a provider copy of the
     * local file if its own file is gone, and is then saved and put in the map for uploadToCloud.
     */
    private fun prepareCloudBackup(
            provider: BaseCloudStorageProvider,
            providerSyncModelMap: MutableMap<String, AutoBackupModel>,
            byLocalBackup: Boolean,
    ): BaseCloudStorageProvider {
        val providerName: String = provider.providerType.title
        val queryArgs = buildTypedQueryArgs(1)
        autoBackupProvider.deleteAutoBackupList(
                queryArgs.andWith(
                        CouchUtils.equalExpression("providerName", providerName)
                ).andWith(
                        CouchUtils.equalExpression("status", 0)
                )
        )

        // A new model takes its status from the same 2-or-1 rule that onCloudBackupError uses.
        val backupModel = autoBackupContext.autoBackupModels.firstOrNull {
            it.providerName == providerName
        } ?: AutoBackupModel().apply {
            this.providerName = providerName
            this.documentId = autoBackupContext.documentId
            this.type = 1
            this.status = if (byLocalBackup) 2 else 1
        }

        // A copy is made only when the model's own file is missing and a local backup file exists;
        // otherwise the model's existing file is the one uploaded.
        if (!File(backupModel.localFilePath).exists() && FileUtils.fileExist(localBackupFilePath)) {
            val backupFile = copyNoteToCloudFile(provider)
            backupModel.localFilePath = backupFile.absolutePath
        }
        autoBackupProvider.saveAutoBackup(backupModel)
        providerSyncModelMap.put(providerName, backupModel)
        logDebug("onPrepareCloudAutoBackup: " + JSONUtils.toJson(backupModel))
        return provider
    }

    /**
     * Status 3 is what this code sets after a local failure; the model was saved earlier with
     * status 1, so the record already exists to update.
     */
    private fun onLocalBackupError(autoBackupModel: AutoBackupModel?): Boolean {
        if (autoBackupModel == null) {
            return false
        }
        autoBackupModel.status = 3
        autoBackupProvider.saveAutoBackup(autoBackupModel)
        logDebug("onErrorLocalAutoBackup:" + localBackupFilePath)
        return false
    }

    /**
     * Success sets status 0, which is the only status loadValidAutoBackupModels keeps, and then
     * prunes the previously loaded models.
     */
    private fun onLocalBackupComplete(localBackupModels: MutableList<AutoBackupModel>, autoBackupModel: AutoBackupModel?): AutoBackupAction {
        if (autoBackupModel == null) {
            return this
        }
        autoBackupModel.status = 0
        autoBackupProvider.saveAutoBackup(autoBackupModel)
        removeOldBackupModels(localBackupModels);
        logDebug("onCompleteLocalAutoBackup:" + localBackupFilePath)
        return this
    }

    /**
     * Deletes the records and files of the given models, sparing the last one if it was updated
     * less than 24 hours (86,400,000 ms) ago. For example, with three models whose last one was
     * updated 2 hours ago, the first two are deleted; if it was updated 30 hours ago, all three
     * are deleted. removeLast changes the caller's list.
     */
    private fun removeOldBackupModels(models: MutableList<AutoBackupModel>) {
        var removeModel: AutoBackupModel? = models.lastOrNull()
        if (removeModel == null) {
            return
        }
        if (System.currentTimeMillis() - removeModel.updatedAt < 24 * 60 * 60 * 1000) {
            models.removeLast()
        }
        autoBackupProvider.deleteAutoBackupList(models)
        for (value in models) {
            CommonsFileUtils.deleteQuietly(File(value.localFilePath))
            logDebug("checkRemoveLastAutoBackupModels removeModel:" + value.localFilePath)
        }
    }

    /**
     * The new local model starts with type 0 and status 1 and is saved before the backup runs, so
     * a failure still leaves a record to mark.
     */
    private fun createLocalBackupModel(noteBackupFilePath: String): AutoBackupModel? {
        if (!autoBackupContext.localBackup) {
            return null
        }
        val autoBackupModel = AutoBackupModel()
        autoBackupModel.documentId = autoBackupContext.documentId
                .also { autoBackupModel.localFilePath = noteBackupFilePath }
                .also { autoBackupModel.type = 0 }
                .also { autoBackupModel.status = 1 }
        autoBackupProvider.saveAutoBackup(autoBackupModel)
        return autoBackupModel
    }

    /**
     * Copies the local backup into the provider's root path, under the account id and a StarNote
     * folder, using a name built from the title and a timestamp. The path is remembered so that
     * deleteBackupFiles removes the copy.
     */
    private fun copyNoteToCloudFile(baseCloudStorageProvider: BaseCloudStorageProvider): File {
        val providerType = baseCloudStorageProvider.providerType
        val accountId = baseCloudStorageProvider.accountId
        providerType.ensureCreateRootPath()
        val providerDir = providerType.providerRootPath + File.separator + accountId + File.separator + "StarNote"
        val formatDateTime = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date())
        val backupFile = File(providerDir, FileUtils.getValidFileName("${noteModel.title}_${formatDateTime}", ".note"))
        CommonsFileUtils.copyFile(File(localBackupFilePath), backupFile)
        cloudBackupFilePath = backupFile.absolutePath
        return backupFile;
    }

    private fun logBackupSkipped() {
        LogUtils.dTag(LOG_TAG, "do not enable backup or filter by cloud network condition")
    }

    /**
     * Keeps this document's type-0 models whose file exists and whose status is 0, and deletes the
     * rest from the store. For example, a model with status 1 or 3, or one whose file was removed,
     * is dropped. The order comes from buildTypedQueryArgs.
     */
    private fun loadValidAutoBackupModels(): MutableList<AutoBackupModel> {
        val localBackupQueryArgs = buildTypedQueryArgs(0)
        val backupModelList = autoBackupProvider.loadAutoBackupList(localBackupQueryArgs)
        val deleteModels: ArrayList<AutoBackupModel> = arrayListOf()
        val modelList = backupModelList.filter {
            if (!(File(it.localFilePath).exists() && it.status == 0)) {
                val path = it.localFilePath
                Debug.d(AutoBackupAction::class.java, "path not exist: " + path);
                deleteModels.add(it)
                return@filter false
            }
            true
        }.toMutableList()
        if (deleteModels.isNotEmpty()) {
            autoBackupProvider.deleteAutoBackupList(deleteModels)
        }
        return modelList
    }

    /**
     * Matches one model type for the current document, ordered on updatedAt. This code uses type 0
     * for local models and type 1 for cloud models.
     */
    private fun buildTypedQueryArgs(type: Int) = CBQueryArgs().apply {
        andWith(CouchUtils.equalExpression("type", type))
        andWith(CouchUtils.equalExpression("documentId", autoBackupContext.documentId))
        setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))
    }

    /**
     * Selects the note to back up by status 1, type 1, an association type of 0 or 4, and a
     * uniqueId equal to the document id.
     */
    private fun buildNoteBackupQueryArgs() = CBQueryArgs().apply {
        andWith(CouchUtils.equalExpression("status", 1))
        andWith(CouchUtils.equalExpression("type", 1))
        andWith(CouchUtils.nestedInExpression(
                listOf(0, 4),
                "association", "associationType"
        ))
        andWith(CouchUtils.equalExpression("uniqueId", autoBackupContext.documentId))
    }

    private fun logDebug(msg: String) {
        if (debugEnabled) {
            Debug.d(AutoBackupAction::class.java, msg);
        }
    }

    companion object {
        const val LOG_TAG = "AutoBackupAction"
    }
}
