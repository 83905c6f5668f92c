/*
 * Analytics event sent when a page is added from the toolbar, carrying where the page came from
 * and a position string. Callers pass one of the companion constants as the source. The position
 * is passed through unchanged.
 */
package com.vallezo.android.sdk.event

/**
 * The position comes first and the source second. Both are plain Strings, so swapping them
 * compiles but sends each value under the other key.
 */
class StatisticsStoolbarPageAdd(private val postion: String, private val pageAddFrom: String) : BaseStatisticsEvent {
    companion object {
        //STtoolbar 添加页面来源
        const val PAGE_ADD_FROM_IMPORT_FILE = "import_file" //从文件导入
        const val PAGE_ADD_FROM_IMPORT_PICTURE = "import_picture" //导入图片
        const val PAGE_ADD_FROM_MORE_TEMPLATE = "more_template" //从更多模板导入
        const val PAGE_ADD_FROM_SCAN_DOC = "scan_doc" //扫描文档
        const val PAGE_ADD_FROM_PHOTO = "photo" //拍照
        const val PAGE_ADD_FROM_RECENT = "recent" //最近模板
        const val PAGE_ADD_FROM_CUSTOM = "custom" //自定义 模板
        const val PAGE_ADD_FROM_OTHER_DOC = "other_doc" //从其他文档
    }

    override fun getEventId(): String {
        return "Stoolbar_page_add"
    }

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "page_add_from" to pageAddFrom,
            "page_add_position" to postion
        )
    }
}
