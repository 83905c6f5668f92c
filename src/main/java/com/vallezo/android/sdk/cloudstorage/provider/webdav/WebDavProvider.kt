/*
 * Implements a cloud storage provider over WebDAV by keeping one shared WebDavClient and handing
 * each file operation to an action object that receives this provider. initProvider must run
 * first. It stores the provider context, builds the client and loads the saved account's
 * credentials into it. Both lateinit fields throw if they are read before that. Account data is
 * read from WebDavUtils on each call, keyed by the provider type title and accountId. Because of
 * this, login and logout only change the client through setClientCredentials, without rebuilding
 * it. Subclasses can override client setup, account lookup, URLs and search building.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import android.content.Context

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxSimpleAction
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
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.PasteLocalFileToWebDavAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavAuthenticateAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.action.WebDavUploadFileAction
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.SearchBuilder
import com.vallezo.android.sdk.cloudstorage.provider.webdav.request.WebDavFetchAccountInfoRequest
import com.vallezo.android.sdk.data.common.net.TrustAllHostnameVerifier
import com.vallezo.android.sdk.data.common.net.X509TrustAllSSLSocketFactory
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.HttpUtils

import io.reactivex.rxjava3.core.Observable

/**
 * Every account lookup below is keyed on providerType.title and accountId, which come from the
 * base provider and are not declared here.
 */
abstract class WebDavProvider : BaseCloudStorageProvider() {

    /**
     * Assigned only in initProvider, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var providerContext: ProviderContext
    /**
     * Replaced on every initWebDavClient call, and the credentials it holds are changed in place
     * by setClientCredentials.
     */
    lateinit var webDavClient: WebDavClient

    /**
     * Order matters here. The client has to exist before setClientCredentials runs, because that
     * method calls webDavClient.setCredentials directly.
     */
    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
        initWebDavClient()
        setClientCredentials(getWebDavAuthAccount(accountId))
    }

    /**
     * Document is the only feature this provider reports.
     */
    override fun getSupportFeatures() = listOf(ProviderFeature.Document)

    /**
     * With no stored account, all three fields stay null. Otherwise the username fills both the
     * account name and the nickname.
     */
    override fun getAccountInfo(): AccountInfoBean {
        return getWebDavAuthAccount(accountId).let {
            AccountInfoBean().apply {
                accountName = it?.username
                nickName = it?.username
                id = it?.objectId
            }
        }
    }

    /**
     * Builds a new client for each call. The interceptor is given this provider, so it can call
     * back into it.
     */
    open fun initWebDavClient() {
        val authorizationInterceptor = AuthorizationInvalidInterceptor(this)

        authorizationInterceptor.headerKey = ""

        X509TrustAllSSLSocketFactory().also {
            val okHttpBuilder = HttpUtils.createOkHttpBuilder().addInterceptor(authorizationInterceptor)
            // Accept any server certificate and host name
            if (it.isValid) {
                okHttpBuilder.sslSocketFactory(it.sslSocketFactory!!, it.trustManager!!)
                    .hostnameVerifier(TrustAllHostnameVerifier())
            }
            // This overwrites any earlier client without carrying its credentials across, so
            // setClientCredentials has to be called again after a rebuild.
            webDavClient = WebDavClient(okHttpBuilder.build())
        }
    }

    /**
     * A null account clears the client's credentials, and logOut relies on this.
     */
    open fun setClientCredentials(authAccount: WebDAVAuthAccount?) {
        if (authAccount != null) {
            webDavClient.setCredentials(authAccount.username, authAccount.password)
        } else {
            webDavClient.setCredentials(null, null)
        }
    }

    /**
     * Returns true only when a stored account exists and both its username and password are
     * non-blank. A missing account gives false.
     */
    override fun isAuth(): Boolean {
        return getWebDavAuthAccount(accountId)?.run {
            this.username.isNotBlank() && this.password.isNotBlank()
        } ?: false
    }

    /**
     * Subclasses can override where the account comes from. getWebDavUrl does not use this method
     * and queries WebDavUtils itself.
     */
    open fun getWebDavAuthAccount(accountId: String): WebDAVAuthAccount? {
        return WebDavUtils.getWebDavAuthAccount(providerType.title, accountId)
    }

    /**
     * The login flow runs in WebDavAuthenticateAction, which needs the activity context to show
     * its UI and this provider to store the result.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        return WebDavAuthenticateAction(activityContext, this).build()
    }

    /**
     * Passes the provider's observeOn scheduler to RxSimpleAction along with the request.
     */
    open fun fetchAccountInfo(authAccount: WebDAVAuthAccount, providerName: String): Observable<ProviderAccountModel> {
        val request = WebDavFetchAccountInfoRequest(this, providerName, authAccount)
        return RxSimpleAction(request, observeOn).build()
    }

    /**
     * Steps run in this order: the base logout, then removal of the stored account, then clearing
     * the client's credentials so that later requests go out without them.
     */
    override fun logOut(context: Context) {
        super.logOut(context)
        WebDavUtils.logoutAccount(providerType.title, accountId)
        setClientCredentials(null)
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return WebDavFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return WebDavFetchFileListAction(this, queryArgs).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return WebDavLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return WebDavRefreshFileListAction(this, queryArgs).create()
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return WebDavSearchFileListAction(this, queryArgs).create()
    }

    /**
     * Whatever create emits is replaced with action.fileBeans, the list the action holds after it
     * runs.
     */
    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = WebDavDownloadAction(this, fileBeans)
        return action.create().map { action.fileBeans }
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // Emits the caller's own list object rather than the action's result.
        return WebDavUploadFileAction(this, fileBeans).create().map { fileBeans }
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        // Uses the base class's flatMap to turn the action's stream into AsyncResult.
        return flatMap(WebDavSaveNoteAction(this, cloudNote).build())
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(WebDavSaveAnnotationAction(this, cloudAnnotation).build())
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return WebDavCreateFolderAction(this, cloudFile).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return WebDavDeleteFileAction(this, args).create()
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return WebDavCopyFileAction(this, args).create()
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        // A move reuses the copy action. cut is set before create, so the stream it builds already
        // includes removing the source.
        return WebDavCopyFileAction(this, args).also {
            it.cut = true
        }.create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return WebDavRenameFileAction(this, args).create()
    }

    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        // All three properties are set before build, because the stream build returns is assembled
        // from them.
        return PasteLocalFileToWebDavAction(this).apply {
            cloudStorageProvider = this@WebDavProvider
            this.operation = operation
            workScheduler = observeOn
        }.build()
    }

    /**
     * Defaults to the plain WebDAV URL. Subclasses override this when search uses a different
     * endpoint.
     */
    open fun getWebDavSearchUrl(): String? {
        return getWebDavUrl()
    }

    /**
     * An empty accountId returns null without a lookup. An account that cannot be found also
     * returns null.
     */
    open fun getWebDavUrl(): String? {
        if (accountId.isEmpty()) {
            return null
        }
        return WebDavUtils.getWebDavAuthAccount(providerType.title, accountId)?.webDAVUrl
    }

    /**
     * Only url is set, and it comes from getWebDavUrl rather than getWebDavSearchUrl, so it can be
     * null when no account is stored.
     */
    open fun createSearchBuilder(keyword: String?): SearchBuilder {
        return SearchBuilder().apply {
            url = getWebDavUrl()
        }
    }
}
