/*
 * Gathers the directory, database and collection names, separators, wait values and path helpers
 * shared by sync and backup code. The const members are inlined where used, so reading them does
 * not load the object. FILES_PATH is the only stored value computed at load, from
 * ResManager.appContext, so that context must exist before FILES_PATH or any helper is first used.
 */
package com.vallezo.android.sdk.data.common.sync

import com.vallezo.android.sdk.base.utils.ResManager

import java.io.File

object SyncConstant {

    const val NETDISK_DIR_NAME = "NetDisk"
    const val DATA_DIR_NAME = "data"
    const val JSON_DIR_NAME = "json"
    const val PB_DIR_NAME = "pb"
    const val COUCH_DATABASE_DIR_NAME = "couch"

    const val THUMBNAIL_DIR_NAME = "thumbnail"
    const val CONTENT_DIR_NAME = "content"
    const val DOCUMENT_DIR_NAME = "document"
    const val BACKUP_DIR_NAME = "Backup"
    const val APP_DIR_NAME = "app"
    const val COVER_DIR_NAME = "cover"

    // NoteBook
    const val LOCAL_NOTE_DIR_NAME = "note"
    const val LOCAL_BOOK_DIR_NAME = "book"
    const val LOCAL_VIRTUAL_DIR_NAME = "virtual"
    const val LOCAL_COVER_RES_NAME = "coverRes"
    const val LOCAL_PAGE_DIR_NAME = "page"
    const val LOCAL_EXCERPT_DIR_NAME = "excerpt"
    const val LOCAL_STASH_DIR_NAME = "stash"
    const val LOCAL_EXTRA_DIR_NAME = "extra"
    const val LOCAL_TAG_DIR_NAME = "tag"
    const val LOCAL_DOC_DIR_NAME = "doc"
    const val LOCAL_TOC_DIR_NAME = "toc"
    const val LOCAL_POINT_DIR_NAME = "point"
    const val LOCAL_RESOURCE_DIR_NAME = "resource"
    const val LOCAL_BOOKMARK_DIR_NAME = "bookmark"
    const val LOCAL_EXCERPT_COLLECTION_DIR_NAME = "excerptCollection"
    const val LOCAL_LINK_DIR_NAME = "link"
    const val LOCAL_TEMPLATE_RES_NAME = "templateRes"
    const val LOCAL_FONT_NAME = "font"

    const val LOCAL_DB_DIR_NAME = "db"
    const val LOCAL_CACHE_DIR_NAME = "cache"
    const val LOCAL_DEBUG_DATA_DIR_NAME = "debug"

    const val SHAPE_DIR_NAME = "shape"
    const val ARCHIVED_SHAPE_DIR_NAME = "archivedShape"
    const val TEMPLATE_DIR_NAME = "template"
    const val DATA_REPOSITORY_DIR_NAME = "dataRepository"
    const val EMBED_DATA_DIR_NAME = "embed"
    const val EMBED_PDF_DIR_NAME = "pdf"
    const val TEMP_DIR_NAME = "temp"

    const val LOCAL_APP_DATA_DB_NAME = "APP_DATA"
    const val USER_DATA_DB_NAME = "USER_DATA"
    const val MESSAGE_DB_NAME = "MESSAGE"
    const val NOTE_TREE_DB_NAME = "NOTE_TREE"
    const val NOTE_CONTENT_DB_NAME = "NOTE_CONTENT"
    const val READER_TREE_DB_NAME = "READER_TREE"
    const val RECORD_DB_NAME = "RECORD_DATA"
    const val SUBSCRIBE_DB_NAME = "SUBSCRIBE"
    const val TRANSFER_DB_NAME = "TRANSFER"


    // OSS file directory
    const val OSS_BOOK_DIR_NAME = "book"
    /**
     * OSS_BOOK_DIR_NAME, OSS_POINT_DIR_NAME and OSS_RESOURCE_DIR_NAME hold the same strings as
     * their LOCAL_ counterparts, and OSS_THUMBNAIL_DIR_NAME matches THUMBNAIL_DIR_NAME; changing
     * one group leaves the other as it was.
     */
    const val OSS_POINT_DIR_NAME = "point"
    const val OSS_RESOURCE_DIR_NAME = "resource"
    const val OSS_THUMBNAIL_DIR_NAME = "thumbnail"

    /**
     * A hard-coded literal, not computed from any Context, so it stays the same whatever package
     * or device user the app runs under.
     */
    const val REAL_EXTERNAL_FILES_PATH_FOR_BELOW_ANDROID11 = "data/media/0/Android/data/com.vallezo.android.ksync"

    /**
     * Computed once on first load of the object. For example, if filesDir is
     * /data/user/0/pkg/files, appDocPath("abc") gives /data/user/0/pkg/files/document/abc.
     */
    val FILES_PATH: String = ResManager.appContext.filesDir.absolutePath
    /**
     * Uses the literal "document", the same string as DOCUMENT_DIR_NAME, so the two only stay in
     * step by hand.
     */
    fun appDocDir(): String {
        return FILES_PATH + File.separator + "document"
    }

    fun appDocPath(documentId: String): String {
        return appDocDir() + File.separator + documentId
    }

    /**
     * Reads filesDir afresh on each call, so the result reflects the volume's free space at that
     * moment; File.getFreeSpace returns 0 when the path does not name a partition.
     */
    fun appFreeSpace(): Long {
        return ResManager.appContext.filesDir.freeSpace
    }

    fun docDirFilePath(dirPath: String, documentId: String): String {
        return dirPath + File.separator + documentId
    }

    // PageTag Directory
    const val PAGE_TAG_DIR_NAME = "pageTag"

    // DocTag Directory
    const val DOC_TAG_DIR_NAME = "docTag"

    // log file directory
    const val LOG_DIR_NAME = "log"
    const val EXPORT_DIR_NAME = "export"

    const val COLLECTION_ONYX_ACCOUNT_MODEL = "ONYX_ACCOUNT_MODEL"
    const val COLLECTION_PROVIDER_ACCOUNT_MODEL = "PROVIDER_ACCOUNT_MODEL"
    const val COLLECTION_PROVIDER_ONYX_STATISTIC_MODEL = "PROVIDER_ONYX_STATISTIC_MODEL"
    const val COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_MODEL = "COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_MODEL"
    const val COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_RECORD_MODEL = "COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_RECORD_MODEL"
    const val CONFIG_BACKUP_NAME = "config-backup"
    const val CONFIG_BACKUP_FILE_EXTENSION = ".cblite2.zip"

    const val EXPORT_USER_DATA = "userData"
    const val EXPORT_NOTE_FOLDER = "noteFolder"

    /**
     * These share one unit: 30 * 1000 gives 30000, which at WAIT_STOP_INTERVAL = 300 fits 100
     * intervals.
     */
    const val PRINT_WAIT_TIME_LOG_THRESHOLD = 1 * 1000
    const val WAIT_STOP_TIMEOUT = 30 * 1000
    const val WAIT_STOP_INTERVAL = 300
    const val DELETE_OSS_FILE_COUNT_ONCE = 1000
    const val COLLECTION_CLOUD_FILE_BEAN = "CLOUD_FILE_BEAN"

    const val FILE_LOCKS_NAME = ".locks"

    const val COUCH_ID_SPLIT_CHAR = "#"
    const val COUCH_DB_FULL_NAME_SPLIT_CHAR = "-"
    const val COUCH_SYNC_COOKIE_DEFAULT_NAME = "SyncGatewaySession"
}
