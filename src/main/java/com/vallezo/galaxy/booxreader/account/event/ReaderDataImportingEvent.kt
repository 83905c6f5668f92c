package com.vallezo.galaxy.booxreader.account.event

/**
 * 正在导入阅读器数据的通知
 */
class ReaderDataImportingEvent
