/*
 * Connects the cloud storage layer to Dropbox. Each file, folder, note and annotation operation
 * builds a Dropbox action around this provider and returns that action's Observable.
 * Authentication opens DropBoxAuthActivity and hands back a BehaviorSubject. The subject is
 * settled later, when a DropBoxCredentialEvent arrives on the manager's event bus, and on success
 * only after an account lookup has stamped the account id into the result. initProvider has to run
 * first: it sets providerContext, registers for events, loads the stored credential and builds
 * dbxClient.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox

import android.content.Context
import android.content.Intent

import com.dropbox.core.v2.DbxClientV2
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.common.AuthorizationInvalidInterceptor
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.action.DropBoxUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.bean.DropBoxCredential
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.event.DropBoxCredentialEvent
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxFetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.request.DropBoxLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.ui.DropBoxAuthActivity
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DropBoxProvider : BaseCloudStorageProvider() {

    /**
     * Non-null only while an authentication started by authenticate is pending. Credential events
     * that arrive while it is null are ignored.
     */
    private var authSubject: BehaviorSubject<AuthResult>? = null
    /**
     * Assigned only by createDbxClient, and only for a valid credential. Until then it stays
     * uninitialized, and reading it (as getAccountInfo does) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dbxClient: DbxClientV2

    /**
     * Credential of the current account, null when not logged in.
     */
    private var credential: DropBoxCredential? = null
    /**
     * Set in initProvider. authenticate reads its key, so initProvider must come before any
     * authentication.
     */
    lateinit var providerContext: ProviderContext
    /**
     * With no account model yet, the default is Note plus Document. Once a model exists, its own
     * enableFeatures set is returned instead.
     */
    override fun getEnableFeatures(): Set<ProviderFeature> {
            if (providerAccountModel == null) return setOf(ProviderFeature.Note, ProviderFeature.Document)
            return providerAccountModel!!.enableFeatures
    }

    /**
     * Declared support lists only Document, even though the default enabled set above also
     * includes Note.
     */
    override fun getSupportFeatures(): List<ProviderFeature> = listOf(ProviderFeature.Document)

    override fun getSupportSortByList(): List<SortBy> = emptyList()

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return DropBoxCopyFileAction(this, args).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return DropBoxCreateFolderAction(this, cloudFile).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return DropBoxDeleteFileAction(this, args).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return DropBoxRenameFileAction(this, args).create()
    }

    /**
     * The download Observable emits Unit. DownloadFilesMapper swaps each emission for the action's
     * fileBeans, read at emission time, so callers see the list as the action holds it then.
     */
    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = DropBoxDownloadAction(this, fileBeans)
        return action.build().map(DownloadFilesMapper(action))
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return DropBoxFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return DropBoxFetchFileListAction(this, queryArgs).create()
    }

    /**
     * Moves reuse the copy action. cut must be set before create() builds the Observable, so the
     * flag is part of that Observable.
     */
    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        val action: CopyCloudFileAction = DropBoxCopyFileAction(this, args)
        action.cut = true
        return action.create()
    }

    /**
     * Ignores the emitted provider and returns the exact list instance the caller passed to
     * uploadFiles.
     */
    class UploadFilesMapper(private val fileBeans: MutableList<CloudFileBean>) :
        Function<BaseCloudStorageProvider, MutableList<CloudFileBean>> {

        override fun apply(t: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return fileBeans
        }
    }

    class DownloadFilesMapper(private val action: DropBoxDownloadAction) :
        Function<Unit, MutableList<CloudFileBean>> {
        override fun apply(t: Unit): MutableList<CloudFileBean> {
            return action.fileBeans
        }

    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // Each emission of the upload action becomes the caller's own fileBeans list, so whatever
        // the action changed in those beans is visible through it.
        return DropBoxUploadAction(this, fileBeans).build().map(UploadFilesMapper(fileBeans))
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return DropBoxRefreshFileListAction(this, queryArgs).create()
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return DropBoxSearchFileListAction(this, queryArgs).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return DropBoxLoadFolderTreeAction(this, queryArgs).create()
    }

    /**
     * Runs synchronously on the calling thread, against the current dbxClient. The request is
     * tagged with this provider's accountId before it executes.
     */
    override fun getAccountInfo(): AccountInfoBean {
        val loadAccountRequest: LoadAccountInfoRequest = DropBoxLoadAccountRequest(dbxClient)
        loadAccountRequest.accountId = accountId
        return loadAccountRequest.executeSafety()
    }

    override fun isAuth(): Boolean {
        // A purely local check of the in-memory credential. No network call is made, so a revoked
        // token still counts as authenticated here.
        return DropBoxCredential.isValid(credential)
    }

    /**
     * Every call replaces authSubject with a fresh subject, so an earlier caller's pending subject
     * no longer receives the result. The activity gets providerContext.key under the
     * "consumer_key" extra, and the outcome returns through onDropBoxCredentialEvent.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        authSubject = BehaviorSubject.create()
        val intent = Intent(activityContext, DropBoxAuthActivity::class.java)
        intent.putExtra("consumer_key", providerContext.key)
        activityContext.startActivity(intent)
        return authSubject!!
    }

    /**
     * The order matters. providerContext is stored before anything can read it, and the credential
     * is loaded for this.accountId before the client is built from it. A missing or invalid
     * credential leaves dbxClient uninitialized.
     */
    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
        ensureRegister(CloudStorageManager.ourInstance.eventBus, this)
        credential = loadCredential(this.accountId)
        createDbxClient(credential)
    }

    /**
     * Delivered on the main thread. Only this provider's registration from initProvider makes the
     * event reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDropBoxCredentialEvent(event: DropBoxCredentialEvent) {
        if (authSubject == null) {
            return
        }
        // A null credential means the auth flow ended without one. Subscribers get a failure
        // result followed by completion.
        if (event.credential == null) {
            // complete but no credential
            authSubject!!.onNext(AuthResult.authFail())
            authSubject!!.onComplete()
            return
        }
        // The converted credential replaces the stored one before its validity is checked. Only
        // the client rebuild and the success result depend on isValid.
        credential = DropBoxCredential.toDropBoxCredential(event.credential!!)

        /// printing debug info
        Debug.d(DropBoxProvider::class.java, "DropBoxCredential valid:" + DropBoxCredential.isValid(credential))

        createDbxClient(credential)
        // For example, a credential that isValid rejects yields authFail. fetchAccountInfo then
        // returns that result unchanged, with no network request.
        val authResult = if (DropBoxCredential.isValid(credential)) {
            AuthResult.authSuccess()
        } else {
            AuthResult.authFail()
        }
        // Errors go to the subject through onError. On success the subject receives authResult,
        // which AccountIdApplier has already stamped with the account id, and then completes.
        // doFinally clears authSubject on both paths, so later events are ignored.
        fetchAccountInfo(credential!!, authResult)
                .doOnError { e -> authSubject!!.onError(e) }
                .doOnNext { accountInfo ->
                    authSubject!!.onNext(authResult)
                    authSubject!!.onComplete()
                }
                .doFinally { clearAuthSubject(this) }
                .subscribe()
    }

    /**
     * A failed result short-circuits to Observable.just. A successful one runs the account request
     * through RxSimpleAction on the observeOn scheduler and maps the returned model back onto the
     * same AuthResult.
     */
    private fun fetchAccountInfo(credential: DropBoxCredential, authResult: AuthResult): Observable<AuthResult> {
        if (!authResult.isSuccess) {
            return Observable.just(authResult)
        }
        val action = RxSimpleAction(DropBoxFetchAccountInfoRequest(this, credential), observeOn)
        return action.build().map(AccountIdApplier(authResult))
    }

    private fun loadCredential(accountId: String): DropBoxCredential? {
        return DropBoxUtils.getDropBoxCredential(accountId)
    }

    /**
     * Mutates the given AuthResult in place and returns that same instance. This is why the outer
     * authResult emitted in onDropBoxCredentialEvent carries the account id.
     */
    private class AccountIdApplier(private val authResult: AuthResult) : Function<ProviderAccountModel, AuthResult> {

        override fun apply(t: ProviderAccountModel): AuthResult {
            authResult.accountId = t.accountId
            return authResult
        }
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(DropBoxSaveAnnotationAction(this, cloudAnnotation).build())
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(DropBoxSaveNoteAction(this, cloudNote).build())
    }

    /**
     * An invalid or null credential returns early and keeps any previously built dbxClient.
     * Otherwise a new client is built whose request config carries one
     * AuthorizationInvalidInterceptor bound to this provider.
     */
    private fun createDbxClient(credential: DropBoxCredential?) {
        if (!DropBoxCredential.isValid(credential)) {
            return
        }
        val interceptor = AuthorizationInvalidInterceptor(this)
        val config  = DropBoxUtils.createRequestConfig(listOf(interceptor))
        val dbxCredential = credential!!.toDbxCredential()
        dbxClient = DbxClientV2(config, dbxCredential)
    }

    /**
     * The base logout runs first. In debug builds, a created but never thrown Exception is logged
     * to record the calling stack. Clearing credential makes isAuth return false, and the stored
     * account for accountId is logged out through DropBoxUtils.
     */
    override fun logOut(context: Context) {
        super.logOut(context)
        if (Debug.debug) {
            Debug.w(DropBoxProvider::class.java, Exception("dropbox logout log stack"))
        }
        credential = null
        DropBoxUtils.logoutAccount(accountId)
    }

    companion object {
        /**
         * Used from doFinally after the account lookup so that the next authentication starts with
         * no pending subject.
         */
        private fun clearAuthSubject(provider: DropBoxProvider) {
            provider.authSubject = null
        }
    }

    /**
     * Runs at construction, so provider identifies this instance as DROP_BOX before initProvider
     * is called.
     */
    init {
        provider = Provider.DROP_BOX
    }
}
