/*
 * Holds the inputs of a local-file paste: source file paths, target folder, replace policy and
 * conflict deletion operation.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.vallezo.android.sdk.cloudstorage.model.common.FileReplacePolicy

data class PasteLocalFileOperation(
        var filePaths: List<String>,
        var targetFolderBean: CloudFileBean,
        var fileReplacePolicy: FileReplacePolicy,
        var conflictDelOperation: CloudFileOperation
)
