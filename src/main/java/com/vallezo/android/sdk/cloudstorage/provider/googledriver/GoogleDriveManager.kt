/*
 * Wraps the Google Drive v3 client for per-account work: listing, searching, uploading, renaming,
 * copying, trashing and deleting files, plus OAuth token files and conversion of Drive File
 * objects into CloudFileBean records. Every instance call gets its client through getDrive, which
 * builds one Drive per account id on first use and caches it. That client uses a credential loaded
 * from a token directory under the app's files dir. Companion helpers reach the same caches and
 * clients through the shared ourInstance. Name lookups and folder listings build their filter with
 * getQuery, which limits results to one parent (defaulting to "root") and drops Google-native
 * document types and trashed items. fetchList writes each nextPageToken back into the query args'
 * cursor, so callers page by looping on that cursor.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver

import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.auth.oauth2.CredentialRefreshListener
import com.google.api.client.auth.oauth2.StoredCredential
import com.google.api.client.auth.oauth2.TokenErrorResponse
import com.google.api.client.auth.oauth2.TokenResponse
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveRequest
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.api.services.drive.model.User
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.cloudstorage.constans.Constants
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.UploadFileContent
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.CustomFileDataStoreFactory
import com.vallezo.android.sdk.data.cache.TimedCache
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.functions.Predicate
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale
import onyx.org.apache.commons.io.FileExistsException
import onyx.org.apache.commons.io.FilenameUtils
import onyx.org.apache.commons.io.IOUtils
import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.translate.LookupTranslator

/**
 * Holds one HTTP transport, a Drive client per account, a timed folder cache and a refresh
 * listener that reports token errors through onProviderAuthFailFunc.
 */
class GoogleDriveManager {

    companion object {
        // Google Drive API全部使用 file.Id允许为 root 代表根目录
        private var rootFolderId: String? = null

        /**
         * Shared instance that the companion helpers use to reach Drive clients, the folder cache
         * and driveMap.
         */
        val ourInstance: GoogleDriveManager = GoogleDriveManager()

        /**
         * Global instance of the JSON factory.
         */
        val JSON_FACTORY: JsonFactory = GsonFactory.getDefaultInstance()

        /**
         * Scopes requested for Google Drive access.
         */
        val SCOPES = setOf("https://www.googleapis.com/auth/drive.readonly")

        private const val CREATED_TIME = "createdTime"
        private const val MODIFIED_TIME = "modifiedTime"
        private const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"
        private const val IN_PARENTS_FORMAT = "'%s' in parents"
        private const val NAME_EQUAL_QUERY_FORMAT = "name='%s'"
        private const val MIMETYPE_EQUAL_QUERY_FORMAT = "mimeType='%s'"
        private const val MIMETYPE_NOT_EQUAL_QUERY_FORMAT = "mimeType!='%s'"
        private const val NAME_CONTAINS_QUERY_FORMAT = "name contains '%s'"
        private const val NOT_IN_TRASH_QUERY = "trashed=false"


        /**
         * filterSpecificMimeType turns each entry into a mimeType!='…' clause, so listings built
         * through getQuery never return these Google-native types.
         */
        private val filterGoogleSpecificMimeType: List<String> = listOf(
            "application/vnd.google-apps.audio",
            "application/vnd.google-apps.document",
            "application/vnd.google-apps.drive-sdk",
            "application/vnd.google-apps.drawing",
            "application/vnd.google-apps.form",
            "application/vnd.google-apps.fusiontable",
            "application/vnd.google-apps.jam",
            "application/vnd.google-apps.map",
            "application/vnd.google-apps.photo",
            "application/vnd.google-apps.presentation",
            "application/vnd.google-apps.script",
            "application/vnd.google-apps.shortcut",
            "application/vnd.google-apps.site",
            "application/vnd.google-apps.spreadsheet",
            "application/vnd.google-apps.unknown",
            "application/vnd.google-apps.video",
        )

        private const val FOLDER = "folder"
        private const val DRIVE_SPACE = "drive"

        /**
         * Requested together with FILES_FILED so that list responses include the token for the
         * next page.
         */
        private const val NEXTPAGE_TOKEN = "nextPageToken"

        /**
         * 文本字符串 , 分割器
         */
        private const val COMMA_DELIMITER = ", "

        // Fields requested for each file.
        private const val FILE_FILED = "id, name, fileExtension, parents, size, createdTime, md5Checksum, mimeType, modifiedTime"
        /**
         * Wraps the per-file fields as files(...) for list calls. Single-file calls such as
         * create, copy and update pass FILE_FILED directly.
         */
        private val FILES_FILED = String.format("files(%s)", FILE_FILED)


        // Escapes backslashes and single quotes in query values.
        private val googleEscapeCharMap: Map<CharSequence, CharSequence> = mapOf(
            "\\" to "\\\\",
            "'" to "\\'"
        )

        /**
         * Replaces each mapped sequence while leaving other characters as they are. For example,
         * a'b becomes a\'b, so the value can sit inside the single quotes of the name query
         * formats.
         */
        private val googleEscapeTranslator = LookupTranslator(
            Collections.unmodifiableMap(googleEscapeCharMap)
        )

        /**
         * Builds each bean with toCloudFile, then replaces its cloud path with the full ancestor
         * path from getCloudFilePath and recomputes the local path from it. The override has to
         * run after toCloudFile, because toCloudFile only sets separator plus name.
         */
        fun toCloudFiles(cloudStorageRecordProvider: CloudStorageRecordProvider,
                         folderMap: Map<String, File>, list: List<File>,
                         accountId: String): List<CloudFileBean> {
            // Unlike the other overload, plain add is used here, so every input file yields one
            // bean.
            val cloudFiles: MutableList<CloudFileBean> = mutableListOf()
            for (file in list) {
                val cloudFile = toCloudFile(cloudStorageRecordProvider, file, accountId)
                val cloudFilePath = getCloudFilePath(folderMap, file)
                cloudFile.cloudFilePath = cloudFilePath
                cloudFile.localFilePath = getCloudFileLocalPath(cloudFilePath, accountId)
                cloudFiles.add(cloudFile)
            }
            return cloudFiles
        }

        /**
         * Converts without a folder map, so each bean keeps the separator-plus-name path from
         * getFilePathName.
         */
        fun toCloudFiles(cloudStorageRecordProvider: CloudStorageRecordProvider,
                         fileList: List<File>, accountId: String): List<CloudFileBean> {
            val cloudFiles = ArrayList<CloudFileBean>()
            for (file in fileList) {
                cloudFiles.safeAdd(toCloudFile(cloudStorageRecordProvider, file, accountId))
            }
            return cloudFiles
        }

        private fun getFilePathName(cloudStorageRecordProvider: CloudStorageRecordProvider, file: File, accountId: String): String {
            // Gives just the separator and the file name, for example "/report.pdf". The provider
            // and account arguments are not read.
            return java.io.File.separator + file.name
        }

        /**
         * Walks upward from uniqueId toward the root and collects folder names nearest-first, so
         * the list runs child to ancestor. It ends when the id becomes blank, when it equals the
         * root id, or when a folder has no parent. Each id is resolved from the database record
         * first, then from the memory cache, and otherwise fetched from Drive.
         */
        private fun getParentFolderList(cloudStorageRecordProvider: CloudStorageRecordProvider,
                                        accountId: String, uniqueId: String?): List<String> {
            var uniqueIdLocal = uniqueId
            val nameList: MutableList<String> = mutableListOf()
            while (uniqueIdLocal.isNotBlank()) {
                // The root id is fetched lazily, on the first walk only.
                if (rootFolderId == null) {
                    rootFolderId = ourInstance.fetch(accountId = accountId, fileId = "root").id
                }
                if (rootFolderId.equals(uniqueIdLocal)) {
                    break
                }
                // A database record supplies both the name and the next parentId, so that level
                // needs no network call.
                val currentFolderFromDb = cloudStorageRecordProvider.queryFileInfo(uniqueIdLocal)
                if (currentFolderFromDb != null) {
                    nameList.add(currentFolderFromDb.name!!)
                    uniqueIdLocal = currentFolderFromDb.parentId
                    continue
                }
                var currentFolder: File? = ourInstance.getFolderFromMemoryCache(accountId,
                    uniqueIdLocal!!
                )
                // A cached entry was already enriched on an earlier walk, so only a freshly
                // fetched folder goes through fetchFolderFullInfo.
                var isMemoryExist = currentFolder != null
                if (currentFolder == null) {
                    currentFolder = ourInstance.fetch(accountId, uniqueIdLocal)
                }
                if (!isMemoryExist) {
                    // A plain fetch carries no parents, so the name search is used to find the
                    // same id with full fields. When the search finds nothing, the bare fetched
                    // folder is kept.
                    val wrapper = ourInstance.fetchFolderFullInfo(currentFolder, accountId)
                    if (wrapper != null) {
                        currentFolder = wrapper
                    }
                }
                // Stores whichever version was obtained, so the next walk through this id skips
                // the network while the entry is alive.
                ourInstance.putFolderMemoryCache(accountId, uniqueIdLocal, currentFolder)
                nameList.add(currentFolder.name)
                // Only the first parent is followed. A missing parents list ends the loop.
                uniqueIdLocal = currentFolder.parents?.firstOrNull()
            }
            return nameList
        }

        /**
         * 清除Token文件
         */
        fun cleanTokenFile(accountId: String) {
            // Deletes only the StoredCredential-named file inside the account's token directory.
            // The directory itself stays.
            FileUtils.deleteFile(getTokenStoredFile(accountId))
        }

        fun clearDefaultTokenFile() {
            // Clears the token stored under the fixed account id "google_drive_user".
            cleanTokenFile("google_drive_user")
        }

        fun createFileContent(filePath: String): UploadFileContent {
            val file = java.io.File(filePath)
            // The MIME type comes from the extension of the absolute path. An extension with no
            // mapping falls back to application/octet-stream.
            val mimeType = FileExtensionUtils.mimeType(FilenameUtils.getExtension(file.absolutePath))
                ?: "application/octet-stream"
            return UploadFileContent(mimeType, file)
        }

        /**
         * Loads the Google Drive client secrets from the stored JSON string.
         */
        @Throws(IOException::class)
        fun getClientSecrets(): GoogleClientSecrets {
            // The client-secrets JSON is held as a string by CloudStorageMMKVHelper. The use block
            // closes the stream once GoogleClientSecrets.load has read it.
            IOUtils.toInputStream(CloudStorageMMKVHelper.getGoogleDriveClientInfo(), "UTF-8")
                .use { inputStream ->
                    return GoogleClientSecrets.load(JSON_FACTORY, InputStreamReader(inputStream))
                }
        }

        /**
         * The directory is NETDISK_PATH/<provider title>/<accountId>, with the account id first
         * passed through FileUtils.fixNotAllowFileName so it can serve as a directory name.
         */
        fun getCloudFileLocalDir(providerType: Provider, accountId: String): String {
            val cloudDirName = FileUtils.fixNotAllowFileName(accountId, -1)
            val localDir = providerType.title + java.io.File.separator + cloudDirName
            return java.io.File(Constants.NETDISK_PATH, localDir).absolutePath
        }

        fun getCloudFileLocalPath(cloudPath: String, accountId: String): String {
            val localDir = getCloudFileLocalDir(Provider.GOOGLE_DRIVE, accountId)
            // Places the cloud path under the account's Google Drive local directory. A cloud path
            // "/a/b.txt" ends up below that directory.
            return FileUtils.combinePath(localDir, cloudPath)
        }

        /**
         * Prefixes the names of ancestor folders found in folderMap. At each level, the first
         * parent id present in the map is followed. The walk stops once no parent is in the map.
         * For example, b.txt inside folder "a", whose own parent is absent from the map, gives
         * "a/b.txt" with no leading separator.
         */
        fun getCloudFilePath(folderMap: Map<String, File>,
                             file: File): String {
            var name = file.name
            var currentFile = file
            while (true) {
                var flag = false
                for (id in currentFile.parents.ensureList()) {
                    if (folderMap.containsKey(id)) {
                        currentFile = folderMap[id]!!
                        name = "${currentFile.name}${java.io.File.separator}${name.safelyGetStr()}"
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    break
                }
            }
            // Throws if the starting file came back without a name.
            return name!!
        }

        /**
         * Folders always sort first. Name with Asc gives "folder,name asc", CreationTime with Desc
         * gives "folder,createdTime desc", and any other sortBy uses modifiedTime.
         */
        fun getOrderBy(queryArgs: CloudFileQueryArgs): String {
            var orderBy = FOLDER
            orderBy += COMMA_DELIMITER.trim()
            orderBy += when (queryArgs.sortBy) {
                SortBy.Name -> SortBy.Name.name.lowercase(Locale.getDefault())
                SortBy.CreationTime -> CREATED_TIME
                else -> MODIFIED_TIME
            }
            orderBy += " "
            orderBy += queryArgs.order.name.lowercase(Locale.getDefault())
            return orderBy
        }

        fun getTokenDirectory(accountId: String): java.io.File {
            // The same directory is handed to CustomFileDataStoreFactory in
            // getGoogleAuthorizationCodeFlow. getTokenStoredFile points at the
            // StoredCredential-named file inside it.
            return java.io.File(ResManager.appContext.filesDir, accountId)
        }

        fun getTokenStoredFile(accountId: String): java.io.File {
            return java.io.File(
                getTokenDirectory(accountId),
                StoredCredential::class.java.simpleName
            )
        }

        fun isDir(file: File): Boolean {
            // Folders are recognised only by the Drive folder MIME type, so a null mimeType counts
            // as not a directory.
            return file.mimeType.equals(FOLDER_MIME_TYPE)
        }

        /**
         * 判断Token是否存在
         */
        fun isTokenExist(accountId: String): Boolean {
            // Returns true only when the file exists and deserializes to a non-null, non-empty
            // map. An IOException is logged and reported as false.
            val tokenFile = getTokenStoredFile(accountId)
            return if (FileUtils.fileExist(tokenFile)) {
                try {
                    val inputStream = FileInputStream(tokenFile)
                    val tokenMap = com.google.api.client.util.IOUtils.deserialize<HashMap<*, *>>(
                        inputStream
                    )
                    tokenMap != null && tokenMap.isNotEmpty()
                } catch (e: IOException) {
                    Debug.e(GoogleDriveManager::class.java, e)
                    return false
                }
            } else {
                false
            }
        }

        /***
         * 重命名Token存储文件的remapKey
         */
        fun migrateTokenStoredFile(oldAccountId: String, newAccountId: String) {
            // With equal ids, the old and new token files share one path, so carrying on would
            // delete the file just written.
            if (oldAccountId == newAccountId) {
                return
            }
            val tokenFile = getTokenStoredFile(oldAccountId)
            if (!FileUtils.fileExist(tokenFile)) {
                return
            }
            try {
                val inputStream = FileInputStream(tokenFile)
                // The file holds a serialized map keyed by account id, the same key that
                // getCredential passes to loadCredential.
                val tokenMap = com.google.api.client.util.IOUtils.deserialize<HashMap<Any, Any?>>(
                    inputStream
                )
                // Moves the stored entry to the new key so that loadCredential(newAccountId) finds
                // it. If the old key is absent, the new key maps to null.
                tokenMap.put(newAccountId, tokenMap.remove(oldAccountId))
                val tokenNewFile = getTokenStoredFile(newAccountId)
                val tokenNewDirectory = tokenNewFile.parentFile
                if (tokenNewDirectory != null) {
                    FileUtils.mkdirs(tokenNewDirectory)
                }
                // The new file is written before the old one is deleted, so a failed write leaves
                // the original token in place.
                com.google.api.client.util.IOUtils.serialize(tokenMap, FileOutputStream(tokenNewFile))
                FileUtils.deleteFile(tokenFile)
                // Drops the Drive client cached for the old id. getDrive for the new id then
                // builds one from the moved credential.
                ourInstance.driveMap.remove(oldAccountId)
            } catch (e: IOException) {
                Debug.e(GoogleDriveManager::class.java, e)
            }
        }

        /**
         * Rewrites each bean's cloud and local paths as the parent record's paths joined with the
         * bean's name. If no record exists for parentId, the list comes back unchanged. The beans
         * are modified in place, and the same list is returned.
         */
        fun setFileInfoPath(cloudStorageRecordProvider: CloudStorageRecordProvider,
                            parentId: String?,
                            fileInfoList: List<CloudFileBean>): List<CloudFileBean> {
            cloudStorageRecordProvider.queryFileInfo(parentId)?.let { parentFileInfo ->
                fileInfoList.forEach {
                    it.cloudFilePath = FileUtils.combinePath(parentFileInfo.cloudFilePath, it.name)
                    it.localFilePath = FileUtils.combinePath(parentFileInfo.localFilePath, it.name)
                }
            }
            return fileInfoList
        }

        fun toCloudFile(cloudStorageRecordProvider: CloudStorageRecordProvider,
                        file: File, accountId: String): CloudFileBean {
            // Folders and other files without a size get 0.
            val size: Long = file.getSize() ?: 0L
            val cloudPath = getFilePathName(cloudStorageRecordProvider, file, accountId)
            val localPath = getCloudFileLocalPath(cloudPath, accountId)
            return CloudFileBean.create(Provider.GOOGLE_DRIVE).apply {
                uniqueId = file.id
                dir = isDir(file)
                name = file.name
                cloudFilePath = cloudPath
                localFilePath = localPath
                this.accountId = accountId
                md5 = file.md5Checksum
                this.size = size
                // thumbnailLink is not among the FILE_FILED fields, so it stays null for files
                // fetched with that field list.
                thumbnail = file.thumbnailLink
                // DateTime.value is in epoch milliseconds. A missing time becomes 0.
                updatedAt = file.modifiedTime?.value ?: 0L
                createdAt = file.createdTime?.value ?: 0L
            }
        }

        /**
         * Collects only the leading run of folders and stops at the first non-folder. It depends
         * on folders-first ordering, as the "folder" key in getOrderBy produces, and any folder
         * listed after a file is left out of the map.
         */
        fun toFolderMap(list: List<File>): Map<String, File> {
            val folderList: MutableList<File> = mutableListOf()
            val folderMap = mutableMapOf<String, File>()
            for (file in list) {
                if (isDir(file)) {
                    folderList.add(file)
                } else {
                    break
                }
            }
            for (file in folderList) {
                folderMap.put(file.id, file)
            }
            return folderMap
        }
    }

    /**
     * Created lazily by getHttpTransport and shared by every Drive client and authorization flow.
     */
    private var httpTransport: NetHttpTransport? = null

    /**
     * Invoked from the refresh listener when a token refresh gets an error response.
     */
    var onProviderAuthFailFunc: (() -> Unit)? = null

    /**
     * Holds one client per account id. An entry lives until migrateTokenStoredFile removes it.
     */
    private val driveMap = mutableMapOf<String, Drive>()

    // Folder cache, entries expire after ten minutes.
    private val folderMemoryCache = TimedCache<String, File>(10 * 60 * 1000)

    /**
     * Attached to every authorization flow. Only error responses lead to an action; successful
     * refreshes are ignored.
     */
    private val credentialRefreshListener: CredentialRefreshListener = object : CredentialRefreshListener {
        override fun onTokenErrorResponse(credential: Credential?, tokenErrorResponse: TokenErrorResponse?) {
            onProviderAuthFailFunc?.invoke()
        }

        override fun onTokenResponse(credential: Credential?, tokenResponse: TokenResponse?) {
        }
    }


    // ------------------- Function Api -------------------

    fun buildDrive(accountId: String): Drive {
        Debug.d(GoogleDriveManager::class.java, "build drive for:" + accountId)
        // The credential loaded for this account goes through CredentialAdapter as the request
        // initializer. The app's package name serves as the application name.
        val drive = Drive.Builder(
            getHttpTransport(),
            JSON_FACTORY,
            CredentialAdapter(getCredential(accountId))
        )
            .setApplicationName(ResManager.appContext.packageName)
            .build()
        return drive
    }

    /**
     * Fetches the root on every call, even when parentId is already set, and fills only an empty
     * parentId with the root id.
     */
    fun configRootParent(accountId: String, queryArgs: CloudFileQueryArgs) {
        val rootParent = ensureParentFolderCreated(accountId = accountId, parentsTitle = listOf(""))
        if (queryArgs.parentId.isNullOrEmpty()) {
            queryArgs.parentId = rootParent.id
        }
    }

    /**
     * 移动/复制 文件
     *
     * @param cut=true时 可以完成移动操作 ; 否则定义为复制操作
     * 尝试使用元数据修改文件属性
     *
     */
    fun copy(accountId: String, fileId: String, newName: String, targetFolderId: String,
             cut: Boolean = false): File? {
        // Works in two steps. First it copies the file under a temporary name built from the base
        // name, the current time in milliseconds and the extension, combined through
        // FileUtils.combinePath. Then an update renames the copy to newName and moves it into
        // targetFolderId.
        var copyResult: File?
        val warpNewName = newName
        // 复制步骤
        val copyBody = File().apply {
            name = FileUtils.combinePath(
                FilenameUtils.getBaseName(warpNewName) + System.currentTimeMillis(),
                FilenameUtils.getExtension(warpNewName)
            )
        }
        copyResult =
            getDrive(accountId).files().copy(fileId, copyBody).setFields(FILE_FILED).execute()

        // 元数据修改步骤
        val updateBody = File().apply {
            this.name = newName
        }
        // All current parents of the copy are joined with ", " and removed, so it ends up only in
        // the target folder. The !! throws if the copy call returned null.
        val currentParent = StringUtils.join(copyResult!!.parents, COMMA_DELIMITER)
        copyResult =
            getDrive(accountId).files().update(copyResult.id, updateBody).setAddParents(targetFolderId)
                .setRemoveParents(currentParent).setFields(FILE_FILED).execute()
        // With cut set, the original is deleted only after both calls succeed. An exception
        // earlier leaves the original untouched.
        if (cut) {
            delete(accountId, fileId)
        }
        return copyResult
    }

    fun createFile(accountId: String, parentId: String?, fileName: String,
                   filePath: String, progressListener: UploadFileContent.ProgressListener?): File {
        // The progress listener is set on the content before the create request is built and
        // executed.
        return executeDriveRequest(accountId, parentId, fileName, filePath) { localFile, fileContent, files ->
            fileContent.progressListener = progressListener
            files.create(localFile, fileContent)
        }
    }

    /**
     * A blank parentId leaves parents unset, so Drive places the folder in the root.
     */
    fun createFolder(accountId: String, parentId: String?, name: String): File {
        val folder: File = File().apply {
            this.name = name
            mimeType = FOLDER_MIME_TYPE
            if (parentId.isNotBlank()) {
                parents = listOf(parentId)
            }
        }
        val createResult =
            getDrive(accountId).files().create(folder).setFields(FILE_FILED).execute()
        return createResult
    }

    /**
     * 删除成功时 无回调信息
     */
    fun delete(accountId: String, fileId: String) {
        // Removes the file permanently, skipping the trash, unlike softDelete.
        getDrive(accountId).files().delete(fileId).execute()
    }

    @Throws(IOException::class)
    fun ensureParentFolderCreated(accountId: String,
                                  parentsTitle: List<String>): File {
        // A single empty title stands for the root. Otherwise the titles are a nested path: for
        // ["A","B"], A is found or created under the root, because a null parentId makes getQuery
        // use "root", and then B inside A.
        if (parentsTitle.size == 1 && parentsTitle.firstOrNull() == "") {
            return fetch(accountId = accountId, fileId = "root")
        }
        var parentId: String? = null
        var parentCopy: File? = null
        for (title in parentsTitle) {
            val fileList = findFolders(accountId, parentId, title)
            if (fileList.files.isNullOrEmpty()) {
                parentCopy = createFolder(accountId, parentId, title)
            } else {
                // When several folders share the name, the first one returned is used.
                parentCopy = fileList.files.first()
            }
            parentId = parentCopy.id
        }
        // Throws when parentsTitle is empty, since the loop never assigns parentCopy.
        return parentCopy!!
    }

    /**
     * Abstract Drive Create/Update execute method.
     * Success return file type is always.
     */
    fun executeDriveRequest(accountId: String, parentId: String?,
                            fileName: String, filePath: String,
                            func: (File, UploadFileContent, Drive.Files) -> DriveRequest<File>): File {
        // The metadata carries the name and, for a non-blank parentId, a single parent. func picks
        // create or update, and the field list is set before execute.
        val metadata: File = File().apply {
            name = fileName
            if (parentId.isNotBlank()) {
                parents = listOf(parentId)
            }
        }
        val mediaContent: UploadFileContent = createFileContent(filePath)
        val updateRequest: DriveRequest<File> = func.invoke(metadata, mediaContent, getDrive(accountId).files())
        updateRequest.setFields(FILE_FILED)
        return updateRequest.execute()
    }

    fun fetch(accountId: String, fileId: String): File {
        // Without setFields, only the API's default fields return, which do not include parents.
        // This is why the full-info helpers search by name.
        return getDrive(accountId).files().get(fileId).execute()
    }

    /**
     * Forces creation-time ascending order, so a folder is listed before items created inside it
     * later. It tracks folder ids reachable from the root: a folder whose parent is in the set is
     * added, and a file is kept only if one of its parents is in the set. Each page comes from
     * fetchList, so queryArgs.parentId still limits the query.
     */
    fun fetchAllList(accountId: String, queryArgs: CloudFileQueryArgs,
                     predicate: Predicate<File>?): QueryListResult<File> {
        // 确保根文件夹存在, 只收集父目录可追溯到根目录的文件
        queryArgs.sortBy = SortBy.CreationTime
        queryArgs.order = SortOrder.Asc
        val rootFolder = ensureParentFolderCreated(accountId, listOf(""))
        val rootName = rootFolder.name
        val rootId = rootFolder.id
        Debug.d(GoogleDriveManager::class.java, "root folder.name:$rootName,id:$rootId")
        val fetchResult: QueryListResult<File> = QueryListResult()
        val folderSet = mutableSetOf<String>()
        var isNeedStop = false
        folderSet.add(rootFolder.id)
        while (!isNeedStop) {
            val fileList = fetchList(accountId = accountId, queryArgs = queryArgs)
            for (file in fileList.files.ensureList()) {
                // Items without parents cannot be traced to the root and are skipped.
                if (file?.parents.isNullOrEmpty()) {
                    continue
                }
                if (isDir(file)) {
                    file?.parents?.let {
                        if (containsAny(it, folderSet)) {
                            folderSet.add(file.id)
                        }
                    }
                }
                // A predicate that rejects an item, or throws on it, ends the whole fetch. The
                // rejected item is not added, though a folder was already recorded in folderSet
                // above.
                if (predicate != null) {
                    if (!testSafety(predicate, file)) {
                        isNeedStop = true
                        break
                    }
                }
                file?.parents?.let {
                    if (containsAny(it, folderSet)) {
                        fetchResult.ensureList().safeAdd(file)
                    }
                }
            }
            // fetchList stored the next page token in cursor, so an empty cursor means the last
            // page was read.
            if (queryArgs.cursor.isNullOrEmpty()) {
                // 读取足够 或没有更多。
                break
            }
            // 当前页为空时 离开循环
            if (fileList.files.isNullOrEmpty()) {
                break
            }
        }
        fetchResult.fetchSource = 1
        // The count is the number of accepted files, not the number of files listed.
        fetchResult.count = fetchResult.ensureList().size.toLong()
        return fetchResult
    }

    /**
     * Uses findFolders with a null parent, which getQuery turns into a root filter, so only a
     * folder directly under the root can be matched. Otherwise it returns null.
     */
    private fun fetchFolderFullInfo(folder: File, accountId: String): File? {
        // 查询全信息文件夹信息 , 否则只能查询到只有 id和name的信息 例如：查询 parent信息.
        val list = findFolders(accountId, null, folder.name)
        for (file: File in list.files) {
            if (file.id.equals(folder.id)) {
                return file
            }
        }
        return null
    }

    /**
     * Like fetchFolderFullInfo, it searches the root only. The MIME filter is derived from the
     * file name's extension.
     */
    fun fetchFileFullInfo(file: File, accountId: String): File? {
        // 查询全信息文件信息 , 否则只能查询到只有 id和name的信息 例如：查询 parent信息.
        val list = findFiles(accountId, null, file.name)
        for (temp in list.files) {
            if (temp.id.equals(file.id)) {
                return temp
            }
        }
        return null
    }

    fun fetchList(accountId: String, queryArgs: CloudFileQueryArgs): FileList {
        val fileList: FileList?
        val expectFields: String = StringUtils.join(listOf(NEXTPAGE_TOKEN, FILES_FILED), COMMA_DELIMITER)
        fileList = getDrive(accountId).files().list()
            .setOrderBy(getOrderBy(queryArgs))
            .setPageSize(queryArgs.limit)
            .setPageToken(queryArgs.cursor)
            .setSpaces(DRIVE_SPACE)
            .setFields(expectFields)
            // 只允许查询文件夹下的文件
            .setQ(getQuery(queryArgs.parentId, queryArgs.query))
            .execute()
        // Pagination
        queryArgs.cursor = fileList.nextPageToken
        return fileList!!
    }

    /**
     * Adds a folder MIME clause to the base query from getQuery.
     */
    fun findFolders(accountId: String, parentId: String?, name: String): FileList {
        return findFiles(accountId, parentId, name) {
            "$it and ${String.format(MIMETYPE_EQUAL_QUERY_FORMAT, FOLDER_MIME_TYPE)}"
        }
    }

    fun findFiles(accountId: String, parentId: String?, filePath: String): FileList {
        // Takes the last path segment as the name, so "/x/y/report.pdf" searches for "report.pdf",
        // and the MIME type comes from "pdf".
        val name = FilenameUtils.getName(filePath)
        return findFiles(accountId, parentId, name, filePath)
    }

    /**
     * Adds a MIME equality clause built from filePath's extension, so a same-named file of another
     * type does not match.
     */
    fun findFiles(accountId: String, parentId: String?, fileName: String, filePath: String): FileList {
        return findFiles(accountId, parentId, fileName) {
            // Mime type is derived from the file extension.
            "$it and ${String.format(MIMETYPE_EQUAL_QUERY_FORMAT, FileExtensionUtils.mimeType(FilenameUtils.getExtension(filePath)))}"
        }
    }

    /**
     * Fetches a single page with no page token, so only the first page of matches is returned.
     */
    fun findFiles(accountId: String, parentId: String?, name: String, queryFunc: (String) -> String): FileList {
        val query = getQuery(parentId, name)
        val gQuery = queryFunc(query)
        return getDrive(accountId).files().list()
            .setQ(gQuery)
            .setSpaces(DRIVE_SPACE)
            .setFields(FILES_FILED)
            .execute()
    }

    /**
     * Iterates the smaller collection and looks each element up in the larger one. That keeps
     * lookups cheap when the larger one is the folder id set.
     */
    private fun <T> containsAny(coll1: Collection<T>, coll2: Collection<T>): Boolean {
        if (coll1.size < coll2.size) {
            for (i in coll1) {
                if (coll2.contains(i)) return true
            }
        } else {
            for (i in coll2) {
                if (coll1.contains(i)) return true
            }
        }
        return false
    }

    private fun filterSpecificMimeType(): String {
        // For two entries the result is "mimeType!='x' and mimeType!='y'", with no leading " and
        // ".
        return StringUtils.join(
            filterGoogleSpecificMimeType.map { String.format(MIMETYPE_NOT_EQUAL_QUERY_FORMAT, it) },
            " and "
        )
    }

    private fun getFolderFromMemoryCache(accountId: String, uniqueId: String): File? {
        // The key is accountId + "-" + uniqueId, so the same folder id is cached separately for
        // each account.
        return folderMemoryCache.get(accountId + "-" + uniqueId)
    }

    private fun getNameEqualQuery(name: String?): String {
        return String.format(NAME_EQUAL_QUERY_FORMAT, googleEscapeTranslator.translate(name))
    }

    private fun getNameMatchQuery(name: String?): String {
        return String.format(NAME_CONTAINS_QUERY_FORMAT, googleEscapeTranslator.translate(name))
    }

    /**
     * The parent id is inserted without escaping, unlike names.
     */
    private fun getParentQuery(parentId: String?): String {
        return String.format(IN_PARENTS_FORMAT, parentId)
    }

    /**
     * With parentId "abc" and name "a.txt", the result is "'abc' in parents and name='a.txt' and
     * mimeType!=… and trashed=false". A blank parentId becomes 'root' in parents, and a blank name
     * adds no name clause.
     */
    private fun getQuery(parentId: String?, name: String?): String {
        var param: String = "" // Each clause starts with " and "; normalizeQuery strips the first one.
        param += if (parentId.isNotBlank()) {
            " and ${getParentQuery(parentId)}"
        } else {
            " and ${getParentQuery("root")}"
        }
        if (name.isNotBlank()) {
            param += " and ${getNameEqualQuery(name)}"
        }
        param += " and ${filterSpecificMimeType()}"
        param += " and $NOT_IN_TRASH_QUERY"
        param = normalizeQuery(param)
        return param
    }

    /**
     * The first match is the leading one, because the query starts with it, so only the prefix is
     * removed.
     */
    private fun normalizeQuery(query: String): String {
        return if (query.startsWith(" and ")) {
            query.replaceFirst(" and ".toRegex(), "")
        } else {
            query
        }
    }

    private fun putFolderMemoryCache(accountId: String, uniqueId: String, file: File) {
        folderMemoryCache.put(accountId + "-" + uniqueId, file)
    }

    /**
     * Treats any exception from the predicate as a rejection.
     */
    private fun testSafety(predicate: Predicate<File>, item: File): Boolean {
        return try {
            predicate.test(item)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Builds a new authorization flow on every call and loads the credential stored under
     * accountId in that account's token directory.
     */
    fun getCredential(accountId: String): Credential {
        return getGoogleAuthorizationCodeFlow(accountId, credentialRefreshListener).loadCredential(accountId)
    }

    fun getDrive(accountId: String): Drive {
        // The client is built on first use and reused afterwards, so a credential change takes
        // effect only after the entry is removed.
        if (driveMap[accountId] == null) {
            driveMap[accountId] = buildDrive(accountId)
        }
        return driveMap[accountId]!!
    }

    @Throws(IOException::class)
    fun getGoogleAuthorizationCodeFlow(accountId: String,
                                       refreshListener: CredentialRefreshListener): GoogleAuthorizationCodeFlow {
        // Offline access asks for a refresh token, which lets the stored credential be refreshed
        // without user interaction.
        val builder = GoogleAuthorizationCodeFlow.Builder(
            getHttpTransport(),
            JSON_FACTORY,
            getClientSecrets(),
            SCOPES
        )
            .setDataStoreFactory(CustomFileDataStoreFactory(getTokenDirectory(accountId)))
            .setAccessType("offline")
            .addRefreshListener(refreshListener)
            .setRequestInitializer { httpRequest: HttpRequest ->
                httpRequest.setConnectTimeout(60 * 1000) // 60 seconds connect timeout
                httpRequest.setReadTimeout(60 * 1000) // 60 seconds read timeout
            }
        return builder.build()
    }

    fun getHttpTransport(): NetHttpTransport? {
        // The trusted transport is created on the first call only. Later calls return the same
        // instance.
        if (httpTransport == null) {
            httpTransport = GoogleNetHttpTransport.newTrustedTransport()
        }
        return httpTransport
    }

    fun getUser(accountId: String): User {
        // Retrieve the authorizing user's info.
        return getDrive(accountId).about().get()
            .setFields("user(displayName, kind, emailAddress, permissionId)")
            .execute().user
    }

    fun normalizeParentId(accountId: String, parentId: String?): String {
        var id = parentId
        // Only a null or empty id is replaced, by the fetched root id. Any other value is returned
        // as it is.
        if (id.isNullOrEmpty()) {
            id = ensureParentFolderCreated(accountId, listOf("")).id
        }
        return id!!
    }

    fun rename(accountId: String, id: String, newName: String): File {
        // Verify new params whether exist in current folder.
        val file = getDrive(accountId).files().get(id).execute()
        // The clash check looks only in the file's first parent. For a file it matches both the
        // name and the MIME type derived from newName's extension.
        val existFiles: FileList = if (isDir(file)) {
            // Find in current file parent Folder root as parent.
            findFolders(accountId, file.parents?.firstOrNull(), newName)
        } else {
            // Find in current file parent Folder root as parent.
            findFiles(accountId, file.parents?.firstOrNull(), newName, newName)
        }
        // A non-blank result list means the name is taken, and the rename is refused before any
        // update is sent.
        if (existFiles.files.isNonBlank()) {
            // newName inValid.
            throw FileExistsException(newName)
        }
        val updateBody = File().apply {
            this.name = newName
        }
        return getDrive(accountId).files()
            .update(id, updateBody).setFields(FILE_FILED).execute()
    }

    /**
     * Matches names containing the escaped search text in any folder, excluding only trashed
     * items. Google-native types are not filtered out here. Pages are requested until a page is
     * empty or has no next token.
     */
    fun searchFiles(accountId: String, search: String): List<File> {
        val name = getNameMatchQuery(search)
        var params = "$name and $NOT_IN_TRASH_QUERY"
        Debug.d(GoogleDriveManager::class.java, "search params:$params")
        val list = mutableListOf<File>()
        val expectFields: String = StringUtils.join(listOf(NEXTPAGE_TOKEN, FILES_FILED), COMMA_DELIMITER)
        var nextPage: String? = null
        do {
            val fileList: FileList? = getDrive(accountId).files().list()
                .setQ(params)
                .setPageToken(nextPage)
                .setSpaces(DRIVE_SPACE)
                .setFields(expectFields).execute()
            if (fileList != null && !fileList.files.isNullOrEmpty()) {
                list.safeAddAll(fileList.files)
                nextPage = fileList.nextPageToken
                if (nextPage.isNullOrEmpty()) {
                    break
                }
            } else {
                break
            }
        } while (true)
        return list
    }

    /**
     * Sets trashed instead of deleting, so the item can be restored. Listings built with getQuery
     * exclude it afterwards.
     */
    fun softDelete(accountId: String, fileId: String) {
        val body = File().apply {
            this.trashed = true
        }
        getDrive(accountId).files().update(fileId, body).execute()
    }

    fun saveFile(accountId: String, parentId: String?, fileName: String,
                 filePath: String): File {
        // Same as the full overload, without progress reporting.
        return saveFile(accountId, parentId, fileName, filePath, null)
    }

    fun saveFile(accountId: String, parentId: String?, fileName: String,
                 filePath: String, progressListener: UploadFileContent.ProgressListener?): File {
        // Acts as an upsert: a file with the same name and extension-derived MIME type under the
        // parent is updated, using the first match, otherwise a new file is created.
        val exists = findFiles(accountId, parentId, fileName, filePath)
        return if (!exists.files.isNullOrEmpty()) {
            updateFile(accountId, exists.files.first().id, fileName, filePath, progressListener)
        } else {
            createFile(accountId, parentId, fileName, filePath, progressListener)
        }
    }

    /**
     * 更新文件内容
     */
    fun updateFile(accountId: String, fileId: String, fileName: String,
                   filePath: String, progressListener: UploadFileContent.ProgressListener?): File {
        // A null parentId leaves parents out of the metadata, so the update changes the name and
        // content but not the location.
        return executeDriveRequest(accountId, null, fileName, filePath) { localFile, fileContent, files ->
            fileContent.progressListener = progressListener
            files.update(fileId, localFile, fileContent)
        }
    }
}
