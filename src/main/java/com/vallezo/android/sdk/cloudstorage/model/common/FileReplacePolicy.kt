package com.vallezo.android.sdk.cloudstorage.model.common

/**
 * What a paste does with a cloud file of the same name: REPLACE deletes it and uploads the local file,
 * SKIP leaves it and does not upload that file.
 */
enum class FileReplacePolicy(val isReplacePolicy: Boolean) {
    REPLACE(true),
    SKIP(false)
}
