package com.vallezo.galaxy.booxreader.common.data

/**
 * 最近阅读书籍
 */
class ReadingBookModelBean(
    val readDuration: Long,
    val bookModel: MetadataViewModel
)
