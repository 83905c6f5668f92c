package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper

/**
 * Lets the user open documents of the given MIME types: several at once, or one when isMultiple
 * is false. The result holds the picked URIs, empty when the pick is cancelled.
 */
open class GetMultipleDocuments(private val isMultiple: Boolean = true) :
    ActivityResultContract<Array<String>, List<@JvmSuppressWildcards Uri>>() {

    @CallSuper
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .setType("*/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyList()
        }
        // The single data URI comes first; clip items add the others, each once.
        val uris = LinkedHashSet<Uri>()
        intent.data?.let { uris.add(it) }
        val clipData = intent.clipData
        if (clipData != null) {
            for (index in 0 until clipData.itemCount) {
                clipData.getItemAt(index).uri?.let { uris.add(it) }
            }
        }
        return ArrayList(uris)
    }
}
