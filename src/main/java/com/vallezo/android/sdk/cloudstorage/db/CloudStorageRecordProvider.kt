/*
 * Keeps cloud file records (CloudFileBean) for one account and provider in a Couchbase Lite
 * collection, and maps local paths under the netdisk directory to cloud paths and back. Each query
 * is built as a CBQueryArgs, run through CouchCollections.queryResultList on the collection from
 * cloudFileCollection(), and turned back into beans with CouchUtils.fromResultList. Records link
 * to their folder through parentId, which holds the folder's uniqueId. Deleting a folder walks
 * those links downward and removes the children before the folder itself. Parent lookups walk the
 * links upward from a localFilePath.
 */
package com.vallezo.android.sdk.cloudstorage.db

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.constans.Constants
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.data.common.data.QueryResult
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import org.apache.commons.lang3.StringUtils

/**
 * The database holder comes from CouchDBManager for the cloud storage provider info of accountId
 * and providerName; parent supplies the account info and provider type used to build the local
 * directory.
 */
class CloudStorageRecordProvider(val providerName: String, val accountId: String, val parent: BaseCloudStorageProvider) : BaseCouchProvider(CouchDBManager.getCouchHolder(ProviderInfoUtils.getCloudStorageProviderInfo(accountId, providerName))) {

    /**
     * A bean with a uniqueId goes through delete(uniqueId), which also clears a folder's children.
     * Without an id it matches on localFilePath, and a bean with a null localFilePath deletes
     * nothing.
     */
    fun delete(fileBean: CloudFileBean) {
        if (fileBean.uniqueId.isNotBlank()) {
            delete(fileBean.uniqueId)
            return
        }
        fileBean.localFilePath?.let {
            val cloudDirPath: CBQueryArgs = CBQueryArgs()
            if (fileBean.dir) {
                // This is a prefix match, so for a folder at /a/b every record whose localFilePath
                // begins with "/a/b" is removed, the folder's own record included.
                cloudDirPath.andWith(CouchUtils.likeExpression("localFilePath", "${it}%"))
            } else {
                cloudDirPath.andWith(CouchUtils.equalExpression("localFilePath", it))
            }
            cloudFileCollection().let { collection ->
                CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cloudDirPath),
                        CloudFileBean::class.java, collection?.name ?: "_default").map {
                    it.uniqueId
                }.let {
                    CouchCollections.deleteListByIds(cloudFileCollection(), it)
                }
            }
        }
    }

    /**
     * Cuts the provider root and the next path segment from the local path, then prefixes the
     * provider's cloud root. Example: with root "/r", "/r/acct/docs/a.txt" gives
     * "/acct/docs/a.txt"; the next separator is at index 5, leaving "/docs/a.txt". If the root is
     * not in the path, substringAfter returns "" and only the cloud root remains.
     */
    fun getCloudFilePath(localFilePath: String): String {
        val provider = Provider.getProviderFromPath(localFilePath)
        var cloudPath: String = StringUtils.substringAfter(localFilePath, provider.providerRootPath)
        // drop the first path segment below the provider root
        val lastPathIndex: Int = cloudPath.indexOf(File.separator, 1)
        if (lastPathIndex > 0) {
            cloudPath = cloudPath.substring(lastPathIndex)
        }
        return FileUtils.combinePath(getCloudOnyxPath(provider), cloudPath)
    }

    @Throws(Throwable::class)
    fun queryAllFileResult(provider: String, accountId: String?): QueryResult<CloudFileBean> {
        return queryAllFileResult(provider, accountId, null)
    }

    @Throws(Throwable::class)
    fun queryAllFolderResult(provider: String, accountId: String?): QueryResult<CloudFileBean> {
        return queryAllFolderResult(provider, accountId, null)
    }

    /**
     * filterParent = true stops buildQueryArgs from limiting results to root records, so files at
     * every depth match. The consumer runs after the defaults are set and can override any of them
     * before the query.
     */
    @Throws(Throwable::class)
    fun queryAllFileResult(provider: String, accountId: String?, argsConsumer: Consumer<CloudFileQueryArgs>?): QueryResult<CloudFileBean> {
        val cloudFileQueryArgs = CloudFileQueryArgs().apply {
            this.filterParent = true
            this.accountId = accountId
            this.provider = provider
            this.limit = Int.MAX_VALUE
            andWith(CBQueryArgs().andWith(CouchUtils.equalExpression("dir", false)))
        }
        argsConsumer?.accept(cloudFileQueryArgs)
        return queryFileInfoResult(cloudFileQueryArgs)
    }

    /**
     * The same as the file query, but it matches dir == true. The parameter accountId shadows the
     * class property of the same name.
     */
    @Throws(Throwable::class)
    fun queryAllFolderResult(provider: String, accountId: String?, argsConsumer: Consumer<CloudFileQueryArgs>?): QueryResult<CloudFileBean> {
        val cloudFileQueryArgs = CloudFileQueryArgs().apply {
            this.filterParent = true
            this.accountId = accountId
            this.provider = provider
            this.limit = Int.MAX_VALUE
            andWith(CBQueryArgs().andWith(CouchUtils.equalExpression("dir", true)))
        }
        argsConsumer?.accept(cloudFileQueryArgs)
        return queryFileInfoResult(cloudFileQueryArgs)
    }

    fun getCloudFilePath(uniqueId: String?, defaultValue: String): String? {
        return getCloudFilePath(uniqueId, defaultValue, false)
    }

    /**
     * Returns defaultValue for an empty id and null when no record exists. Without the flag it
     * returns cloudFilePath unchanged, even if null. With the flag an empty path gives
     * defaultValue, and a folder path gets a trailing separator: "/docs" becomes "/docs/".
     */
    fun getCloudFilePath(uniqueId: String?, defaultValue: String, addFileSeparator: Boolean): String? {
        if (uniqueId.isNullOrEmpty()) {
            return defaultValue
        }
        return queryFileInfo(uniqueId)?.let {
            if (!addFileSeparator) {
                it.cloudFilePath
            } else {
                if (it.cloudFilePath.isNullOrEmpty()) {
                    return defaultValue
                } else if (it.dir && !it.cloudFilePath!!.endsWith(File.separator)) {
                    return it.cloudFilePath + File.separator
                } else {
                    it.cloudFilePath
                }
            }
        }
    }


    /**
     * Deletes recursively. A file is removed at once. For a folder, its direct children (same
     * provider, parentId equal to its uniqueId) are split: files go in one batch and each
     * subfolder recurses through this method. The folder's own record is deleted last.
     */
    fun delete(uniqueId: String) {
        if (isEmpty(uniqueId)) {
            return
        }
        val cloudFileBean = queryFileInfo(uniqueId) ?: return
        if (!cloudFileBean.dir) {
            delete(listOf(cloudFileBean))
            return
        }
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("provider", cloudFileBean.provider.typeValue))
                .andWith(CouchUtils.equalExpression("parentId", cloudFileBean.uniqueId))
        cloudFileCollection().let {
            val cloudFileBeanList = CouchUtils.fromResultList(CouchCollections.queryResultList(it, queryArgs),
                    CloudFileBean::class.java, it?.name ?: "_default")
            if (cloudFileBeanList.isEmpty()) {
                delete(listOf(cloudFileBean))
                return
            }
            val size = cloudFileBeanList.size
            Debug.d(CloudStorageRecordProvider::class.java, "cloud files deletion,size:$size")
            val fileBeanList = mutableListOf<CloudFileBean>()
            val folderList = mutableListOf<CloudFileBean>()
            cloudFileBeanList.forEach { item ->
                if (item.dir) {
                    folderList.add(item)
                } else {
                    fileBeanList.add(item)
                }
            }
            delete(fileBeanList)
            folderList.forEach { item ->
                if (!isEmpty(item.uniqueId)) {
                    delete(item.uniqueId)
                }
            }
            delete(listOf(cloudFileBean))
        }
    }

    /**
     * Blank ids are filtered out, so beans that were never given a uniqueId are skipped silently.
     */
    fun delete(list: kotlin.collections.Collection<CloudFileBean>) {
        if (list.isEmpty()) {
            return
        }
        CouchCollections.deleteListByIds(cloudFileCollection(), list.map { it.uniqueId }.filter { it.isNotBlank() })
    }

    /**
     * ANDs one condition for each criterion that is set and returns null when none is set; callers
     * treat null as "query nothing". A set parentId matches that parent. An empty parentId with
     * filterParent false matches only records whose parentId is null or missing, and with
     * filterParent true adds no parent condition. Example: provider set and query "rep" give
     * provider == name AND name LIKE "%rep%".
     */
    fun buildQueryArgs(cloudFileArgs: CloudFileQueryArgs): CBQueryArgs? {
        var queryArgs: CBQueryArgs? = null
        if (cloudFileArgs.provider.isNotBlank()) {
            queryArgs = CBQueryArgs()
            queryArgs.andWith(CouchUtils.equalExpression("provider", Provider.providerByName(cloudFileArgs.provider).name))
        }
        if (cloudFileArgs.queryIdList.isNonBlank()) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(CouchUtils.inExpression("uniqueId", cloudFileArgs.queryIdList!!))
        }
        if (cloudFileArgs.query.isNotBlank()) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(CouchUtils.likeExpression("name", "%${cloudFileArgs.query}%"))
        }
        if (cloudFileArgs.parentId.isNotBlank()) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(CouchUtils.equalExpression("parentId", cloudFileArgs.parentId!!))
        } else if (!cloudFileArgs.filterParent) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(CouchUtils.nullOrMissing("parentId"))
        }
        if (cloudFileArgs.conditionGroup != null) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(cloudFileArgs.conditionGroup!!.whereEx)
        }
        if (cloudFileArgs.accountId.isNotBlank()) {
            queryArgs = queryArgs ?: CBQueryArgs()
            queryArgs.andWith(CouchUtils.equalExpression("accountId", cloudFileArgs.accountId!!))
        }
        return queryArgs
    }

    /**
     * May return null; every caller then passes "_default" to fromResultList as the collection
     * name.
     */
    fun cloudFileCollection(): com.couchbase.lite.Collection? {
        return ensureCollection("CLOUD_FILE_BEAN")
    }

    /**
     * Any SortBy not listed sorts by name.
     */
    fun sortKey(sortBy: SortBy): String {
        return when (sortBy) {
            SortBy.Size -> "size"
            SortBy.CreationTime -> "createdAt"
            SortBy.UpdateAt -> "updatedAt"
            else -> "name"
        }
    }

    /**
     * A null path is matched as an empty string, not as a missing field.
     */
    fun localFilePathArgs(localPath: String?): CBQueryArgs {
        return CBQueryArgs().andWith(CouchUtils.equalExpression("localFilePath", localPath ?: ""))
    }

    /**
     * Deletes every matching record by id without recursing into folders.
     */
    fun deleteCloudFileList(cbQueryArgs: CBQueryArgs) {
        val ids = loadCloudFileList(cbQueryArgs).map { it.uniqueId }
        CouchCollections.deleteListByIds(cloudFileCollection(), ids)
    }

    /**
     * The JvmName keeps this getter's JVM signature apart from the function
     * getCloudFileLocalDir().
     */
    val cloudFileLocalDir: String
        @JvmName("cloudFileLocalDirValue") get() = getCloudFileLocalDir()

    /**
     * Builds NETDISK_PATH/<provider title>/<account id, fixed for file names>. It uses parent's
     * account, not the constructor's accountId, and the !! throws when that id is null.
     */
    fun getCloudFileLocalDir(): String {
        val accountId = FileUtils.fixNotAllowFileName(parent.accountInfo.id!!, -1)
        val dir = parent.providerType.title + File.separator + accountId
        return File(Constants.NETDISK_PATH, dir).absolutePath
    }

    /**
     * Strips the provider's cloud root from cloudPath and appends the rest to the local account
     * directory. A root absent from cloudPath leaves "", so the result is the directory alone; an
     * empty root leaves cloudPath whole.
     */
    fun getCloudFileLocalPath(cloudStorageProvider: BaseCloudStorageProvider, cloudPath: String): String {
        val cloudStorageType = cloudStorageProvider.providerType
        val dir = getCloudFileLocalDir()
        val path: String = StringUtils.substringAfter(cloudPath, CloudStorageConstants.getCloudOnyxPath(cloudStorageType))
        return FileUtils.combinePath(dir, path)
    }

    /**
     * Gives either "/" or "", which getCloudFilePath passes to combinePath as the cloud root.
     */
    fun getCloudOnyxPath(provider: Provider): String {
        return when (provider) {
            Provider.BAIDU_YUN,
            Provider.ONE_DRIVE -> "/"
            else -> ""
        }
    }

    fun loadCloudFileList(cbQueryArgs: CBQueryArgs): List<CloudFileBean> {
        val collection = cloudFileCollection()
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs), CloudFileBean::class.java, collection?.name ?: "_default")
    }

    /**
     * Adds the records whose uniqueId equals cloudFolder's parentId. When recursive, it repeats
     * for each such record that is a folder, so the list climbs the parent chain until a record
     * has no parentId.
     */
    fun queryAllChildList(cloudFolder: CloudFileBean, childList: MutableList<CloudFileBean>, recursive: Boolean) {
        if (cloudFolder.parentId == null) {
            return
        }
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("provider", cloudFolder.provider.typeValue))
                .andWith(CouchUtils.equalExpression("uniqueId", cloudFolder.parentId!!))
        cloudFileCollection().let {
            val cloudFileList = CouchUtils.fromResultList(CouchCollections.queryResultList(it, queryArgs),
                    CloudFileBean::class.java, it?.name ?: "_default")
            childList.addAll(cloudFileList)
            if (!recursive) {
                return
            }
            cloudFileList.forEach { item ->
                if (item.dir) {
                    queryAllChildList(item, childList, true)
                }
            }
        }
    }

    /**
     * Returns 0 when buildQueryArgs yields null, rather than counting the whole collection.
     */
    fun queryDataCount(args: CloudFileQueryArgs): Long {
        val queryArgs = buildQueryArgs(args)
        if (queryArgs != null) {
            return CouchCollections.queryDocumentCount(cloudFileCollection(), queryArgs.whereEx).toLong()
        }
        return 0L
    }

    /**
     * No ordering is set, so if more than one record shares the id, the first row returned is
     * used.
     */
    fun queryFileInfo(uniqueId: String?): CloudFileBean? {
        if (uniqueId.isNullOrEmpty()) {
            return null
        }
        val queryArgs: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", uniqueId))
        return cloudFileCollection().let {
            CouchUtils.fromResultList(CouchCollections.queryResultList(it, queryArgs),
                    CloudFileBean::class.java, it?.name ?: "_default").firstOrNull()
        }
    }

    fun queryFileInfoByDocumentId(documentId: String?): CloudFileBean? {
        if (documentId.isNullOrEmpty()) {
            return null
        }
        val queryArgs: CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("documentId", documentId))
        return cloudFileCollection().let {
            CouchUtils.fromResultList(CouchCollections.queryResultList(it, queryArgs),
                    CloudFileBean::class.java, it?.name ?: "_default").firstOrNull()
        }
    }

    /**
     * Sorts by updatedAt with ascending false, so when several records share a path, the most
     * recently updated one is returned.
     */
    fun queryFileInfoByLocalPath(localPath: String): CloudFileBean? {
        val queryArgs: CBQueryArgs = localFilePathArgs(localPath).setVarargOrdering(CouchUtils.getOrdering("updatedAt", false))
        return cloudFileCollection().let {
            CouchUtils.fromResultList(CouchCollections.queryResultList(it, queryArgs),
                    CloudFileBean::class.java, it?.name ?: "_default").firstOrNull()
        }
    }

    /**
     * Returns every record at that path, unordered; a null path gives an empty list without a
     * query.
     */
    fun queryFileInfoListByLocalPath(localPath: String?): List<CloudFileBean> {
        if (localPath == null) {
            return listOf()
        }
        val collection = cloudFileCollection()
        val query = localFilePathArgs(localPath)
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, query), CloudFileBean::class.java, collection?.name ?: "_default")
    }

    /**
     * With no criteria, no query runs and the result keeps its defaults apart from fetchSource.
     * count is the size of this page, not the total; queryDataCount gives the total.
     */
    fun queryFileInfoResult(cloudFileArgs: CloudFileQueryArgs): QueryResult<CloudFileBean> {
        val queryResult = QueryResult<CloudFileBean>()
        val queryArgs: CBQueryArgs? = buildQueryArgs(cloudFileArgs)
        if (queryArgs != null) {
            val list = cloudFileCollection().let { collection ->
                queryArgs.setLimit(cloudFileArgs.limit)
                // The offset is truncated to Int before paging.
                queryArgs.setOffset(cloudFileArgs.offset.toInt())
                // dir is sorted with ascending false so folders come before files; the chosen key
                // then orders within each group.
                queryArgs.setVarargOrdering(CouchUtils.getOrdering("dir", false),
                        CouchUtils.getOrdering(sortKey(cloudFileArgs.sortBy), cloudFileArgs.order == SortOrder.Asc))
                CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                        CloudFileBean::class.java, collection?.name ?: "_default").toMutableList()
            }
            queryResult.list = list
            queryResult.count = list.size.toLong()
        }
        queryResult.fetchSource = 0
        return queryResult
    }

    /**
     * Finds the newest record at the path, then the record its parentId points to. It is null if
     * either is missing or parentId is empty.
     */
    fun queryParentFolder(localPath: String?): CloudFileBean? {
        if (localPath.isNullOrEmpty()) {
            return null
        }
        return queryFileInfoByLocalPath(localPath)?.let {
            return queryFileInfo(it.parentId)
        }
    }

    /**
     * Returns ancestors nearest first: parent, grandparent, and so on. It stops when no parent
     * record is found or a parent has no localFilePath.
     */
    fun queryParentFolderReverse(localPath: String): MutableList<CloudFileBean> {
        var result: MutableList<CloudFileBean> = mutableListOf()
        queryParentFolder(localPath)?.let {
            result.add(it)
            it.localFilePath?.let {
                result.addAll(queryParentFolderReverse(it))
            }
        }
        return result
    }

    /**
     * An empty collection returns before the collection or database is touched.
     */
    fun saveCloudFiles(list: kotlin.collections.Collection<CloudFileBean>) {
        if (list.isEmpty()) {
            return
        }
        CouchCollections.saveList(cloudFileCollection(), getDatabase(), list)
    }

    /**
     * Saves only folders that have no stored record at their localFilePath; a null path counts as
     * unstored. The check is against stored data only, so two input folders with the same path
     * both pass.
     */
    fun saveFolder(list: kotlin.collections.Collection<CloudFileBean>) {
        CouchCollections.saveList(cloudFileCollection(), getDatabase(), list.filter {
            it.dir
        }.filter {
            isNullOrEmpty(queryFileInfoListByLocalPath(it.localFilePath))
        })
    }

    /**
     * Sets parentId in place and does not save the bean. It returns null only when the path has no
     * parent. If no parent record exists, parentId keeps its old value and the bean is still
     * returned.
     */
    fun setParentId(fileBean: CloudFileBean): CloudFileBean? {
        val parentPath = FileUtils.getParent(fileBean.localFilePath) ?: return null
        val parentFile = queryFileInfoByLocalPath(parentPath)
        parentFile?.let {
            fileBean.parentId = it.uniqueId
        }
        Debug.d(CloudStorageRecordProvider::class.java, "set parentId, parent local dir:" + parentPath + "," + parentFile?.uniqueId)
        return fileBean
    }

    /**
     * Moves every direct child of oldParentId to newParentId by loading the children, changing
     * parentId in memory, then saving them back in one saveList call.
     */
    fun updateParentId(oldParentId: String, newParentId: String) {
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("parentId", oldParentId))
        val collection = cloudFileCollection()
        CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                CloudFileBean::class.java, collection?.name ?: "_default").onEach { fileBean ->
            fileBean.parentId = newParentId
        }.let {
            CouchCollections.saveList(cloudFileCollection(), getDatabase(), it)
        }
    }
}
