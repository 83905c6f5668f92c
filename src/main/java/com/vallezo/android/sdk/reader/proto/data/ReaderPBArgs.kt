/*
 * Carries the document id that ReaderBasePBDocument checks and uses to name files.
 */
package com.vallezo.android.sdk.reader.proto.data

class ReaderPBArgs {
    val documentId: String

    constructor(documentId: String) {
        this.documentId = documentId
    }

}
