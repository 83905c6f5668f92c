/*
 * Adapts the cloud-storage provider contract to one drive service, handing each file operation to
 * a dedicated action object that is built with this provider and reads its token, drive id and
 * client from it. Authentication shows an OAuth dialog. When the dialog is dismissed, the returned
 * code is exchanged for a token, the account is fetched, and the outcome is pushed into the
 * BehaviorSubject that authenticate returned. The token lives in tokenResponse. setDriveToken
 * stores it and refreshes the header on the lazily created AliYunClient, and
 * configureProviderAccountModel restores it from the account's credential JSON when none is held.
 * toCloudFile and toCloudFiles turn service file records into CloudFileBean values with resolved
 * cloud paths.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialogParam
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunFetchAccountAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunLoadTokenAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.AliYunUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.action.PasteLocalFileToAliYunAction
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunClient
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.utils.ThirdPartyAccountUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.Locale

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

class AliYunProvider : BaseCloudStorageProvider() {
    /**
     * Null until a token is loaded or restored. isAuth, both token getters and bearAccessToken all
     * read it, and only setDriveToken also refreshes the client header when it changes.
     */
    var tokenResponse: AliYunTokenResponse? = null
    /**
     * Assigned only by initProvider, so calling authenticate first fails with
     * UninitializedPropertyAccessException when the client ID is read.
     */
    lateinit var providerContext: ProviderContext

    init {
        provider = Provider.ALI_YUN
    }

    /**
     * Built on first access rather than during construction, so the client receives a fully
     * constructed provider. The first setDriveToken call is enough to create it.
     */
    private val driveClientLazy: Lazy<AliYunClient> = lazy {
        AliYunClient(this@AliYunProvider)
    }

    /**
     * Taken from the configured account model, so it is null until configureProviderAccountModel
     * has received a non-null model.
     */
    fun getDefaultDriveId(): String? {
        return providerAccountModel?.driveId
    }

    // The same values in the property form callers also use
    val defaultDriveId: String?
        @JvmName("defaultDriveIdValue") get() = getDefaultDriveId()

    val refreshToken: String?
        @JvmName("refreshTokenValue") get() = getRefreshToken()

    fun getAccessToken(): String? {
        return tokenResponse?.accessToken
    }

    fun getRefreshToken(): String? {
        return tokenResponse?.refreshToken
    }

    /**
     * Rebuilt from the current access token on every read, so it follows later setDriveToken calls
     * without being cached.
     */
    val bearAccessToken: String
        get() = "Bearer ${getAccessToken()}"
    val driveClient: AliYunClient
        get() = driveClientLazy.value

    override fun getEnableFeatures(): Set<ProviderFeature> {
            // With no account configured yet, Note and Document are reported as enabled. Once a
            // model is set, its own enableFeatures set replaces this default.
            if (providerAccountModel == null) {
                return setOf(ProviderFeature.Note, ProviderFeature.Document)
            }
            return providerAccountModel!!.enableFeatures
    }

    override fun getSupportFeatures(): List<ProviderFeature> = listOf(ProviderFeature.Document)

    /**
     * Must run before authenticate, which formats the client ID from this context into the
     * authorize URL.
     */
    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
    }

    override fun isAuth(): Boolean {
        return AliYunTokenResponse.isValid(tokenResponse)
    }

    /**
     * Runs from the dialog's dismiss listener. Closing the dialog without a code therefore emits
     * authFail and then completes the subject, with no network call.
     */
    private fun requestToken(dialog: OAuthDialog, subject: BehaviorSubject<AuthResult>) {
        val authKey = dialog.code
        if (StringUtils.isEmpty(authKey)) {
            subject.onNext(AuthResult.authFail())
            subject.onComplete()
            return
        }

        // Passing null resets the account model before the new login. With a null model, the
        // override below restores no token, so the token action starts from a clean state.
        configureProviderAccountModel(null)
        // The account fetch starts only after the token action emits. An error from either step
        // goes to subject.onError, and an emission from the account step reports success and
        // completes the subject.
        AliYunLoadTokenAction(this@AliYunProvider, authKey).build()
                .flatMap { AliYunFetchAccountAction(this@AliYunProvider).build() }
                .doOnError {
                    subject.onError(it)
                }
                .doOnNext {
                    // buildAuthSuccess reads accountId only now, after the account fetch has run.
                    subject.onNext(buildAuthSuccess())
                    subject.onComplete()
                }
                .subscribe()
    }

    /**
     * The subject is returned at once. Nothing is emitted until the dialog is dismissed and
     * requestToken finishes.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        val subject = BehaviorSubject.create<AuthResult>()
        // The single %s receives the client ID, and the URL asks for a code response type with
        // read and write file scopes.
        val url = String.format(
                Locale.getDefault(), "https://openapi.aliyundrive.com/oauth/authorize?client_id=%s&redirect_uri=https://testcallback.aliyundrive.com&scope=user:base,file:all:read,file:all:write&response_type=code&relogin=true",
                providerContext.clientID)
        // The dialog receives the title, the authorize URL, the redirect address and the "code="
        // marker. requestToken later reads the result from dialog.code.
        val param = OAuthDialogParam(providerType.title, url,
                "https://testcallback.aliyundrive.com", "code=")
        val dialog = OAuthDialog.newInstance(param)
        dialog.setOnDismissListener {
            requestToken(dialog, subject)
        }
        // activityContext must really be a FragmentActivity, since the cast throws
        // ClassCastException for any other Context.
        dialog.show((activityContext as FragmentActivity).supportFragmentManager, AliYunProvider::class.java.getSimpleName())
        return subject
    }

    private fun buildAuthSuccess(): AuthResult {
        val authResult = AuthResult.authSuccess()
        authResult.accountId = accountId
        return authResult
    }

    override fun getSupportSortByList(): List<SortBy> = listOf(SortBy.Name, SortBy.Size, SortBy.CreationTime, SortBy.UpdateAt)

    override fun getAccountInfo(): AccountInfoBean = AliYunLoadAccountRequest(this, false).executeSafety()

    override fun configureProviderAccountModel(accountModel: ProviderAccountModel?) {
        super.configureProviderAccountModel(accountModel)
        // A token is restored from accountCredentialJson only when none is already held, so a
        // token in memory is never overwritten by the stored copy.
        if (tokenResponse == null && accountModel != null) {
            setDriveToken(JSONUtils.parseObject(accountModel.accountCredentialJson, AliYunTokenResponse::class.java))
        }
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return AliYunCopyFileAction(this, args).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        val action = AliYunCreateFolderAction(this, cloudFile)
        action.checkExist = true
        return action.create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return AliYunDeleteFileAction(this, args).create()
    }

    /**
     * The action fills its own cloudFileBeanList. Each emission is mapped to a fresh copy of that
     * list, not to the list passed in.
     */
    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = AliYunDownloadAction(this, fileBeans)
        return action.build().map { action.cloudFileBeanList.toMutableList() }
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return AliYunFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return AliYunFetchFileListAction(this, queryArgs).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return AliYunLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun logOut(context: Context) {
        // The base logout runs first, then the stored account for this provider title and
        // accountId is deleted. Last, the token is cleared, which also refreshes the client
        // header.
        super.logOut(context)
        ProviderAccountModelUtils.deleteAccount(providerType.title, accountId)
        setDriveToken(null)
        Debug.d(AliYunProvider::class.java, "$providerType logout")
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        // Moving reuses the copy action with cut set before create, so both operations share one
        // implementation.
        val action = AliYunCopyFileAction(this, args)
        action.cut = true
        return action.create()
    }

    /**
     * user auth failed
     */
    fun onProviderAuthFail() {
        ThirdPartyAccountUtils.onProviderAuthFail(this, Provider.ALI_YUN.title)
    }

    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        // Unlike the other operations, this action is configured through property setters,
        // including observeOn as its work scheduler, before build is called.
        val action = PasteLocalFileToAliYunAction()
        action.cloudStorageProvider = this
        action.operation = operation
        action.workScheduler = observeOn
        return action.build()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return AliYunRefreshFileListAction(this, queryArgs).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return AliYunRenameFileAction(this, args).create()
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(AliYunSaveAnnotationAction(this, cloudAnnotation).build())
    }

    fun saveCredential(response: AliYunTokenResponse) {
        // An invalid response is dropped with no error. The in-memory model is used unless it is
        // missing or has an empty uniqueId, in which case the stored account is looked up by
        // provider title and accountId.
        if (!AliYunTokenResponse.isValid(response)) {
            return
        }
        var accountModel = providerAccountModel
        if (accountModel == null || accountModel.uniqueId.isEmpty()) {
            accountModel = ProviderAccountModelUtils.queryAccount(providerType.title, accountId)
        }
        if (accountModel == null) {
            return
        }

        // The whole token response is serialised as the credential JSON, then persisted and
        // reconfigured. Reconfiguring reloads the token only when tokenResponse is null, so an
        // in-memory token stays as it is.
        accountModel.accountCredentialJson = JSONUtils.toJson(response).toString()
        ProviderAccountModelUtils.saveAccount(listOf(accountModel), providerType.title)
        configureProviderAccountModel(accountModel)
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(AliYunSaveNoteAction(this, cloudNote).build())
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return AliYunSearchFileListAction(this, queryArgs).build()
    }

    fun setDriveToken(tokenResponse: AliYunTokenResponse?) {
        // The field is assigned before updateTokenHeader runs, so the client's header refresh sees
        // the new token, or null after logout.
        this.tokenResponse = tokenResponse
        driveClient.updateTokenHeader()
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // After the upload action emits, the result is the same list instance the caller passed
        // in.
        return AliYunUploadAction(this, fileBeans).build().map { fileBeans }
    }

    @Throws(Exception::class)
    fun toCloudFile(file: AliYunFileInfo): CloudFileBean {
        // Passing null makes the parent path resolve through AliYunUtils for this single file. For
        // batches, toCloudFiles resolves parent paths once through a shared map instead.
        return toCloudFile(file, null)
    }

    @Throws(Exception::class)
    fun toCloudFile(file: AliYunFileInfo, parentCloudPath: String?): CloudFileBean {
        // The parent path and the file name are joined by FilenameUtils.concat. For example,
        // parent "/docs" with name "a.pdf" gives "/docs/a.pdf".
        val cloudPath: String = FilenameUtils.concat(
                parentCloudPath ?: AliYunUtils.getParentCloudPath(this, file.parentFileId),
                file.name)
        // The bean starts with a null first argument, a parent id normalised for the database, a
        // local path derived from the cloud path, and SyncStatus.NEW_FROM_CLOUD.
        val cloudFile = CloudFileBean(null,
                AliYunUtils.normalizeToDBParentId(file.parentFileId),
                AliYunUtils.getCloudFileLocalPath(this, cloudPath),
                cloudPath,
                file.contentHash,
                file.isFolder, file.size, file.name, SyncStatus.NEW_FROM_CLOUD, Provider.ALI_YUN,
                AliYunFileInfo.getMediaCategory(file.category),
                null,
                accountId)
        // A missing file id becomes the empty string, and missing update or creation dates become
        // 0.
        cloudFile.uniqueId = file.fileId ?: StringUtils.EMPTY
        cloudFile.updatedAt = file.updatedAt?.time ?: 0L
        cloudFile.createdAt = file.createdAt?.time ?: 0L
        return cloudFile
    }

    @Throws(Exception::class)
    fun toCloudFiles(fileList: List<AliYunFileInfo>): List<CloudFileBean> {
        // The parent-path map is built once for the whole list. A file whose parentFileId is null
        // or absent from the map passes null, so toCloudFile resolves its path on its own.
        val parentPathCacheMap = AliYunUtils.getParentCloudPathMap(fileList, this)
        val result: MutableList<CloudFileBean> = ArrayList()
        for (aliYunFileInfo in fileList) {
            result.add(toCloudFile(aliYunFileInfo, aliYunFileInfo.parentFileId?.let { parentPathCacheMap[it] }))
        }
        return result
    }
}
