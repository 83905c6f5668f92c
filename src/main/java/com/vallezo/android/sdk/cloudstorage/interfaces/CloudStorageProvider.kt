package com.vallezo.android.sdk.cloudstorage.interfaces

import android.content.Context

import com.vallezo.android.sdk.base.data.SortBy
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
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.core.Observable

/**
 * The default authenticate overload below takes authenticateAction without using it, and this
 * suppression keeps that from warning.
 */
@Suppress("UNUSED_PARAMETER")
interface CloudStorageProvider {

    val providerType: Provider

    val accountInfo: AccountInfoBean

    val isAuth: Boolean

    fun initProvider(context: Context, providerContext: ProviderContext)

    fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult>

    /**
     * Providers that need no separate authentication action can leave this alone: the action is
     * dropped and the two-argument authenticate is called instead.
     */
    fun authenticate(
            userInfo: UserInfo,
            activityContext: Context,
            authenticateAction: AuthenticateAction?
    ): Observable<AuthResult> {
        return authenticate(userInfo, activityContext)
    }

    fun logOut(context: Context)

    fun saveNote(cloudNote: CloudNote): Observable<AsyncResult>

    fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult>

    fun queryChildCount(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult>

    fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean>

    fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult>

    fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult>

    fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult>

    fun appendFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>>

    fun saveFileInfoList(fileBeans: MutableList<CloudFileBean>): Observable<CloudFileListResult>

    fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult>

    fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>>

    fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>>

    fun abortFileTransfer(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>>

    fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult>

    fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult>

    fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult>

    fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult>

    fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult>

    fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>>

    val supportSortByList: MutableList<SortBy>

    val supportFeatures: MutableList<ProviderFeature>

    /**
     * This is a MutableSet, so a feature is held at most once, while supportFeatures is a list and
     * may repeat entries.
     */
    val enableFeatures: MutableSet<ProviderFeature>
}
