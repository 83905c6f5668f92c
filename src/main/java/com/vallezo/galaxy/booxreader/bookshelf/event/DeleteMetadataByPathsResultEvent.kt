package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

/**
 * 本 event 为被删除的 Metadata 的对象
 *
 */
class DeleteMetadataByPathsResultEvent(val metadataList: List<Metadata>)
