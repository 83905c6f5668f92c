/*
 * Passes each received ShapeLinkBean to GlobalBundle.copyShapeLink, which stores it as the copied
 * shape link.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import io.reactivex.rxjava3.functions.Consumer

internal class ShapeLinkCopyConsumer : Consumer<ShapeLinkBean> {

    companion object {
        /**
         * The consumer holds no fields, so one shared instance serves every caller.
         */
        val instance = ShapeLinkCopyConsumer()
    }

    override fun accept(it: ShapeLinkBean) {
        // Each new bean is handed to the same GlobalBundle call.
        GlobalBundle.copyShapeLink(it)
    }
}
