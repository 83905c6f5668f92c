/*
 * Holds shared string names, sizes and timing values for the sync code: database and collection
 * names, on-disk and cloud directory names, retry and wait limits, and channel and scope labels.
 * Every member except THUMBNAIL_FILE_EXTENSION is a compile-time constant, so its value is inlined
 * where it is used and a change takes effect only after callers are rebuilt.
 */
package com.vallezo.android.sdk.replicator.utils

object SyncConstant {

    /**
     * Constant names and stored values do not always match, e.g. MAIL_DB_NAME holds "SUBSCRIBE"
     * and CALENDAR_LIBRARY_DB_NAME holds "CALENDAR_TREE", so refer to the constant, not a string
     * guessed from its name.
     */
    const val NOTE_TREE_DB_NAME = "NOTE_TREE"
    const val READER_TREE_DB_NAME = "READER_TREE"
    const val GROUP_TREE_DB_NAME = "GROUP_TREE"
    const val TRANSFER_DB_NAME = "TRANSFER"
    const val READER_LIBRARY_DB_NAME = "READER_LIBRARY"
    const val CONFIG_DB_NAME = "CONFIG"
    const val APP_DATA_DB_NAME = "APP_DATA"
    const val MAIL_DB_NAME = "SUBSCRIBE"
    const val CALENDAR_LIBRARY_DB_NAME = "CALENDAR_TREE"

    /**
     * Collection names are plain strings; changing one means data saved under the old name is no
     * longer found by that name.
     */
    const val COLLECTION_RESOURCE_MODEL = "RESOURCE_MODEL"
    const val COLLECTION_SHAPE_MODEL = "SHAPE_MODEL"
    const val COLLECTION_TEMPLATE_CATEGORY_MODEL = "TEMPLATE_CATEGORY_MODEL"
    const val COLLECTION_TEMPLATE_MODEL = "TEMPLATE_MODEL"
    const val COLLECTION_STICKER_CATEGORY_MODEL = "STICKER_CATEGORY_MODEL"
    const val COLLECTION_STICKER_MODEL= "STICKER_MODEL"
    const val COLLECTION_NOTE_EXTRA_MODEL = "NOTE_EXTRA_MODEL"
    const val COLLECTION_TAG_EXTRA_MODEL = "TAG_EXTRA_MODEL"
    const val COLLECTION_SYNC_PROGRESS_MODEL = "SYNC_PROGRESS_MODEL"
    const val COLLECTION_SORT_MODEL = "SORT_MODEL"
    const val COLLECTION_NOTE_TAB_DATA_MODEL = "NOTE_TAB_DATA_MODEL"
    const val COLLECTION_COVER_MODEL = "COVER_MODEL"
    const val COLLECTION_COVER_CATEGORY_MODEL = "COVER_CATEGORY_MODEL"
    const val COLLECTION_COVER_RESOURCE_MODEL = "COVER_RESOURCE_MODEL"
    const val COLLECTION_TEMPLATE_RESOURCE_MODEL = "TEMPLATE_RESOURCE_MODEL"
    const val COLLECTION_TEMPLATE_RECENT_USE_MODEL = "TEMPLATE_RECENT_USE_MODEL"
    const val COLLECTION_PB_USER_RECORD_MODEL = "PB_USER_RECORD_MODEL"
    const val COLLECTION_PB_DOC_RECORD_MODEL = "PB_DOC_RECORD_MODEL"

    const val COLLECTION_TIMER_HISTORY = "TIMER_HISTORY_MODEL"
    const val COLLECTION_TIMER_TASK = "TIMER_TASK_MODEL"
    const val COLLECTION_NOTIFICATION = "NOTIFICATION_MODEL"
    const val COLLECTION_FEED = "FEED"
    const val COLLECTION_LINK_ACCOUNT = "LINK_ACCOUNT"
    const val COLLECTION_LINK_MODEL = "LINK_MODEL"
    const val COLLECTION_PAGE_TAG_MODEL = "PAGE_TAG_MODEL"
    const val COLLECTION_SYSTEM_FONT_MODEL = "SYSTEM_FONT_MODEL"
    const val COLLECTION_TRANSFER_RECORD = "TRANSFER_RECORD"
    const val COLLECTION_FONT_MODEL= "VIRTUAL_FONT_MODEL"
    const val COLLECTION_FALLBACK_FONT_MODEL= "VIRTUAL_FALLBACK_FONT_MODEL"
    const val COLLECTION_READER_LIBRARY = "LIBRARY"
    const val COLLECTION_READER_BOOKMARK = "BOOKMARK"
    const val COLLECTION_READER_METADATA = "METADATA"
    const val COLLECTION_READER_ANNOTATION = "ANNOTATION"
    const val COLLECTION_READER_DOC_THEME_STYLE_DATA = "DOC_THEME_STYLE_DATA"
    const val COLLECTION_READER_Thumbnail = "THUMBNAIL"
    const val COLLECTION_READER_METADATA_COLLECTION = "METADATA_COLLECTION"
    const val COLLECTION_READER_STATISTICS_ONYX="STATISTICS_ONYX"
    const val COLLECTION_AUTO_BACKUP_TASK = "AUTO_BACKUP_TASK"
    const val COLLECTION_AUTO_BACKUP_MODEL = "AUTO_BACKUP_MODEL"
    const val COLLECTION_FTS_CONTENT_MODEL = "FTS_CONTENT_MODEL"
    const val COLLECTION_VIRTUAL_DOC_MODEL = "VIRTUAL_DOC_MODEL"
    const val COLLECTION_VIRTUAL_TOC_MODEL = "VIRTUAL_TOC_MODEL"
    const val COLLECTION_VIRTUAL_PAGE_MODEL = "VIRTUAL_PAGE_MODEL"
    const val COLLECTION_VIRTUAL_BOOKMARK_MODEL = "VIRTUAL_BOOKMARK_MODEL"
    const val COLLECTION_EXCERPT_MODEL= "EXCERPT_MODEL"
    const val COLLECTION_EXCERPT_COLLECTION_MODEL= "EXCERPT_COLLECTION_MODEL"
    const val COLLECTION_QUOTE_CARD_FONT_MODEL= "QUOTE_CARD_FONT_MODEL"
    const val COLLECTION_INK_FONT_MODEL = "INK_FONT_MODEL"
    const val COLLECTION_INK_FALLBACK_FONT_MODEL = "INK_FALLBACK_FONT_MODEL"
    const val COLLECTION_LIBRARY_DOWNLOAD_MODEL= "LIBRARY_DOWNLOAD_MODEL"
    const val COLLECTION_MATERIAL_IMPORT_MODEL= "MATERIAL_IMPORT_MODEL"
    const val COLLECTION_LOCAL_FONT_MODEL= "LOCAL_FONT_MODEL"
    const val COLLECTION_HWR_ACTIVATION_MODEL= "HWR_ACTIVATION_MODEL"
    /**
     * Times here are in milliseconds as the names state; REPLICATOR_RETRY_WAIT_TIME_MS is 3 * 1000
     * = 3000 ms.
     */
    const val BATCH_SAVE_SIZE = 1000
    const val DELAY_WAIT_REPLICATOR_TIME_MS = 1000L
    const val REPLICATOR_RETRY_WAIT_TIME_MS = 3 * 1000L
    const val NOTE_DOC_REPLICATE_RETRY_LIMIT_COUNT = 3
    /**
     * These two are Int, not Long like the neighbouring times; WAIT_STOP_TIMEOUT is 30 * 1000 =
     * 30000.
     */
    const val WAIT_STOP_INTERVAL = 300
    const val WAIT_STOP_TIMEOUT = 30 * 1000
    const val POST_DOC_PROGRESS_FILTER_TIME_MS = 500L
    const val HANDLE_PULL_DOC_COUNT_ONCE = 1000

    /**
     * Action labels compared as exact lowercase strings.
     */
    const val SYNC_ACTION_ADD = "add"
    const val SYNC_ACTION_REMOVE = "remove"

    const val SUCCESS_ICON_AUTO_HIDE_TIME_MS = 3000

    const val OSS_QUERY_MAX_KEYS = 1000

    /**
     * Local directory names; several share values with the cloud names below, e.g. "point" and
     * "resource", but each constant is separate, so editing one leaves the other as it is.
     */
    const val KSYNC_DATA_DIR_NAME = "data"
    const val KSYNC_LOCAL_CACHE_DIR_NAME = "cache"
    const val KSYNC_LOCAL_POINT_DIR_NAME = "point"
    const val KSYNC_LOCAL_NOTE_DIR_NAME = "note"
    const val KSYNC_LOCAL_PAGE_DIR_NAME = "page"
    const val KSYNC_LOCAL_RESOURCE_DIR_NAME = "resource"
    const val KSYNC_LOCAL_TAG_DIR_NAME = "tag"
    const val KSYNC_LOCAL_LINK_DIR_NAME = "link"

    const val KSYNC_LOCAL_EXTRA_DIR_NAME = "extra"

    const val KSYNC_LOG_DIR_NAME = "log"

    const val KSYNC_COUCH_DATABASE_DIR_NAME = "couch"
    const val KSYNC_CONFIG_BACKUP_NAME = "config-backup"
    const val KSYNC_COVER_DIR_NAME = "cover"
    const val KSYNC_DOCUMENT_DIR_NAME = "document"

    const val KSYNC_BACKUP_DIR_NAME = "Backup"
    const val KSYNC_NETDISK_DIR_NAME = "NetDisk"

    /**
     * Directory names used on the cloud storage side, kept apart from the local ones above.
     */
    const val KSYNC_OSS_POINT_DIR_NAME = "point"
    const val KSYNC_OSS_RESOURCE_DIR_NAME = "resource"
    const val KSYNC_OSS_THUMBNAIL_DIR_NAME = "thumbnail"
    const val KSYNC_OSS_BOOK_DIR_NAME = "book"

    const val KNOTE_OSS_DIR = "note"
    const val KCALENDAR_OSS_DIR = "calendar"
    const val KREADER_OSS_DIR = "reader"

    const val KSYNC_PB_DIR_NAME = "pb"
    const val KSYNC_EMBED_DATA_DIR_NAME = "embed"
    const val KSYNC_EMBED_PDF_DIR_NAME = "pdf"
    const val KSYNC_SHAPE_DIR_NAME = "shape"
    const val PB_EXTRA_FILE_NAME = "extra"
    const val PRINT_WAIT_TIME_LOG_THRESHOLD = 1000

    const val MAX_RETRY_COUNT_WHEN_INTERNAL_SERVER_ERROR = 3

    /**
     * Declared Long explicitly, unlike the other counts, so it can be used where a Long is
     * expected without conversion.
     */
    const val MIGRATE_LOAD_SHAPE_COUNT_ONCE: Long = 2000
    /**
     * The only mutable member; it is read at each access, so a reassignment at runtime is seen by
     * all later readers.
     */
    var THUMBNAIL_FILE_EXTENSION = ".png"

    /**
     * Scope and group labels; SCOPE_NOTE shares the value "note" with KNOTE_OSS_DIR and
     * KSYNC_LOCAL_NOTE_DIR_NAME.
     */
    const val SCOPE_NOTE = "note"
    const val SCOPE_READER = "reader"
    const val GROUP_NOTE = "groupNotes"

    /**
     * Channel labels, each a distinct string so channels can be told apart by value.
     */
    const val CLOUD_CONFIG_CHANNEL = "CloudConfig"
    const val DEVICE_CHANNEL = "DEVICE"
    const val FAMILY_CHANNEL = "FAMILY"
}
