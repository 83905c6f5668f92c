package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

/**
 * 本 event 为被删除的 MetadataViewModel 的对象
 *
 */
class DeleteMetadataResultEvent(val metadataList: List<MetadataViewModel>)
