/*
 * Exposes the signed-in account's cloud storage through the common provider interface. Most file
 * operations build an Onyx action object from `this` and the caller's arguments and return that
 * action's `create()` stream. Uploads and appends emit the caller's own list back, while downloads
 * emit the list the action holds when it emits. Authentication always reports success, and saving
 * notes or annotations always reports failure. A single OSS manager is created on first request
 * and receives the current account token on every request.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy

import android.content.Context
import android.content.Intent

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
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud.CopyCloudFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxAppendAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onxy.action.OnyxUploadAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OnyxCloudProvider : BaseCloudStorageProvider() {

    /**
     * Null until the first `getOssManager` call, which creates it and then keeps reusing it.
     */
    @JvmField
    var ossManager: RxOSSManager? = null
    /**
     * Assigned only in `initProvider`, so reading it before that call throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var providerContext: ProviderContext

    init {
        // Sets the inherited `provider` when the object is built, so it holds before
        // `initProvider` runs.
        provider = Provider.ONYX_NOTE
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
    }

    /**
     * Reads the shared login flag; the provider keeps no login state of its own.
     */
    override fun isAuth(): Boolean = AccountDataBundle.isAlreadyLogin

    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        // Ignores both arguments and succeeds at once, with no login screen or network call.
        return Observable.just(AuthResult.authSuccess())
    }

    override fun logOut(context: Context) {
        super.logOut(context)
        // Runs after the base logout finishes and sends an intent with this action string, so any
        // registered receiver is told the token is no longer valid.
        context.sendBroadcast(Intent("token.invalid.action"))
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OnyxFetchFileListAction(this, queryArgs).create()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OnyxRefreshFileListAction(this, queryArgs).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return OnyxLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OnyxSearchFileListAction(this, queryArgs).create()
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return OnyxFetchFileInfoAction(this, cloudFile).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return OnyxCreateFolderAction(this, cloudFile).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OnyxRenameFileAction(this, args).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OnyxDeleteFileAction(this, args).create()
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OnyxCopyFileAction(this, args).create()
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        // A move reuses the copy action; setting `cut` before `create()` makes it build the stream
        // in move mode.
        val action: CopyCloudFileAction = OnyxCopyFileAction(this, args)
        action.cut = true
        return action.create()
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        // Note saving is not handled here, so the stream emits a single failed result.
        return Observable.just(AsyncResult.fail())
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return Observable.just(AsyncResult.fail())
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // Whatever the upload stream emits is discarded, and subscribers get back the same list
        // object that was passed in.
        return OnyxUploadAction(this, fileBeans).create().map(UploadResultFunction(fileBeans))
    }

    override fun appendFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = OnyxAppendAction(this, fileBeans)
        // Like uploads, the emitted value is dropped and the input list is returned unchanged.
        return action.create().map(ConstantFileBeansFunction(fileBeans))
    }

    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = OnyxDownloadAction(this, fileBeans)
        // The mapper keeps a reference to the action, not to a list, so the files are read from
        // the action only when the stream emits.
        return action.create().map(DownloadResultFunction(action))
    }

    /**
     * Converts a download stream's `Unit` emission into the files the download action holds.
     */
    internal class DownloadResultFunction internal constructor(private val action: OnyxDownloadAction) : Function<Unit, MutableList<CloudFileBean>> {

        @Throws(Exception::class)
        fun mapToCloudFileBeans(it: Unit): MutableList<CloudFileBean> {
            // Copies the action's list into a new mutable list, so callers who change the result
            // do not change the action's list.
            return action.cloudFileBeanList().toMutableList()
        }

        @Throws(Exception::class)
        override fun apply(o: Unit): MutableList<CloudFileBean> {
            return mapToCloudFileBeans(o)
        }
    }

    /**
     * Ignores the provider value the upload stream emits and always returns the list it was built
     * with.
     */
    internal class UploadResultFunction internal constructor(private val fileBeans: MutableList<CloudFileBean>) : Function<BaseCloudStorageProvider, MutableList<CloudFileBean>> {

        @Throws(Exception::class)
        fun mapToFileBeans(it: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return fileBeans
        }

        @Throws(Exception::class)
        override fun apply(o: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return mapToFileBeans(o)
        }
    }

    /**
     * Works the same way as `UploadResultFunction`: the emitted value is ignored and the stored
     * list is returned.
     */
    internal class ConstantFileBeansFunction internal constructor(private val fileBeans: MutableList<CloudFileBean>) : Function<BaseCloudStorageProvider, MutableList<CloudFileBean>> {

        @Throws(Exception::class)
        fun mapToFileBeans(it: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return fileBeans
        }

        @Throws(Exception::class)
        override fun apply(o: BaseCloudStorageProvider): MutableList<CloudFileBean> {
            return mapToFileBeans(o)
        }
    }

    override fun getAccountInfo(): AccountInfoBean {
            // When the database has an account record, it is set as the Onyx account before the
            // display name is read, so both names come from that record.
            var accountModel = AccountDataBundle.getAccountModelFromDB()
            if (accountModel != null) {
                AccountDataBundle.setOnyxAccount(accountModel)
            }
            val accountInfoBean = AccountInfoBean()
            accountInfoBean.accountName = AccountDataBundle.getDisplayName()
            accountInfoBean.nickName = AccountDataBundle.getDisplayName()
            // Stays null when the database has no account record.
            accountInfoBean.id = accountModel?.uniqueId
            return accountInfoBean
    }

    override fun getSupportFeatures(): List<ProviderFeature> {
        // Reports no supported features; the enabled set below is computed separately.
        return emptyList()
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // With no `providerAccountModel`, Note and Document are enabled by default; otherwise the
        // model's own set is returned.
        val model = providerAccountModel ?: return setOf(ProviderFeature.Note, ProviderFeature.Document)
        return model.enableFeatures
    }

    fun getOssManager(clusterInfo: ClusterInfo): RxOSSManager {
        // `clusterInfo` is used only when the manager is first created, so later calls passing a
        // different cluster still get the first configuration.
        if (ossManager == null) {
            ossManager = RxOSSManager(OssConfig.noteOssConfig(clusterInfo))
        }
        val manager = ossManager!!
        // Copies the current account token into the cached configuration on every call, so a
        // reused manager picks up a token that changed since it was created.
        manager.ossConfig.token = AccountDataBundle.accountToken
        return manager
    }
}
