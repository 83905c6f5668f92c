/*
 * Deletes each Uri in uris in list order with deleteSafely, using the given context; an empty list
 * does nothing.
 */
package com.vallezo.android.sdk.universal.editor.request

import android.content.Context
import android.net.Uri

import com.vallezo.android.sdk.base.extension.deleteSafely
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest

class DeleteUriRequest(val context: Context, val uris: List<Uri>) : RxBaseBenchmarkRequest() {

    override fun safelyExecuteImpl() {
        for (uri in uris) {
            uri.deleteSafely(context)
        }
    }
}
