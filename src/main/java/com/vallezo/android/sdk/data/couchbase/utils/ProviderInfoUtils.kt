/*
 * Builds ProviderInfo values that place each Couchbase database under the folder returned by
 * CouchDirUtils.getCouchDirPath(). User-scoped stores sit in a per-uid subfolder with key
 * "uid/dbName". Document-scoped stores go one level deeper under docId. Cloud-drive stores go
 * under drive/providerName, and app-scoped stores sit directly in the root. The one-argument
 * helpers only fix the database name and delegate to the two-argument builders.
 */
package com.vallezo.android.sdk.data.couchbase.utils

import com.vallezo.android.sdk.base.utils.FileUtils
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

object ProviderInfoUtils {
    fun getReaderProviderInfo(uid: String): ProviderInfo {
        return getReaderProviderInfo(uid, "READER_TREE")
    }

    fun getUserNoteTreeProviderInfo(uid: String): ProviderInfo {
        return getNoteProviderInfo(uid, "NOTE_TREE")
    }

    fun getTransferProviderInfo(uid: String): ProviderInfo {
        return getTransferProviderInfo(uid, "TRANSFER")
    }

    fun getUserDataProviderInfo(uid: String): ProviderInfo {
        return getUserScopeProviderInfo(uid, "USER_DATA")
    }

    fun getSubscribeProviderInfo(uid: String): ProviderInfo {
        return getSubscribeProviderInfo(uid, "SUBSCRIBE")
    }

    /**
     * Example: uid "u1" gives the absolute baseDir <root>/u1, key "u1/READER_TREE" and absoluteDir
     * <root>/u1/READER_TREE. Unlike the user-data and note builders, this one does not create the
     * folder.
     */
    fun getReaderProviderInfo(uid: String, dbName: String): ProviderInfo {
        val baseDir = getUserScopeCBRootDir(uid)
        val key = "$uid/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    fun getSubscribeProviderInfo(uid: String, dbName: String): ProviderInfo {
        val baseDir = getUserScopeCBRootDir(uid)
        val key = "$uid/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }


    fun getUserScopeProviderInfo(uid: String, dbName: String): ProviderInfo {
        val baseDir = getUserScopeCBRootDir(uid)
        //create base dir if it does not exits
        Files.createDirectories(baseDir)

        val key = "$uid/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    fun getNoteProviderInfo(uid: String, dbName: String): ProviderInfo {
        val baseDir = getUserScopeCBRootDir(uid)
        //create base dir if it does not exits
        Files.createDirectories(baseDir)

        val key = "$uid/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    fun getTransferProviderInfo(uid: String, dbName: String): ProviderInfo {
        val baseDir = getUserScopeCBRootDir(uid)
        val key = "$uid/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    fun getAppProviderInfo(): ProviderInfo {
        return getAppScopeProviderInfo("APP_DATA")
    }

    /**
     * App-scoped stores get an empty userId and use the bare dbName as key, so APP_DATA sits
     * directly in the root folder.
     */
    fun getAppScopeProviderInfo(dbName: String): ProviderInfo {
        val baseDir = Paths.get(CouchDirUtils.getCouchDirPath())
        return ProviderInfo("", baseDir.toAbsolutePath().toString(), dbName, dbName)
    }

    fun getUserScopeCBRootDir(uid: String): Path {
        return Paths.get(CouchDirUtils.getCouchDirPath(), uid)
    }

    /**
     * The folder is per provider, not per account. Each account becomes its own database named by
     * the filtered accountId, while the key keeps the raw accountId.
     */
    fun getCloudStorageProviderInfo(accountId: String, providerName: String): ProviderInfo {
        val baseDir = Paths.get(CouchDirUtils.getCouchDirPath(), "drive", providerName)
        //create base dir if it does not exits
        Files.createDirectories(baseDir)

        val key = "drive/${providerName}/${accountId}"
        return ProviderInfo(accountId, baseDir.toAbsolutePath().toString(), FileUtils.filterFileName(accountId), key)
    }

    private fun getDocScopeProviderInfo(uid: String, docId: String, dbName: String): ProviderInfo {
        val baseDir = Paths.get(CouchDirUtils.getCouchDirPath(), uid, docId)
        //create base dir if it does not exits
        Files.createDirectories(baseDir)

        val key = "$uid/$docId/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    /**
     * Same layout as getDocScopeProviderInfo with dbName NOTE_CONTENT, for example key
     * "u1/d9/NOTE_CONTENT" in folder <root>/u1/d9.
     */
    fun getDocDataProviderInfo(uid: String, docId: String): ProviderInfo {
        val baseDir = Paths.get(CouchDirUtils.getCouchDirPath(), uid, docId)
        // createDirectories also creates missing parents and does nothing when the folder already
        // exists. It throws IOException if creation fails.
        Files.createDirectories(baseDir)

        val dbName = "NOTE_CONTENT"
        val key = "$uid/$docId/$dbName"
        return ProviderInfo(uid, baseDir.toAbsolutePath().toString(), dbName, key)
    }

    fun getDocPBRecordProviderInfo(uid: String, docId: String): ProviderInfo {
        return getDocScopeProviderInfo(uid, docId, "RECORD_DATA")
    }

    fun getMessageProviderInfo(userId: String): ProviderInfo {
        // baseDir is the root itself rather than the per-user folder, and it is used as returned,
        // without toAbsolutePath. Only the key carries userId.
        val baseDir = CouchDirUtils.getCouchDirPath()
        val dbName = "MESSAGE"
        return ProviderInfo(userId, baseDir, dbName, "$userId/$dbName")
    }
}
