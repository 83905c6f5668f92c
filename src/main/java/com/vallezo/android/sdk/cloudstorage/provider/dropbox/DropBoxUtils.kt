/*
 * Shared helpers for the Dropbox provider. They build the Dropbox SDK request config on an OkHttp
 * client and turn Dropbox SDK errors into CloudNoteException codes. They also read or delete the
 * stored account and its credential JSON, and convert Dropbox Metadata into CloudFileBean objects.
 * The action classes call toCloudFile after each request, so listings, fetches and creates all
 * return beans of one shape. The object keeps no state of its own.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox

import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.http.OkHttp3Requestor
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.RelocationBatchErrorEntry
import com.dropbox.core.v2.files.UploadErrorException
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.bean.DropBoxCredential
import com.vallezo.android.sdk.data.account.bean.DropBoxAccount
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object DropBoxUtils {

    /**
     * Starts from the SDK's default OkHttp builder and adds each interceptor in list order, which
     * is the order OkHttp runs them. An empty list yields the default client.
     */
    fun createRequestConfig(interceptors: List<Interceptor>): DbxRequestConfig {
        val builder: OkHttpClient.Builder = OkHttp3Requestor.defaultOkHttpClientBuilder()
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        return createRequestConfig(builder)
    }

    // 1002: insufficient space, 2: generic error
    fun mapToStandardError(exception: Exception): Exception {
        // Logs the stack trace, then maps only DbxException. isPath is tested before pathValue is
        // read, so only upload path errors whose reason is insufficient space get 1002, and every
        // other Dropbox error gets 2 with the same message. Any other exception is returned
        // unchanged.
        exception.printStackTrace()
        return when (exception) {
            is DbxException -> CloudNoteException(if (exception is UploadErrorException &&
                exception.errorValue.isPath &&
                exception.errorValue.pathValue.reason.isInsufficientSpace
            ) 1002 else 2, exception.message)
            else -> exception
        }
    }

    fun createRequestConfig(builder: OkHttpClient.Builder): DbxRequestConfig {
        // The client is built here from the builder, so later changes to the builder don't reach
        // the returned config.
        return DbxRequestConfig.newBuilder("onyx")
            .withHttpRequestor(OkHttp3Requestor(builder.build()))
            .build()
    }

    fun mapToStandardError(errorEntry: RelocationBatchErrorEntry): CloudNoteException {
        // Uses the same codes as the exception overload, for one failed entry of a batch
        // relocation: insufficient quota gives 1002 and anything else gives 2, with the error
        // value's text as the message.
        val code: Int = if (errorEntry.relocationErrorValue.isInsufficientQuota)
                1002 else 2
        return CloudNoteException(code, errorEntry.relocationErrorValue.toString())
    }


    fun createAccountInfoBean(dropBoxAccount: DropBoxAccount): AccountInfoBean {
        // Copies email, display name and id only; other AccountInfoBean fields keep their
        // defaults.
        val accountInfoBean = AccountInfoBean()
        accountInfoBean.accountName = dropBoxAccount.email
        accountInfoBean.nickName = dropBoxAccount.displayName
        accountInfoBean.id = dropBoxAccount.id
        return accountInfoBean
    }


    fun getDropBoxCredential(accountId: String): DropBoxCredential? {
        // Returns null when no stored account matches the id or its credential JSON is null or
        // empty; otherwise the JSON is parsed into DropBoxCredential.
        val providerAccountModel = ProviderAccountModelUtils.queryAccount(Provider.DROP_BOX.title, accountId)
        if (providerAccountModel == null || providerAccountModel.accountCredentialJson.isNullOrEmpty()) {
            return null
        }
        return JSONUtils.parseObject(providerAccountModel.accountCredentialJson, DropBoxCredential::class.java)
    }

    fun logoutAccount(accountId: String): Long {
        // Removes the stored account for this provider and id, and returns the Long that
        // deleteAccount reports.
        return ProviderAccountModelUtils.deleteAccount(Provider.DROP_BOX.title, accountId)
    }

    fun toCloudFile(
        cloudStorageRecordProvider: CloudStorageRecordProvider,
        metadata: Metadata,
        accountId: String
    ): CloudFileBean {
        // Folders get only dir, name, path, local path, account and uniqueId; size, md5 and times
        // stay at their defaults.
        val cloudFileBean = CloudFileBean.create(Provider.DROP_BOX)
        cloudFileBean.dir = metadata is FolderMetadata
        cloudFileBean.name = metadata.name
        cloudFileBean.cloudFilePath = metadata.pathDisplay
        // The local path comes from the record provider's parent and the account, not from the
        // metadata, so every bean built with the same provider gets the same localFilePath.
        cloudFileBean.localFilePath = cloudStorageRecordProvider.getCloudFileLocalPath(
            cloudStorageRecordProvider.parent, accountId
        )
        cloudFileBean.accountId = accountId
        if (metadata is FileMetadata) {
            cloudFileBean.md5 = metadata.contentHash
            cloudFileBean.size = metadata.size
            // Only the server modified time is read here, so createdAt and updatedAt are both set
            // to it.
            cloudFileBean.updatedAt = metadata.serverModified.time
            cloudFileBean.createdAt = metadata.serverModified.time
            cloudFileBean.uniqueId = metadata.id
        }
        if (metadata is FolderMetadata) {
            cloudFileBean.uniqueId = metadata.id
        }
        return cloudFileBean
    }


    fun toCloudFiles(
        cloudStorageRecordProvider: CloudStorageRecordProvider,
        metadataList: List<Metadata>,
        accountId: String
    ): List<CloudFileBean> {
        val cloudFileList: MutableList<CloudFileBean> = ArrayList()
        // Keeps input order, and each bean goes through safeAdd.
        for (metadata in metadataList) {
            cloudFileList.safeAdd(toCloudFile(cloudStorageRecordProvider, metadata, accountId))
        }
        return cloudFileList
    }
}
