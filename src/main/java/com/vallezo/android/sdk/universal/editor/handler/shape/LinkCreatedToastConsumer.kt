/*
 * Shows the link-created success toast whenever a ShapeLinkBean arrives, without reading the bean.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.R
import io.reactivex.rxjava3.functions.Consumer

internal class LinkCreatedToastConsumer : Consumer<ShapeLinkBean> {

    companion object {
        /**
         * One shared instance is enough because the consumer keeps no state between calls.
         */
        val instance = LinkCreatedToastConsumer()
    }

    override fun accept(it: ShapeLinkBean) {
        // The message comes from a string resource, so it is the same text for every bean.
        ToastUtils.show(R.string.create_link_success)
    }
}
