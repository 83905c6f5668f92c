/*
 * Connects the app's cloud-storage layer to Baidu's netdisk: it signs a user in through an OAuth
 * dialog, keeps the resulting token, and hands each file operation to a dedicated action object.
 * Sign-in flows from authenticate to the dialog's dismiss listener, then to a token request, an
 * account-info request, and finally a subject the caller observes. The token lives in
 * tokenResponse and is read by the client and actions through getAccessToken and getRefreshToken.
 * initProvider must run before authenticate or getQueryMap because both read the lateinit
 * providerContext.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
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
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunLoadTokenAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.BaiduYunUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.action.PasteLocalFileToBaiduYunAction
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunFetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunLoadUserInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.utils.BaiduYunClient
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.utils.ThirdPartyAccountUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

class BaiduYunProvider : BaseCloudStorageProvider() {

    // Setting the drive token also refreshes the client's token header.
    var driveToken: BaiduYunTokenResponse?
        get() = tokenResponse
        set(value) {
            // Assigning tokenResponse directly skips the header refresh below, so only assignments
            // through driveToken keep the client's header in step with the token.
            tokenResponse = value
            updateTokenHeader()
        }

    var tokenResponse: BaiduYunTokenResponse? = null
    lateinit var providerContext: ProviderContext
    /**
     * The client is created on first access; the first driveToken assignment triggers this through
     * updateTokenHeader.
     */
    val baiduYunClient: BaiduYunClient by lazy { BaiduYunClient(this) }

    init {
        provider = Provider.BAIDU_YUN
    }

    fun getAccessToken(): String? {
        return driveToken?.access_token
    }

    fun getRefreshToken(): String? {
        return driveToken?.refresh_token
    }

    /**
     * Returns a new mutable map on each call, so callers may add entries without affecting later
     * calls; missing client id or secret become empty strings.
     */
    fun getQueryMap(): MutableMap<String, String> {
        return mutableMapOf(
                "client_id" to providerContext.clientID.orEmpty(),
                "client_secret" to providerContext.secret.orEmpty())
    }

    override fun getSupportFeatures(): List<ProviderFeature> = listOf(ProviderFeature.Document)

    /**
     * Returns at once; the subject receives a result only after the dialog is dismissed.
     * activityContext must be a FragmentActivity, otherwise the cast throws ClassCastException.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        val behaviorSubject = BehaviorSubject.create<AuthResult>()
        // The same configured size is used for both the QR code width and height in the authorize
        // URL.
        val qrCodeSize = ResManager.getInteger(R.integer.dialog_baiduyun_default_qr_code_size)
        val url = String.format(Locale.getDefault(),
                "https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&client_id=%s&redirect_uri=https://openapi.baidu.com/oauth/2.0/login_success&scope=basic,netdisk&display=mobile&qrcode=1&qrcodeW=%d&qrcodeH=%d",
                providerContext.clientID, qrCodeSize, qrCodeSize)
        // The dialog is given the redirect URL and the "code=" marker so it can pick the
        // authorization code out of the redirect it observes.
        val dialogParam = OAuthDialogParam(
                getProviderType().title, url, "https://openapi.baidu.com/oauth/2.0/login_success", "code=")
        val dialog = OAuthDialog.newInstance(dialogParam)
        dialog.setOnDismissListener { fetchTokenFromDialog(dialog, behaviorSubject) }
        dialog.show((activityContext as FragmentActivity).supportFragmentManager, BaiduYunProvider::class.java.simpleName)
        return behaviorSubject
    }

    /**
     * An empty code, for example when the user closes the dialog without signing in, ends the flow
     * with authFail followed by completion instead of an error.
     */
    fun fetchTokenFromDialog(dialogBaiduYunAuth: OAuthDialog, behaviorSubject: BehaviorSubject<AuthResult>) {
        val code = dialogBaiduYunAuth.code
        if (code.isEmpty()) {
            behaviorSubject.onNext(AuthResult.authFail())
            behaviorSubject.onComplete()
            return
        }
        // Clearing the current model means a later saveCredential cannot reuse the previous
        // account's model and must look the account up by accountId.
        providerAccountModel = null
        // Chain: exchange the code for a token, load the account info with that token, map it to a
        // success result; any failure along the chain is passed to the subject as an error.
        BaiduYunLoadTokenAction(this, code).build()
                .flatMap { tokenResponse -> loadAuthResult(tokenResponse) }
                .doOnError(AuthErrorConsumer(behaviorSubject))
                .doOnNext(AuthSuccessConsumer(behaviorSubject))
                .subscribe()
    }

    /**
     * The account-info request runs on observeOn, and its ProviderAccountModel is reduced to an
     * AuthResult that carries only the account id.
     */
    fun loadAuthResult(baiduYunTokenResponse: BaiduYunTokenResponse): Observable<AuthResult> {
        return RxSimpleAction(BaiduYunFetchAccountInfoRequest(this, baiduYunTokenResponse), observeOn)
                .build()
                .map(AuthResultMapper)
    }

    /**
     * Runs the request synchronously on the calling thread, tagged with this provider's accountId,
     * through executeSafety.
     */
    override fun getAccountInfo(): AccountInfoBean {
        val request: LoadAccountInfoRequest = BaiduYunLoadUserInfoRequest(this)
        request.accountId = accountId
        return request.executeSafety()
    }

    override fun isAuth(): Boolean {
        return getAccessToken().isNotBlank()
    }

    /**
     * The token is rebuilt when no token is held yet or when a model is supplied; a null model
     * with an existing token leaves that token untouched.
     */
    override fun configureProviderAccountModel(accountModel: ProviderAccountModel?) {
        super.configureProviderAccountModel(accountModel)
        if (driveToken == null || accountModel != null) {
            // If the stored credential does not parse as a token object, the raw credential string
            // is treated as the access token itself.
            val baiduYunTokenResponse = JSONUtils.parseObject(accountModel?.accountCredentialJson, BaiduYunTokenResponse::class.java)
                    ?: BaiduYunTokenResponse().apply { this.access_token = accountModel?.accountCredentialJson }
            driveToken = baiduYunTokenResponse
        }
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return BaiduYunCopyFileAction(this, args).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return BaiduYunCreateFolderAction(this, cloudFile).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return BaiduYunDeleteFileAction(this, args).create()
    }

    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = BaiduYunDownloadAction(this, fileBeans)
        return action.build().map(DownloadResultMapper(action))
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return BaiduYunFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return BaiduYunFetchFileListAction(this, queryArgs).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return BaiduYunLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun logOut(context: Context) {
        super.logOut(context)
        // The base logout runs first, then the Baidu-specific logout for the same accountId.
        BaiduYunUtils.logoutAccount(accountId)
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        // Move reuses the copy action; cut = true turns the copy into a move.
        val action: CopyCloudFileAction = BaiduYunCopyFileAction(this, args)
        action.cut = true
        return action.create()
    }

    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        // All three fields are set before build is called, and the work runs on this provider's
        // observeOn scheduler.
        val pasteAction = PasteLocalFileToBaiduYunAction()
            .also {
                it.cloudStorageProvider = this
                it.operation = operation
                it.workScheduler = observeOn
            }
        return pasteAction.build()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return BaiduYunRefreshFileListAction(this, queryArgs).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return BaiduYunRenameFileAction(this, args).create()
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(BaiduYunSaveAnnotationAction(this, cloudAnnotation).build())
    }

    /**
     * Persists a refreshed token. Tokens that fail isValid are ignored, and so is the case where
     * no account model is loaded and none is stored for accountId.
     */
    fun saveCredential(tokenResponse: BaiduYunTokenResponse?) {
        if (!BaiduYunTokenResponse.isValid(tokenResponse)) {
            return
        }
        val account = providerAccountModel ?: ProviderAccountModelUtils.
        queryAccount(getProviderType().title, accountId) ?: return
        // The token is stored as JSON, which is the format configureProviderAccountModel parses
        // back.
        account.accountCredentialJson = JSONUtils.toJson(tokenResponse)
        ProviderAccountModelUtils.saveAccount(listOf(account), getProviderType().title)
        // Because account is non-null here, this re-parses the saved JSON into driveToken and so
        // refreshes the client header.
        configureProviderAccountModel(account)
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(BaiduYunSaveNoteAction(this, cloudNote).build())
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return BaiduYunSearchFileListAction(this, queryArgs).create()
    }

    fun updateTokenHeader() {
        baiduYunClient.updateTokenHeader()
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // The action's emitted value is discarded, and the caller receives the same list instance
        // that was passed in.
        return BaiduYunUploadAction(this, fileBeans).build().map(FileBeansMapper(fileBeans))
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // With no account model loaded, Note and Document are reported as enabled, even though
        // getSupportFeatures lists only Document.
        return providerAccountModel?.enableFeatures ?: setOf(ProviderFeature.Note, ProviderFeature.Document)
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
    }

    /**
     * Passes this provider and the Baidu provider title to the shared auth-failure handling.
     */
    fun onProviderAuthFail() {
        ThirdPartyAccountUtils.onProviderAuthFail(this, Provider.BAIDU_YUN.title)
    }

    /**
     * Stateless, so a single object instance is shared by all sign-in attempts.
     */
    private object AuthResultMapper : Function<ProviderAccountModel, AuthResult> {
        override fun apply(t: ProviderAccountModel): AuthResult {
            return AuthResult.authSuccess().also { it.accountId = t.accountId }
        }
    }

    /**
     * Routes any failure in the token or account chain to the caller's subject.
     */
    private class AuthErrorConsumer(private val subject: BehaviorSubject<AuthResult>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            subject.onError(t)
        }
    }

    /**
     * Hands the success result to the caller's subject through the done extension.
     */
    private class AuthSuccessConsumer(private val subject: BehaviorSubject<AuthResult>) : Consumer<AuthResult> {
        override fun accept(t: AuthResult) {
            subject.done(t)
        }
    }

    /**
     * The transfer statuses are ignored; the result is a fresh copy of the action's
     * cloudFileBeanList as it stands when the download emits.
     */
    private class DownloadResultMapper(private val action: BaiduYunDownloadAction) : Function<List<OnyxFileTransferStatus<CloudFileBean>>, MutableList<CloudFileBean>> {
        override fun apply(t: List<OnyxFileTransferStatus<CloudFileBean>>): MutableList<CloudFileBean> {
            return action.cloudFileBeanList.toMutableList()
        }

    }

    /**
     * Ignores the emitted provider and returns the list captured at construction.
     */
    private class FileBeansMapper(private val fileBeans : MutableList<CloudFileBean>) : Function<BaseCloudStorageProvider, MutableList<CloudFileBean>> {
        override fun apply(t: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return fileBeans
        }
    }
}
