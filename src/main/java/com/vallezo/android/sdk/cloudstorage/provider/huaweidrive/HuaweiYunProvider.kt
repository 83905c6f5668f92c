/*
 * Connects the cloud-storage SDK to a Huawei drive account. It keeps the OAuth token in memory and
 * runs sign-in through an in-app browser dialog. Sign-in exchanges the returned code for a token,
 * then fetches the account. Most file operations build an action object that receives this
 * provider and return its Observable. Call initProvider before authenticate, because the authorize
 * URL reads providerContext. Route token changes through setDriveToken so the shared
 * HuaweiYunClient header follows them.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialogParam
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
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunFetchAccountAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunLoadTokenAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.HuaweiYunUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action.PasteLocalFileToHuaweiYunAction
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunClient
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import com.vallezo.android.sdk.cloudstorage.utils.ThirdPartyAccountUtils
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.net.URLDecoder
import java.util.Locale

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

class HuaweiYunProvider : BaseCloudStorageProvider() {

    /**
     * Set only by initProvider; reading it earlier, for example in authenticate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var providerContext: ProviderContext

    /**
     * Null means signed out. configureProviderAccountModel loads the stored credential only while
     * this is null, so an in-memory token is never overwritten from storage.
     */
    var tokenResponse: HuaweiYunTokenResponse? = null
    val accessToken: String?
        get() = tokenResponse?.accessToken
    val refreshToken: String?
        get() = tokenResponse?.refreshToken
    /**
     * Built from the current token on every read, so it reflects the latest setDriveToken without
     * caching.
     */
    val bearAccessToken: String
        get() = "Bearer $accessToken"

    /**
     * The client is constructed on first access with this provider. setDriveToken touches
     * driveClient, so the first token change also creates it.
     */
    private val driveClientLazy = lazy { HuaweiYunClient(this) }
    val driveClient: HuaweiYunClient by driveClientLazy

    /**
     * Marks the base class's provider field before any other member runs.
     */
    init {
        provider = Provider.HUAWEI_YUN
    }

    @JvmOverloads
    @Throws(Exception::class)
    fun toCloudFile(file: HuaweiYunFileListResult.File, parentCloudPath: String? = null): CloudFileBean {
        // Only the first parent id is used; an empty parentFolder list gives null, which still
        // goes through getParentCloudPath and normalizeToDBParentId.
        val parentFolderId = file.parentFolder.firstOrNull()
        // The !! on cloudPath below throws if FilenameUtils.concat returned null, which commons-io
        // does when the joined path cannot be normalised.
        val cloudPath = FilenameUtils.concat(parentCloudPath ?: HuaweiYunUtils.getParentCloudPath(this, parentFolderId), file.fileName)
        // A folder is recognised solely by its mime type string. The md5 field is the MD5 of the
        // drive file id, not of the file content.
        val bean = CloudFileBean(
            parentId = HuaweiYunUtils.normalizeToDBParentId(parentFolderId),
            dir = file.mimeType == "application/vnd.huawei-apps.folder",
            name = file.fileName,
            cloudFilePath = cloudPath,
            localFilePath = HuaweiYunUtils.getCloudFileLocalPath(this, cloudPath!!),
            md5 = FileUtils.computeMD5(file.id),
            size = file.size,
            provider = Provider.HUAWEI_YUN,
            mediaCategory = HuaweiYunFileListResult.File.getMediaCategory(file),
            accountId = accountId
        )
        // uniqueId keeps the raw drive id so later actions can address the file on the server.
        bean.uniqueId = file.id
        // Both timestamps are parsed as RFC 3339; a null parse result becomes 0L.
        bean.updatedAt = DateTimeUtil.DATE_FORMAT_RFC3339.parse(file.editedTime)?.time ?: 0L
        bean.createdAt = DateTimeUtil.DATE_FORMAT_RFC3339.parse(file.createdTime)?.time ?: 0L
        return bean
    }

    /**
     * The returned BehaviorSubject emits nothing until the dialog is dismissed.
     * access_type=offline asks the server for a refresh token alongside the access token.
     * activityContext must be a FragmentActivity, or the cast in show throws ClassCastException.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        val authResultBehaviorSubject = BehaviorSubject.create<AuthResult>()
        val urlString = String.format(Locale.getDefault(), "https://oauth-login.cloud.huawei.com/oauth2/v3/authorize?response_type=code&access_type=offline&state=state_parameter_passthrough_value&client_id=%s&redirect_uri=https://testcallback.huaweiyundrive.com&scope=openid https://www.huawei.com/auth/drive", providerContext.clientID)
        val param = OAuthDialogParam(providerType.title, urlString, "https://testcallback.huaweiyundrive.com", "code=")
        val authDialog: OAuthDialog = OAuthDialog.newInstance(param)
        // The listener is registered before show, so every dismissal, including the user closing
        // the dialog, reaches handleAuthCode and completes the subject.
        authDialog.setOnDismissListener { handleAuthCode(authDialog, authResultBehaviorSubject) }
        authDialog.show((activityContext as FragmentActivity).supportFragmentManager, HuaweiYunProvider::class.java.simpleName)
        return authResultBehaviorSubject
    }

    /**
     * An empty code gives authFail and completes, which covers a user cancel. Otherwise the chain
     * loads the token and then fetches the account, and the subject gets success or the error.
     */
    fun handleAuthCode(authDialog: OAuthDialog, authResultBehaviorSubject: BehaviorSubject<AuthResult>) {
        val authCode = authDialog.code
        if (StringUtils.isEmpty(authCode)) {
            authResultBehaviorSubject.onNext(AuthResult.authFail())
            authResultBehaviorSubject.onComplete()
            return
        }
        // Passing null to configureProviderAccountModel skips its stored-credential branch, so no
        // old token is loaded before the new exchange.
        configureProviderAccountModel(null)
        // The code arrives URL-encoded from the redirect, so a "%2F" becomes "/" before it is
        // exchanged.
        val code = URLDecoder.decode(authCode, "UTF-8")
        // The account fetch runs only after the token action emits. doOnError forwards any failure
        // from either step to the caller's subject.
        HuaweiYunLoadTokenAction(this, code).build()
                .flatMap { HuaweiYunFetchAccountAction(this).build() }
                .doOnError { error: Throwable -> authResultBehaviorSubject.onError(error) }
                .doOnNext {
                    authResultBehaviorSubject.onNext(buildAuthResult())
                    authResultBehaviorSubject.onComplete()
                }.subscribe()
    }

    /**
     * accountId is read when success is emitted, after the account fetch has run.
     */
    fun buildAuthResult(): AuthResult {
        return AuthResult.authSuccess().also { it.accountId = accountId }
    }

    override fun configureProviderAccountModel(accountModel: ProviderAccountModel?) {
        super.configureProviderAccountModel(accountModel)
        // The stored credential JSON is parsed only when no token is in memory and a model is
        // given.
        if (this.tokenResponse == null && accountModel != null) {
            setDriveToken(JSONUtils.parseObject(accountModel.accountCredentialJson, HuaweiYunTokenResponse::class.java))
        }
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return HuaweiYunCopyFileAction(this, args).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return HuaweiYunCreateFolderAction(this, cloudFile).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return HuaweiYunDeleteFileAction(this, args).create()
    }

    /**
     * The transfer statuses emitted by the action are discarded; DownloadResultMapper returns the
     * action's own bean list instead.
     */
    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = HuaweiYunDownloadAction(this, fileBeans)
        return action.build().map(DownloadResultMapper(action))
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return HuaweiYunFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return HuaweiYunFetchFileListAction(this, queryArgs).create()
    }

    override fun getAccountInfo(): AccountInfoBean {
        return HuaweiYunLoadAccountRequest(this).executeSafety()
    }

    /**
     * Without an account model, Note and Document are reported as enabled, although
     * getSupportFeatures lists only Document.
     */
    override fun getEnableFeatures(): Set<ProviderFeature> {
        if (providerAccountModel == null) {
            return setOf(ProviderFeature.Note, ProviderFeature.Document)
        }
        return providerAccountModel!!.enableFeatures
    }

    override fun getSupportFeatures(): List<ProviderFeature> {
        return listOf(ProviderFeature.Document)
    }

    override fun getSupportSortByList(): List<SortBy> {
        return listOf(SortBy.Name, SortBy.Size, SortBy.CreationTime, SortBy.UpdateAt)
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
    }

    /**
     * Authentication depends only on the in-memory token passing HuaweiYunTokenResponse.isValid.
     */
    override fun isAuth(): Boolean {
        return HuaweiYunTokenResponse.isValid(tokenResponse)
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return HuaweiYunLoadFolderTreeAction(this, queryArgs).create()
    }

    /**
     * Order matters: the base logout runs first, then the stored account is deleted, then the
     * token and client header are cleared through setDriveToken.
     */
    override fun logOut(context: Context) {
        super.logOut(context)
        ProviderAccountModelUtils.deleteAccount(providerType.title, accountId)
        setDriveToken(null)
        Debug.d(HuaweiYunProvider::class.java, "$providerType logout")
    }

    /**
     * A move reuses the copy action with cut set, so both share one code path.
     */
    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        val action: CopyCloudFileAction = HuaweiYunCopyFileAction(this, args)
        action.cut = true
        return action.create()
    }

    /**
     * The paste action is configured by properties rather than its constructor, and it runs its
     * work on the base class's observeOn scheduler.
     */
    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        return PasteLocalFileToHuaweiYunAction().also {
            it.cloudStorageProvider = this
            it.operation = operation
            it.workScheduler = observeOn
        }.build()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return HuaweiYunRefreshFileListAction(this, queryArgs).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return HuaweiYunRenameFileAction(this, args).create()
    }

    /**
     * The action's Observable goes through the base class's flatMap before it is returned.
     */
    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(HuaweiYunSaveAnnotationAction(this, cloudAnnotation).build())
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(HuaweiYunSaveNoteAction(this, cloudNote).build())
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return HuaweiYunSearchFileListAction(this, queryArgs).create()
    }

    // Unlike the plain tokenResponse setter, this also refreshes the client's auth header.
    fun setDriveToken(tokenResponse: HuaweiYunTokenResponse?) {
        this.tokenResponse = tokenResponse
        driveClient.updateTokenHeader()
    }

    /**
     * ProviderFileListMapper ignores what the upload action emits and returns the same fileBeans
     * list, so the upload action is expected to update those beans itself.
     */
    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        return HuaweiYunUploadAction(this, fileBeans)
            .build().map(ProviderFileListMapper(fileBeans))
    }

    /**
     * Parent paths are resolved once for the whole list. A file whose parent is missing from the
     * map gets null, and toCloudFile then looks its path up on its own.
     */
    @Throws(Exception::class)
    fun toCloudFiles(fileList: List<HuaweiYunFileListResult.File>): MutableList<CloudFileBean> {
        val parentCloudPathMap = HuaweiYunUtils.getParentCloudPathMap(fileList, this)
        return fileList.map {
            val parentCloudPath = it.parentFolder.firstOrNull()?.let { parentId -> parentCloudPathMap[parentId] }
            toCloudFile(it, parentCloudPath)
        }.toMutableList()
    }

    fun onProviderAuthFail() {
        ThirdPartyAccountUtils.onProviderAuthFail(this, Provider.HUAWEI_YUN.title)
    }

    /**
     * An invalid response is ignored. If no usable account model is held, the account is looked up
     * by provider title and accountId; if none is found, nothing is saved. After saving, the model
     * is reapplied, which loads this credential as the token only when none is in memory.
     */
    fun saveCredential(response: HuaweiYunTokenResponse) {
        if (!HuaweiYunTokenResponse.isValid(response)) {
            return
        }
        var action = providerAccountModel
        if (action == null || action.uniqueId.isNullOrEmpty()) {
            action = ProviderAccountModelUtils.queryAccount(providerType.title, accountId)
        }
        if (action == null) {
            return
        }
        action.apply {
            this.accountCredentialJson = JSONUtils.toJson(response).toString()
        }
        ProviderAccountModelUtils.saveAccount(listOf(action), providerType.title)
        configureProviderAccountModel(action)
    }

    /**
     * Emits the caller's original list for any upload emission.
     */
    private class ProviderFileListMapper(private val fileBeans: MutableList<CloudFileBean>) : Function<BaseCloudStorageProvider, MutableList<CloudFileBean>> {
        override fun apply(provider: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return fileBeans
        }
    }

    /**
     * Snapshots the action's bean list into a new mutable list each time a status list arrives.
     */
    private class DownloadResultMapper(private val action: HuaweiYunDownloadAction) : Function<List<OnyxFileTransferStatus<CloudFileBean>>, MutableList<CloudFileBean>> {
        override fun apply(t: List<OnyxFileTransferStatus<CloudFileBean>>): MutableList<CloudFileBean> {
            return action.cloudFileBeanList.toMutableList()
        }
    }


}
