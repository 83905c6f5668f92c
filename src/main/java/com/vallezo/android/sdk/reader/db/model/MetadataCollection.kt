/*
 * Holds a status code plus a document and a library unique id.
 */
package com.vallezo.android.sdk.reader.db.model

class MetadataCollection : ReaderBaseData(5) {

    var status = 0

    var documentUniqueId: String = ""

    var libraryUniqueId: String = ""

}
