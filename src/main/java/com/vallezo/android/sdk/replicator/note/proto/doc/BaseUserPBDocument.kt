/*
 * Base class for user-level documents rooted at the app files path. Unlike the parent class, it
 * needs only a non-empty revisionId, and documentId may be empty.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import org.apache.commons.lang3.StringUtils

abstract class BaseUserPBDocument<T> : BasePBDocument<T>(){
    init {
        setPbDirPath(AppFilePaths.appFilesPath())
    }

    override fun checkArgsNotComplete(args: PBDocumentArgs): Boolean {
        if (StringUtils.isEmpty(args.revisionId)) {
            Debug.e(javaClass, "empty revisionId")
            return true
        }
        return false
    }
}
