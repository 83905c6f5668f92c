package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

/**
 * 本 event 为要被删除的 MetadataViewModel 的对象
 *
 */
class DeleteMetadataEvent(val metadataList: List<MetadataViewModel>)
