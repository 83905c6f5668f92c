package com.vallezo.android.sdk.base.extension

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri

val Context.clipboardManager: ClipboardManager
    @JvmName("clipboardManagerOf") get() = getClipboardManager()

/**
 * The text of the first clip item, see getClipTextData.
 */
val Context.clipTextData: String?
    @JvmName("clipTextDataOf") get() = getClipTextData()

/**
 * The image URI of the first clip item, see getClipImageData.
 */
val Context.clipImageData: Uri?
    @JvmName("clipImageDataOf") get() = getClipImageData()

/**
 * The text before the link and the link of the first clip item, see getClipLinkData.
 */
val Context.clipLinkData: Pair<String?, String?>?
    @JvmName("clipLinkDataOf") get() = getClipLinkData()
