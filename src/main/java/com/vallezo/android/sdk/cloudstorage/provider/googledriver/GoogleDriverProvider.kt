/*
 * Connects Google Drive to the BaseCloudStorageProvider contract. Each operation creates a Google
 * Drive action or request bound to this provider and returns what it produces, so this class holds
 * almost no logic of its own. Authentication state lives in the GoogleDriveManager singleton and
 * is keyed by accountId. initProvider points the manager's auth-failure callback at this instance,
 * so the manager's auth failures reach this provider only after initProvider has run.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver

import android.content.Context

import com.vallezo.android.sdk.base.data.SortBy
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
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleAuthenticateAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.action.GoogleDriverUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriveLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils
import com.vallezo.android.sdk.cloudstorage.utils.ThirdPartyAccountUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

class GoogleDriverProvider : BaseCloudStorageProvider() {

    init {
        // The provider is set at construction, so it is already GOOGLE_DRIVE before any other
        // method runs on this instance.
        provider = Provider.GOOGLE_DRIVE
    }

    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        // userInfo is not passed on; the action receives only this provider and the activity
        // context.
        return GoogleAuthenticateAction(this, activityContext).build()
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return GoogleDriverCopyFileAction(this, args).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return GoogleDriverCreateFolderAction(this, cloudFile).create()
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return GoogleDriverDeleteFileAction(this, args).create()
    }

    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // The action's emitted values are discarded and replaced by the caller's own list, so each
        // emission re-delivers the same list object that was passed in.
        return GoogleDriverDownloadAction(this, fileBeans).create().map { fileBeans }
    }


    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return GoogleDriverFetchFileInfoAction(this, cloudFile).create()
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return GoogleDriverFetchFileListAction(this, queryArgs).create()
    }

    override fun getAccountInfo(): AccountInfoBean {
        val request = GoogleDriveLoadAccountRequest(this)
        // The request is pointed at this provider's accountId, so the loaded account info is for
        // the account this instance is bound to.
        request.accountId = accountId
        return request.executeSafety()
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // When no account model is attached, the result defaults to Note and Document. This is
        // wider than getSupportFeatures, which lists only Document.
        if (providerAccountModel == null) {
            return setOf(ProviderFeature.Note, ProviderFeature.Document)
        }
        return providerAccountModel!!.enableFeatures
    }

    override fun getSupportFeatures(): List<ProviderFeature> {
        return listOf(ProviderFeature.Document)
    }

    override fun getSupportSortByList(): List<SortBy> {
        return listOf(SortBy.Name, SortBy.CreationTime)
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        // The callback is a property on a shared singleton, so each call overwrites it, and
        // failures reach whichever provider ran initProvider last. Neither context nor
        // providerContext is used here.
        GoogleDriveManager.ourInstance.onProviderAuthFailFunc = {
            onProviderAuthFail()
        }
    }

    override fun isAuth(): Boolean {
        // Authentication is decided only by asking the manager about a token for this accountId,
        // so different accounts are checked independently.
        return GoogleDriveManager.isTokenExist(accountId)
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return GoogleDriverLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun logOut(context: Context) {
        // The base logout runs first. Then the account's session and its token file are cleared,
        // and finally the default token file, which is cleared whichever account is logging out.
        super.logOut(context)
        GoogleDriverUtils.logoutAccount(accountId)
        GoogleDriveManager.cleanTokenFile(accountId)
        GoogleDriveManager.clearDefaultTokenFile()
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        val action = GoogleDriverCopyFileAction(this, args)
        // A move is a copy action with cut set. Everything else matches copyFile, so changes to
        // the copy action affect both operations.
        action.cut = true
        return action.create()
    }

    fun onProviderAuthFail() {
        // The failure is reported under the GOOGLE_DRIVE title rather than a per-account name.
        ThirdPartyAccountUtils.onProviderAuthFail(this, Provider.GOOGLE_DRIVE.title)
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return GoogleDriverRefreshFileListAction(this, queryArgs).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return GoogleDriverRenameFileAction(this, args).create()
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        // Unlike the file operations, annotation and note saves use the action's build() and are
        // passed through the base class's flatMap instead of returning create() directly.
        return flatMap(GoogleDriverSaveAnnotationAction(this, cloudAnnotation).build())
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(GoogleDriverSaveNoteAction(this, cloudNote).build())
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return GoogleDriverSearchFileListAction(this, queryArgs).create()
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // As with downloads, the action's emitted values are dropped and the caller's list is
        // emitted in their place.
        return GoogleDriverUploadAction(this, fileBeans).create().map { fileBeans }
    }
}
