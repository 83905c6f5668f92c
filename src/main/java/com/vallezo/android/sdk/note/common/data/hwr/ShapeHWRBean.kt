/*
 * Plain mutable holder for a shape's hwrType, placeId, lang and candidate strings.
 */
package com.vallezo.android.sdk.note.common.data.hwr

class ShapeHWRBean {
    var hwrType = 0
    var placeId: String? = null
    var lang: String? = null
    var candidates: List<String>? = null
}
