/*
 * Carries a source and destination path pair for a rename event.
 */
package com.vallezo.android.sdk.transfer.common.event

class RenameFileEvent(val srcPath: String, val destPath: String)
