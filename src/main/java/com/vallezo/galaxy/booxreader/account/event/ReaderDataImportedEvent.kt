package com.vallezo.galaxy.booxreader.account.event

/**
 * 导入阅读器数据之后的通知
 */
class ReaderDataImportedEvent
