/*
 * Holds one bookmark as a ReaderBaseData record created with type code 2. It keeps deprecated
 * position fields beside the V2 and V3 string and integer pairs, and tempChapter stays out of
 * JSON.
 */
package com.vallezo.android.sdk.reader.db.model

import com.alibaba.fastjson2.annotation.JSONField

class Bookmark : ReaderBaseData(2) {

    var status: Int = 0

    var documentUniqueId: String = ""
    var title: String = ""

    var quote: String = ""
    var application: String = ""

    @Deprecated("see {@link #positionV2}")
    var position: String = ""

    @Deprecated("see {@link #positionIntV2}")
    var positionInt: Int = -1

    var positionV2: String = ""
    var positionIntV2: Int = -1

    var positionV3: String = ""
    var positionIntV3: Int = -1

    var oldPosition: String = ""

    var pageNumber: Int = -1

    var positionType: Int = 4

    var positionVersion: Int = 4

    var xpath: String = ""

    @JSONField(serialize = false, deserialize = false)
    var tempChapter: String = ""
}
