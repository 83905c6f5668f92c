/*
 * Ties a metadata id to its thumbnail path, and only the path forms the Glide cache key.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey

class MetadataThumbnailModel(val metadataUniqueId: String, val thumbnailPath: String) {

    fun signatureKey(): Key {
        return ObjectKey(thumbnailPath)
    }
}
