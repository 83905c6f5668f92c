/*
 * Turns user actions on the recent page, the bookshelf, the reader settings and the "me" pages
 * into named statistics events, and hands each event to StatisticsBundle.postEvent. Each event
 * method builds a bare event name and an optional data map, then calls postClick, postSlide or
 * postView. Those three add a click_, slide_ or view_ prefix and wrap the name and the map in an
 * OnyxStatisticEvent. Enum arguments become report strings by indexing OnyxStatisticsConstant
 * tables with the enum's ordinal. The object holds no mutable state, so its methods can be called
 * in any order from any caller.
 */
package com.vallezo.galaxy.booxreader.common.handler

import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.reader.db.model.DocThemeFontType
import com.vallezo.galaxy.booxreader.account.data.AboutReaderItem
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.vallezo.galaxy.booxreader.bookshelf.event.AddBookWay
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.OnyxStatisticsConstant
import com.vallezo.galaxy.booxreader.common.statistics.StatisticsBundle
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem

/**
 * Statistics Event Handler
 * Handler that post all business statistics events
 * 统计事件处理器
 * 内部使用 StatisticsBundle 处理数据上报
 */
object OnyxStatisticsEventHandler {

    /*
    这里的参数名称，代表是后台上报字段的名称，value 代表的是字段值
     */
    const val KEY_FONT_TYPE = "font_type"
    /**
     * Sent together with KEY_FONT_TYPE by both font events: the font switch and the "more fonts"
     * overload that takes a type.
     */
    const val KEY_FONT_NAME = "font_name"
    const val KEY_TARGET_TAB = "target_tab"
    const val KEY_IMPORT_SOURCE = "import_source"
    const val KEY_MODE_NAME = "mode_name"
    const val KEY_COLOR = "color"
    /**
     * Carries a raw Boolean for every on/off switch event, so the backend receives true or false,
     * not a string.
     */
    const val KEY_IS_ENABLE = "is_enable"
    const val KEY_COLOR_INDEX = "color_index"
    const val KEY_COLOR_NAME = "color_name"
    const val KEY_BTN_NAME = "btn_name"
    const val KEY_FILE_SELECT = "file_select"
    const val KEY_LOCK_SETTING = "lock_setting"
    const val KEY_ALIGN_TYPE = "align_type"
    /**
     * The value is "view_mode". Both the recent page and the bookshelf display events use this
     * key, so their reports differ only by event name.
     */
    const val KEY_VIEW_MODEL = "view_mode"
    const val KEY_FILTER_TYPE = "filter_type"
    const val KEY_SORT_RULE = "sort_rule"
    const val KEY_TURN_MODE = "turn_mode"
    const val KEY_ORIENTATION = "orientation"
    const val KEY_TARGET_MODE = "target_mode"
    const val KEY_PRESET_NAME = "preset_name"
    /**
     * Shared by the bookshelf batch action (any caller string) and the bookmark slide event ("add"
     * or "remove").
     */
    const val KEY_ACTION_TYPE = "action_type"
    const val KEY_REVIEW = "review"
    /**
     * Holds the slider's raw number, which may be an Int or a Float depending on the method. The
     * map is typed Any, so the number type is not normalized.
     */
    const val KEY_VALUE = "value"
    /**
     * Only the two margin events send this key, alongside KEY_VALUE, so one report carries both
     * numbers the caller passes in.
     */
    const val KEY_ACTUAL_VALUE = "actual_value"
    const val KEY_BOOK_TYPE = "book_type"

    // 点击事件相关统计上报命名
    fun clickKey(event: String): String = "click_$event"

    // 拖动事件相关统计上报命名
    fun slideKey(event: String): String = "slide_$event"

    // 查看操作相关统计上报命名
    fun viewKey(event: String): String = "view_$event"

    // 发送统计事件 postEvent
    fun postClick(event: String, eventData: Map<String, Any>? = null) {
        // 加上 click_ 前缀，发送统计事件
        StatisticsBundle.postEvent(OnyxStatisticEvent(clickKey(event), eventData))
    }
    /**
     * Same shape as postClick with the slide_ prefix. For example,
     * postSlide("reader_fontsize_change") is reported as "slide_reader_fontsize_change".
     */
    fun postSlide(event: String, eventData: Map<String, Any>? = null) {
        // 加上 slide_ 前缀，发送统计事件
        StatisticsBundle.postEvent(OnyxStatisticEvent(slideKey(event), eventData))
    }
    /**
     * eventData defaults to null, so callers that pass no map post an event with no data.
     */
    fun postView(event: String, eventData: Map<String, Any>? = null) {
        // 加上 view_ 前缀，发送统计事件
        StatisticsBundle.postEvent(OnyxStatisticEvent(viewKey(event), eventData))
    }


    /**
     * 应用tab切换事件
     */
    fun appTabEvent(value: Int) {
        // The raw Int is used as the index into the tab table. Unlike the enum-based events, the
        // caller must pass a position that matches that table's order.
        postClick("app_tab_switch", mapOf(KEY_TARGET_TAB to OnyxStatisticsConstant.VALUE_TARGET_TAB.get(value)))
    }

    /**
     * 评价弹框事件（展示上报）
     */
    fun reviewViewPromptEvent(value: String) {
        // The same name and key as reviewPromptEvent. Only the prefix separates the prompt being
        // shown (view_review_prompt) from a click on it (click_review_prompt).
        postView("review_prompt", mapOf(KEY_REVIEW to value))
    }

    /**
     * 评价弹框事件 （点击上报）
     */
    fun reviewPromptEvent(value: String) {
        postClick("review_prompt", mapOf(KEY_REVIEW to value))
    }

    /**
     * 点击菜单上面的搜索菜单的统计事件
     */
    fun recentSearchEvent() {
        // The key and value are fixed, so every call sends the identical map {btn_name: "search"}.
        postClick("recent_search_click", mapOf(KEY_BTN_NAME to "search"))
    }

    /**
     * 最近页展示样式切换事件
     */
    fun recentDisplayEvent(value: BookDisplayType) {
        // The lookup is by position. Reordering BookDisplayType's constants changes what is
        // reported unless VALUE_VIEW_MODEL is reordered with them.
        postClick("recent_view_switch", mapOf(KEY_VIEW_MODEL to OnyxStatisticsConstant.VALUE_VIEW_MODEL.get(value.ordinal)))
    }

    /**
     * 点击书籍开始阅读
     * clickCover 为 true 表示点击封面，否则为点击继续阅读按钮
     */
    fun recentHeaderReadEvent(clickCover: Boolean) {
        // The map key itself changes with the branch rather than one key with two values. The
        // backend must check for "cover" or "read_btn" to tell the two entry points apart.
        val ret = if (clickCover) {
            // clickCover = true posts click_recent_top_read_enter with {cover: "cover"}.
            mapOf("cover" to "cover")
        } else {
            // clickCover = false posts the same event name with {read_btn: "continue"}.
            mapOf("read_btn" to "continue")
        }
        postClick("recent_top_read_enter", ret)
    }

    /**
     * 周展示 item更多操作点击
     */
    fun recentWeekItemMoreActionEvent(value: String) {
        postClick("recent_week_action_click", mapOf(KEY_BTN_NAME to value))
    }

    /**
     * 点击顶部书籍更多菜单的事件
     */
    fun recentHeaderItemMoreActionEvent(value: String) {
        postClick("recent_top_action_click", mapOf(KEY_BTN_NAME to value))
    }

    /**
     * 历史列表长按删除
     * book_type：顶部不含书籍时为 list；顶部含书籍时，列表有多本书籍为 top_list，只有1本为 top
     */
    fun recentListRemoveEvent(size: Int, hasHeader: Boolean) {
        // When hasHeader is false the result is "list" whatever the size. When it is true, size 3
        // gives "top_list", while size 1 and size 0 both give "top" because only size > 1 selects
        // "top_list".
        val data = mapOf(KEY_BOOK_TYPE to if (hasHeader) if (size > 1) "top_list" else "top" else "list")
        postClick("recent_list_remove_longpress", data)
    }

    /**
     * 隐藏状态栏开关
     */
    fun readerHideStatusEvent(value: Boolean) {
        postClick("reader_hide_status_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 全局书架 排序确认事件
     */
    fun shelfSortEvent(value: BookSortType) {
        // The sort rule string is looked up by BookSortType ordinal, so VALUE_SORT_RULE must
        // follow that enum's declaration order.
        postClick("shelf_sort_confirm", mapOf(KEY_SORT_RULE to OnyxStatisticsConstant.VALUE_SORT_RULE.get(value.ordinal)))
    }


    /**
     * 导入书籍方式选择事件
     */
    fun importSourceEvent(value: AddBookWay) {
        // The import source string is looked up by AddBookWay ordinal. Adding a new way needs a
        // matching VALUE_IMPORT_SOURCE entry at the same position.
        postClick("shelf_import_select", mapOf(KEY_IMPORT_SOURCE to OnyxStatisticsConstant.VALUE_IMPORT_SOURCE.get(value.ordinal)))
    }

    /**
     * 全局书架切换展示样式
     * 全局书架-切换列表/网格展示
     */
    fun shelfDisplayEvent(value: BookDisplayType) {
        // Same table and key as recentDisplayEvent, under a bookshelf event name.
        postClick("shelf_view_switch", mapOf(KEY_VIEW_MODEL to OnyxStatisticsConstant.VALUE_VIEW_MODEL.get(value.ordinal)))
    }

    /**
     * 书架中点击筛选按钮，某一个筛选项
     */
    fun shelfCategoryEvent(value: BookCategoryType) {
        // The filter string is looked up by BookCategoryType ordinal in VALUE_FILTER_TYPE.
        postClick("shelf_filter_switch", mapOf(KEY_FILTER_TYPE to OnyxStatisticsConstant.VALUE_FILTER_TYPE.get(value.ordinal)))
    }

    /**
     * 批量操作的入口
     */
    fun shelfSelectedModeEvent(value: String) {
        postClick("shelf_batch_enter", mapOf(KEY_FILE_SELECT to value))
    }

    /**
     * 书架中批量选择时候的操作按钮点击事件
     */
    fun shelfManagerActionEvent(value: String) {
        // The map is passed as a named argument. The effect is the same as passing it by position.
        postClick("shelf_batch_action", eventData = mapOf(KEY_ACTION_TYPE to value))
    }

    /**
     * 对齐方式切换事件
     */
    fun readerAlignSwitchEvent(value: String) {
        postClick("reader_align_switch", mapOf(KEY_ALIGN_TYPE to value))
    }

    /**
     * 字体大小调整
     */
    fun readerFontSizeEvent(value: Int) {
        // This is a slide event, so it is reported as slide_reader_fontsize_change with the Int
        // size under "value".
        postSlide("reader_fontsize_change", mapOf(KEY_VALUE to value))
    }

    /**
     * 行间距
     */
    fun readerLineSpacingEvent(value: Float) {
        postSlide("reader_linespacing_change", mapOf(KEY_VALUE to value))
    }

    /**
     * 字符间距
     */
    fun readerWordSpacingEvent(value: Float) {
        postSlide("reader_wordspacing_change", mapOf(KEY_VALUE to value))
    }

    /**
     * 段落间距
     */
    fun readerParagraphSpacingEvent(value: Float) {
        postSlide("reader_paragraphspacing_change", mapOf(KEY_VALUE to value))
    }

    /**
     * 连字符连字功能打开事件
     */
    fun readerHyphenSwitchEvent(value: Boolean) {
        postClick("reader_hyphen_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 首行缩进开关
     */
    fun readerIndentSwitchEvent(value: Boolean) {
        postClick("reader_indent_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 双列显示开关
     */
    fun readerDualColumnEvent(value: Boolean) {
        postClick("reader_dualcolumn_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 翻页方式切换事件
     */
    fun readerTurnModeEvent(value: ReaderMoreSettingMenuItem) {
        // The turn mode, rotation and auto-lock events all index the single VALUE_MORE_SETTING
        // table with a ReaderMoreSettingMenuItem ordinal. That table must therefore cover every
        // item of the enum, in declaration order.
        postClick("reader_turn_mode_change", mapOf(KEY_TURN_MODE to OnyxStatisticsConstant.VALUE_MORE_SETTING.get(value.ordinal)))
    }

    /**
     * 屏幕旋转方向切换事件
     */
    fun readerRotateModeEvent(value: ReaderMoreSettingMenuItem) {
        postClick("reader_rotate_mode_change", mapOf(KEY_ORIENTATION to OnyxStatisticsConstant.VALUE_MORE_SETTING.get(value.ordinal)))
    }

    /**
     * 自动锁屏设置切换事件
     */
    fun readerAutoLockEvent(value: ReaderMoreSettingMenuItem) {
        postClick("reader_autolock_change", mapOf(KEY_LOCK_SETTING to OnyxStatisticsConstant.VALUE_MORE_SETTING.get(value.ordinal)))
    }

    /**
     * 顶部状态信息显示开关
     */
    fun readerShowInfoEvent(value: Boolean) {
        postClick("reader_show_info_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 顶部状态章节显示开关
     */
    fun readerShowChapterEvent(value: Boolean) {
        postClick("reader_show_chapter_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 左手模式开关
     */
    fun readerLeftHandEvent(value: Boolean) {
        postClick("reader_lefthand_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 亮度跟随系统开关
     */
    fun readerBrightnessFollowEvent(enable: Boolean) {
        postClick("reader_brightness_follow", mapOf(KEY_IS_ENABLE to enable))
    }

    /**
     * 音量键翻页开关
     */
    fun readerVolumeKeySwitchEvent(value: Boolean) {
        postClick("reader_volumekey_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 护眼模式开关
     */
    fun readerEyeProtectEvent(value: Boolean) {
        postClick("reader_eyeprotect_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 上下页边距调整
     */
    fun readerMarginVerEvent(value: Int, actualValue: Int) {
        // Example: readerMarginVerEvent(2, 24) sends {value: 2, actual_value: 24} as
        // slide_reader_margin_ver_change.
        postSlide("reader_margin_ver_change", mapOf(KEY_VALUE to value, KEY_ACTUAL_VALUE to actualValue))
    }

    /**
     * 左右页边距调整
     */
    fun readerMarginHorEvent(value: Int, actualValue: Int) {
        postSlide("reader_margin_hor_change", mapOf(KEY_VALUE to value, KEY_ACTUAL_VALUE to actualValue))
    }

    /**
     * 阅读器设置面板选项卡切换
     */
    fun readerPanelTabEvent(value: String) {
        postClick("reader_panel_tab_switch", mapOf(KEY_TARGET_TAB to value))
    }

    /**
     * 阅读预设切换
     */
    fun readerPresetSwitchEvent(value: String) {
        postClick("reader_preset_switch", mapOf(KEY_PRESET_NAME to value))
    }

    /**
     * 阅读主题切换
     */
    fun readerThemeSwitchEvent(value: String) {
        postClick("reader_theme_switch", mapOf(KEY_TARGET_MODE to value))
    }

    /**
     * 点击背景颜色事件
     */
    fun readerBgColorEvent(value: Int, name: String) {
        // Sends both the color's index and its name, so either can be used on the backend.
        postClick("reader_bgcolor_change", mapOf(KEY_COLOR_INDEX to value, KEY_COLOR_NAME to name))
    }

    /**
     * 字体切换
     */
    fun readerFontEvent(type: DocThemeFontType, name: String) {
        // Sends the enum constant's name in lowercase, so a constant named SERIF would be sent as
        // "serif".
        postClick("reader_font_switch", mapOf(KEY_FONT_TYPE to type.name.lowercase(), KEY_FONT_NAME to name))
    }

    /**
     * 导入字体按钮点击
     */
    fun readerImportFontEvent() {
        // Posts with no data map, so eventData is null.
        postClick("reader_font_import_click")
    }

    /**
     * 更多字体按钮点击
     */
    fun readerFallbackFontEvent() {
        // Same event name as the overload taking a type and a name. The two are told apart only by
        // whether data is present.
        postClick("reader_font_more_click")
    }

    /**
     * 阅读页工具栏按钮点击
     */
    fun readerToolbarEvent(value: String) {
        postClick("reader_toolbar_click", mapOf(KEY_BTN_NAME to value))
    }

    /**
     * 阅读页菜单中操作按钮点击事件
     */
    fun readerBookActionEvent(value: String) {
        postClick("reader_action_click", mapOf(KEY_BTN_NAME to value))
    }

    /**
     * 书籍书签添加或者删除
     */
    fun slideBookmarkEvent(add: Boolean) {
        // Posted as a slide event (slide_reader_bookmark_change) even though the data only says
        // "add" or "remove".
        postSlide("reader_bookmark_change", mapOf(KEY_ACTION_TYPE to (if (add) "add" else "remove")))
    }

    /**
     * 字典设置按钮点击
     */
    fun readerDictSettingEvent() {
        postClick("reader_dict_setting_click")
    }

    /**
     * 更多字体点击，带字体类型和字体名称
     */
    fun readerFallbackFontEvent(type: DocThemeFontType, name: String) {
        // Here the enum value goes into the map as is, not through name.lowercase() as in
        // readerFontEvent.
        postClick("reader_font_more_click", mapOf(KEY_FONT_TYPE to type, KEY_FONT_NAME to name))
    }

    /**
     * 文本选择振动开关
     */
    fun mineTextSelectVibrateEvent(value: Boolean) {
        postClick("me_set_vibrate_switch", mapOf(KEY_IS_ENABLE to value))
    }

    /**
     * 我的页面切换颜色点击统计
     */
    fun mineColorEvent(value: NightModeMenuType) {
        // The color string is looked up by NightModeMenuType ordinal in VALUE_MINE_COLOR.
        postClick("me_set_color_change", mapOf(KEY_COLOR to OnyxStatisticsConstant.VALUE_MINE_COLOR.get(value.ordinal)))
    }

    /**
     * 关于页面条目点击
     */
    fun mineAboutEvent(value: AboutReaderItem) {
        // The about-page item string is looked up by AboutReaderItem ordinal in VALUE_MINE_ABOUT,
        // under the mode_name key.
        postClick("me_detail_click", mapOf(KEY_MODE_NAME to OnyxStatisticsConstant.VALUE_MINE_ABOUT.get(value.ordinal)))
    }

    /**
     * 点击了 个人数据 按钮
     */
    fun mineStatEvent(value: String) {
        postClick("me_stat_click", mapOf(KEY_MODE_NAME to value))
    }

    /**
     * 点击了个人笔记按钮
     */
    fun mineNoteEvent() {
        // The note and feedback events use fixed mode_name values. mineStatEvent takes its value
        // from the caller.
        postClick("me_note_click", mapOf(KEY_MODE_NAME to "note"))
    }

    /**
     * 点击了 提交反馈 按钮
     */
    fun mineFeedbackEvent() {
        postClick("me_feedback_click", mapOf(KEY_MODE_NAME to "feedback"))
    }

    /**
     * 书籍自动翻页点击事件
     */
    fun readerAutoReadEvent(value: Boolean) {
        // Like the other switch events, sends the Boolean state under is_enable.
        postClick("reader_autoread_switch", mapOf(KEY_IS_ENABLE to value))
    }
}
