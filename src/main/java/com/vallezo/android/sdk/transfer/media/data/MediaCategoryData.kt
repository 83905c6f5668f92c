/*
 * Holds one media category entry: its type, item count, name and path, each with a default.
 */
package com.vallezo.android.sdk.transfer.media.data

import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory

data class MediaCategoryData(val type: MediaCategory = MediaCategory.Image,
                             val count: Int = 0,
                             val name: String = type.name,
                             val path: String = "")
