package com.vallezo.android.sdk.reader.pagination

/**
 * UpdateReaderViewInfo Event
 */
class UpdateReaderViewInfoEvent
