/*
 * Holds the file-name suffixes used to build each per-document protobuf file path, plus a shared
 * batch-size constant of 1000.
 */
package com.vallezo.android.sdk.reader.proto.data

object PBConstant {
    const val COMMON_BATCH_DATA_COUNT = 1000
    const val ANNOTATION_PB_NAME = "annotation.pb"
    const val BOOKMARK_PB_NAME = "bookmark.pb"
    const val DOC_THEME_STYLE_DATA_PB_NAME = "docThemeStyleData.pb"
    const val METADATA_PB_NAME = "metadata.pb"
    const val METADATA_COLLECTION_PB_NAME = "metadataCollection.pb"
    const val LIBRARY_PB_NAME = "library.pb"
    const val THUMBNAIL_PB_NAME = "thumbnail.pb"
}
