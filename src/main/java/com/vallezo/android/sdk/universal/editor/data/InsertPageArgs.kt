/*
 * Mutable options for inserting template pages; every field has a default, and pageRect is taken
 * from AppConfig.virtualPageSize() each time an instance is created.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF
import android.net.Uri

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.universal.editor.config.AppConfig

class InsertPageArgs {
    var templatePageIndexList: MutableList<Int> = arrayListOf()
    var templateUri: Uri? = null
    var templatePath: String = ""
    var templateJsonBean: TemplateJsonBean? = null
    var password: String = ""
    var selectAllPage: Boolean = false
    var insertAt: Int = 0
    var pageRect: RectF = AppConfig.virtualPageSize().toRectF()
    var templatePageIndex: Int = 0
    var autoApplyPageMargin: Boolean = true
}
