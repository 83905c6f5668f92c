/*
 * Writes an import failure's message to the log file; a null message shows up as the text null.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.blankj.utilcode.util.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object ImportErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LogUtils.file("ImportFromNoteFileAction", "onImportFail e:${e.message}")
    }
}
