/*
 * Names the document property keys used to read, write and query Couchbase documents, grouped by
 * feature. Being const vals, the strings are inlined where they are used. Changing a value changes
 * the key that queries and writes use, while stored documents keep the old one. Several constants
 * share a value and so address the same property.
 */
package com.vallezo.android.sdk.data.couchbase.bean

object CouchFieldKey {

    const val KEY_ID = "id"

    const val KEY_ID_STRING = "idString"
    const val KEY_TYPE = "type"
    const val KEY_USER = "user"
    const val KEY_UID = "uid"
    /**
     * The constant name and the stored key differ: the document property is hasLoggedIn.
     */
    const val KEY_IS_LOGGED_IN = "hasLoggedIn"
    /**
     * Matches the uniqueId property name of BaseReplicatorModel, as user, dbId, createdAt and
     * updatedAt match its other fields.
     */
    const val KEY_UNIQUE_ID = "uniqueId"

    //common
    const val KEY_DEFAULT = "_default"
    const val KEY_NAME = "name"
    const val KEY_CHANNELS = "channels"
    const val KEY_USER_DATA_SYNC_STATUS = "userDataSyncStatus"

    // tag
    const val KEY_PARENT_ID = "parentId"
    const val KEY_PARENT_UNIQUE_ID = "parentUniqueId"
    const val KEY_COUNT = "count"
    const val KEY_TAG_ID = "tagId"

    // api
    const val KEY_UPDATED_AT = "updatedAt"
    /**
     * Same string as KEY_UPDATED_AT, so either constant addresses the one updatedAt property.
     */
    const val KEY_UPDATE_AT = "updatedAt"
    const val KEY_CREATE_AT = "createdAt"
    const val KEY_KEY = "key"
    const val KEY_VALUE = "value"
    const val KEY_DB_TYPE = "dbType"
    const val KEY_ACCOUNT_ID = "accountId"
    const val KEY_PRESET = "preset"

    // account setting
    const val KEY_DB_ID = "dbId"
    const val KEY_EMAIL = "email"
    const val KEY_ERROR = "error"
    const val KEY_ACTIVE_SCENE = "activeScene"

    // sticker
    const val KEY_STICKER_ID = "stickerId"
    const val KEY_GEO_CONTENT = "geoContent"
    const val KEY_PUBLISHER = "publisher"

    // message
    const val KEY_MESSAGE_TYPE = "msgType"
    const val KEY_MESSAGE_STATUS = "msgStatus"
    const val KEY_SOURCE_TYPE = "sourceType"
    const val KEY_QUOTE_DOC_ID = "quoteDocId"
    const val KEY_SOURCE_DOC_ID = "sourceDocId"
    const val KEY_QUOTE_SHAPE_ID = "quoteShapeId"
    // note sync
    const val KEY_SOURCE_SHAPE_ID = "sourceShapeId"
    const val KEY_SYNC_STATUS = "syncStatus"
    const val KEY_NOTE_SYNC_STATUS = "noteSyncStatus"

    //compose label
    const val KEY_TITLE = "title"

    //phone book
    const val KEY_PROVIDER = "provider"

    //config
    const val KEY_LAST_ACCESS = "lastAccess"

    //cloud storage
    const val KEY_GROUP_ID = "groupId"
    const val KEY_COMMIT_ID = "commitId"
    const val KEY_LOCAL_PATH = "localPath"
    const val KEY_DOC_ID = "docId"
    const val KEY_COMMIT_STATUS = "commitStatus"
    const val KEY_COMMIT_TYPE = "commitType"
    const val KEY_PROVIDER_NAME = "providerName"
    const val KEY_SCOPE = "scope"

    //tts_audio
    const val KEY_TEXT = "text"
    const val KEY_RESOURCE_ID = "resourceId"
    const val KEY_MD5 = "md5"
    const val KEY_RESOURCE = "resource"
    const val KEY_SIZE = "size"
    const val KEY_NATIVE_ABSOLUTE_PATH = "nativeAbsolutePath"

    const val KEY_CONFIG_TYPE = "configType"
    const val KEY_STATUS = "status"

    //AiConversation
    const val KEY_CHANNEL_STATUS = "channelStatus"
    const val KEY_CONTENT = "content"
    const val KEY_SOURCE = "source"
    const val KEY_RECORD_ID = "recordId"
    const val KEY_RECORD_STATUS = "recordStatus"
    const val KEY_RECORD_TYPE = "recordType"
    const val KEY_RECORD_FILE_EXTENSION = "recordFileExtension"
    const val KEY_RECORD_FILE_PATH = "recordFilePath"
    const val KEY_DURATION_TIME = "durationTime"
    const val KEY_CLUSTER_LANG = "clusterLang"

    //AIModel
    const val KEY_EVENT_TIME = "eventTime"
    const val KEY_ASSOCIATION = "association"
    const val KEY_ASSOCIATION_TYPE = "associationType"

    //doc config
    const val KEY_CONFIG_STATUS = "configStatus"

    //StoreShelfDocument
    const val KEY_DOCUMENT_ID = "documentUniqueId"
    /**
     * Same value as KEY_DOCUMENT_ID. Both are documentUniqueId, while KEY_COMMON_DOCUMENT_ID and
     * KEY_READER_DOCUMENT_ID hold documentId, a different property.
     */
    const val KEY_DOCUMENT_UNIQUE_ID = "documentUniqueId"

    //NoteDocument Info
    const val KEY_DOC_THEME_STYLE_TYPE = "docThemeStyleType"

    //MessageCenter
    const val KEY_EVENT_CODE = "event_code"

    //favorite
    const val KEY_STYLE = "style"
    const val KEY_ORDINAL = "ordinal"

    //CloudBackUp
    const val KEY_PAGE_NUMBER = "pageNumber"
    const val KEY_LOCAL_BACKUP = "localBackup"
    const val KEY_CLOUD_BACKUP = "cloudBackup"
    const val KEY_DIR = "dir"

    // AiConversationService
    const val KEY_INFO_REVISION_ID = "infoRevisionId"

    //NoteAnnotation
    const val KEY_POSITION_V3 = "positionV3"
    const val KEY_ENCRYPTION = "encryption"
    const val KEY_FILE_SYNC_STATUS = "fileSyncStatus"
    //Thumbnail Info
    const val KEY_LOCAL_FILE_PATH = "localFilePath"
    const val KEY_THUMBNAIL_RES = "thumbnailRes"
    const val KEY_THUMBNAIL_KIND = "thumbnailKind"

    const val KEY_CLOUD_STORAGE_STATUS="cloudStorageStatus"
    const val KEY_FILE_ORIGIN_SIZE="fileOriginSize"

    const val KEY_SHAPE_TYPE = "shapeType"
    const val KEY_SHAPE_STATUS = "shapeStatus"
    const val KEY_SHAPE_OPTIONS = "options"
    const val KEY_STATE = "state"
    const val KEY_COMMON_DOCUMENT_ID = "documentId"
    /**
     * KEY_PAGE_ID is pageUniqueId, while KEY_TOC_PAGE_ID below is pageId, so the two address
     * different properties.
     */
    const val KEY_PAGE_ID = "pageUniqueId"
    const val KEY_SCRIBBLE_TYPE = "scribbleType"
    const val KEY_COLOR = "color"
    const val KEY_ZORDER = "zorder"
    const val KEY_MODE_TYPE = "modeType"
    const val KEY_NOTE_POINT_SIZE = "notePointSize"
    const val KEY_FILTER_ID = "filterId"
    const val KEY_TAG_ID_LIST = "tagIdList"
    const val KEY_PAGE_NAME_LIST = "pageNameList"
    const val KEY_SUB_PAGE_NAME = "subPageName"
    const val KEY_READING_STATUS = "readingStatus"
    const val KEY_SUB_PAGE_ID = "subPageUniqueId"
    /**
     * Same value as KEY_CONTENT_ID further down, so both name the contentId property.
     */
    const val KEY_SORT_MODEL_CONTENT_ID = "contentId"


    //book
    const val KEY_LIBRARY_ID = "libraryId"
    const val KEY_PAGE_INDEX = "pageIndex"
    const val KEY_SUB_FILTER_ID = "subFilterId"
    const val KEY_CATEGORY_ID = "categoryId"
    const val KEY_HASH_TAG = "hashTag"
    const val KEY_AUTHORS = "authors"


    const val KEY_CONTENT_ID = "contentId"
    const val KEY_CONTENT_PAGE_ID = "contentPageId"
    const val KEY_CONTENT_RELATIVE_PATH = "contentRelativePath"
    const val KEY_SIZE_FORMAT = "sizeFormat"
    const val KEY_ORDER_INDEX = "orderIndex"

    const val KEY_NOCASE_PATH = "nocasePath"

    const val KEY_CONTENT_TYPE = "contentType"
    const val KEY_ORIGIN_CONTENT_PATH = "originContentPath"

    const val KEY_SHAPE_REPO = "repo"
    const val KEY_SHAPE_CONNECTION_BEAN = "shapeConnectionBean"

    // share key
    const val KEY_START_POSITION_STRING = "KEY_START_POSITION_STRING"
    /**
     * These four values repeat constant-style names instead of the camelCase used for other keys.
     * The two position-int constants have SHAPE in their names but not in their values, so search
     * by value rather than by name.
     */
    const val KEY_END_POSITION_STRING = "KEY_END_POSITION_STRING"
    const val KEY_SHAPE_START_POSITION_INT = "KEY_START_POSITION_INT"
    const val KEY_SHAPE_END_POSITION_INT = "KEY_END_POSITION_INT"

    const val KEY_REVISION_ID = "revisionId"
    const val KEY_START_POSITION = "startPosition"
    const val KEY_END_POSITION = "endPosition"

    const val KEY_FILL_COLOR = "fillColor"
    const val KEY_COLORS = "colors"
    /**
     * A dotted path that, in a Couchbase Lite query, reaches shapeId inside shapeReferenceBean
     * inside the dictionary stored under KEY_SHAPE_CONNECTION_BEAN.
     */
    const val KEY_CONNECTION_SHAPE_ID = "shapeConnectionBean.shapeReferenceBean.shapeId"
    /**
     * Holds libraryUniqueId, while KEY_LIBRARY_ID holds libraryId, so reader and book code use
     * different properties.
     */
    const val KEY_READER_LIBRARY_ID = "libraryUniqueId"
    const val KEY_READER_DOCUMENT_ID = "documentId"

    const val KEY_EXPAND_STATUS = "expandStatus"
    const val KEY_LINK = "link"
    const val KEY_NOTE = "note"
    const val KEY_ORIENTATION = "orientation"
    const val KEY_TOC_PAGE_ID = "pageId"
}
