/*
 * Mutable holder for one template's page content, defaulting to an empty page rectangle,
 * geo_layout content type and A4 size.
 */
package com.vallezo.android.sdk.data.common.data.template

import android.graphics.RectF

class TemplateData {
    var contentPageSize: RectF = RectF()
    var contentType : String = "geo_layout"
    var contentRelativePath: String = ""
    var contentId: String = ""
    var contentPageId: String = ""
    var colorTheme: Int = 0
    var resourceId: String = ""
    var sizeFormat: String = "A4"
}
