/*
 * Holds the notes to import in one restore run, the optional cloud provider they come from, any
 * failure, and a flag for deleting local files that defaults to true.
 */
package com.vallezo.android.sdk.universal.ui.data

import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

class RestoreContext(
    var noteImportList: List<NoteImportArgs>
) {
    var cloudProvider: BaseCloudStorageProvider? = null
    var throwable: Throwable? = null
    var deleteLocalFile: Boolean = true
}
