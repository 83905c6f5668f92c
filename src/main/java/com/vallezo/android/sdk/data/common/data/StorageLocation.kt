/*
 * Names four storage locations, from cache to public file storage.
 */
package com.vallezo.android.sdk.data.common.data

enum class StorageLocation {
    CACHE,
    PRIVATE_FILE,
    EXTERNAL_FILE,
    PUBLIC_FILE
}
