/*
 * Carries the path of a single file for a delete event.
 */
package com.vallezo.android.sdk.transfer.common.event

class DeleteFileEvent(val filePath: String)
