package com.vallezo.android.sdk.reader.extension

import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.Metadata

/**
 * Property forms of the MetadataOptions getters, as callers read them (metadata.coverType).
 * Kept out of MetadataOptions.kt, whose getCoverType() etc. would clash with these getters.
 */
var Metadata.coverType: CoverType
    get() = getCoverType()
    set(value) = setCoverType(value)

val Metadata.currentPagePositionV3: String
    get() = getCurrentPagePositionV3()

val Metadata.documentLanguage: String
    get() = getDocumentLanguage()

/**
 * Reflowing or fixed, from the opened document's path.
 */
val Reader.docLayoutType: DocLayoutType
    get() = Reader.getDocLayoutType(documentPath)
