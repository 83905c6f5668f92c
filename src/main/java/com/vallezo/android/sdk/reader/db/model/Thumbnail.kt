/*
 * Thumbnail record typed THUMBNAIL_MODE, holding content and image paths plus a kind that defaults
 * to Original.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.reader.data.ThumbnailKind

class Thumbnail : ReaderBaseData(ReaderModelType.THUMBNAIL_MODE) {

    var originContentPath: String = ""
    var imageDataPath: String = ""
    var thumbnailKind = ThumbnailKind.Original
}
