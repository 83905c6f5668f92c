/*
 * Carries a source and destination path pair for a copy event.
 */
package com.vallezo.android.sdk.transfer.common.event

class CopyFileEvent(val srcPath: String, val destPath: String)
