/*
 * Creates the import cache directory, along with any missing parents, from the constructor's args;
 * the received value is ignored.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Consumer
import onyx.org.apache.commons.io.FileUtils

class CacheDirCreator(private val args: NoteImportArgs) : Consumer<NoteImportArgs> {
    override fun accept(t: NoteImportArgs) {
        FileUtils.forceMkdir(args.importCacheDir)
    }
}
