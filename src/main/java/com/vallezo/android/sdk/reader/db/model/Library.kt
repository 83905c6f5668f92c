package com.vallezo.android.sdk.reader.db.model

/**
 * A user's shelf of books; books join it through MetadataCollection. Fields as in Library.proto.
 */
class Library : ReaderBaseData(ReaderModelType.LIBRARY_MODE) {

    var name: String = ""

    var description: String = ""

    var queryString: String = ""

    var extraAttributes: String = ""

    var parentUniqueId: String = ""

    var storageId: String = ""

    var digest: String = ""

    var encryptionType: Int = 0

    var fetchSource: Int = 0

    var syncStatus: Int = SyncStatus.ENABLED

    var status: Int = Status.ENABLED

    /**
     * The built-in shelf of books in no library; it is never stored, so it keeps the fixed id.
     */
    val isDefaultLibrary: Boolean
        get() = uniqueId == DEFAULT_LIBRARY_ID

    companion object {
        const val DEFAULT_LIBRARY_ID = "default_library"

        fun createDefault(name: String): Library = Library().also {
            it.uniqueId = DEFAULT_LIBRARY_ID
            it.name = name
        }
    }
}
