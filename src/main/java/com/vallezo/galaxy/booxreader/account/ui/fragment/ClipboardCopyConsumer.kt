package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.content.ClipData
import com.vallezo.android.sdk.base.extension.getClipboardManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.galaxy.booxreader.R
import io.reactivex.rxjava3.functions.Consumer

// Puts the exported annotation text on the clipboard and confirms with a toast
internal object ClipboardCopyConsumer : Consumer<String> {
    /**
     * Replaces the current primary clip, using "Reader Annotations" as the clip label.
     */
    override fun accept(it: String) {
        ResManager.appContext.getClipboardManager().setPrimaryClip(ClipData.newPlainText("Reader Annotations", it))
        // The toast is shown only after the clip is set.
        ToastUtils.show(R.string.copy_tips)
    }
}
