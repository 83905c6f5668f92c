/*
 * Carries the directory and file filter for a storage query, defaulting to the external storage
 * root and FileFilter.ALL.
 */
package com.vallezo.android.sdk.transfer.storage.data

import android.os.Environment
import com.vallezo.android.sdk.transfer.common.data.BaseQueryArgs
import com.vallezo.android.sdk.transfer.common.data.FileFilter

class StorageQueryArgs : BaseQueryArgs {

    var dir: String? = Environment.getExternalStorageDirectory().absolutePath
    var filter: FileFilter = FileFilter.ALL

    constructor() : super()

    /**
     * A null dir is kept as is.
     */
    constructor(dir: String?) : this() {
        this.dir = dir
    }
}
