/*
 * Holds the analytics vocabulary as string constants: event names, parameter keys and parameter
 * values, plus a few read-only lists of allowed values. Nothing here sends anything; a caller
 * picks an EVENT_ name and attaches KEY_ entries whose values come from the VALUE_ constants or
 * lists. Keys and values are grouped only by region and nearby comments, so the object itself does
 * not enforce which value goes with which key or event.
 */
package com.vallezo.galaxy.booxreader.common.data

/**
 * Each const val is a compile-time String that Kotlin inlines into every caller, so a changed
 * value reaches callers only when they are recompiled; the lists further down are ordinary vals
 * built when the object is first initialized.
 */
object OnyxStatisticsConstant {

    // region ==================== Event Names ====================

    /** 评分反馈事件 */
    const val EVENT_REVIEW_PROMPT = "review_prompt"

    /** App Tab 切换事件 */
    const val EVENT_APP_TAB_SWITCH = "app_tab_switch"

    /** 最近列表模式切换事件 */
    const val EVENT_RECENT_VIEW_SWITCH = "recent_view_switch"

    /** 最近列表搜索按钮点击事件 */
    const val EVENT_RECENT_SEARCH_CLICK = "recent_search_click"

    /** 最近列表移除长按事件 */
    const val EVENT_RECENT_LIST_REMOVE_LONGPRESS = "recent_list_remove_longpress"

    /** 最近列表本周动作点击事件 */
    const val EVENT_RECENT_WEEK_ACTION_CLICK = "recent_week_action_click"

    /** 最近列表头部动作点击事件 */
    const val EVENT_RECENT_TOP_ACTION_CLICK = "recent_top_action_click"

    /** 最近列表头部阅读进入事件 */
    const val EVENT_RECENT_TOP_READ_ENTER = "recent_top_read_enter"

    /** 书架视图切换事件 */
    const val EVENT_SHELF_VIEW_SWITCH = "shelf_view_switch"

    /** 书架 Filter 切换事件 */
    const val EVENT_SHELF_FILTER_SWITCH = "shelf_filter_switch"

    /** 书架排序确认事件 */
    const val EVENT_SHELF_SORT_CONFIRM = "shelf_sort_confirm"

    /** 书架批量操作进入多选模式事件 */
    const val EVENT_SHELF_BATCH_ENTER = "shelf_batch_enter"

    /** 书架批量操作事件 */
    const val EVENT_SHELF_BATCH_ACTION = "shelf_batch_action"

    /** 书架导入选项选择事件 */
    const val EVENT_SHELF_IMPORT_SELECT = "shelf_import_select"

    /** 阅读器工具栏点击事件 */
    const val EVENT_READER_TOOLBAR_CLICK = "reader_toolbar_click"

    /** 阅读器面板 Tab 切换事件 */
    const val EVENT_READER_PANEL_TAB_SWITCH = "reader_panel_tab_switch"

    /** 阅读器翻页模式切换事件 */
    const val EVENT_READER_TURN_MODE_CHANGE = "reader_turn_mode_change"

    /** 阅读器横竖屏切换事件 */
    const val EVENT_READER_ROTATE_MODE_CHANGE = "reader_rotate_mode_change"

    /** 阅读器主题模式切换事件 */
    const val EVENT_READER_THEME_SWITCH = "reader_theme_switch"

    /** 阅读器护眼模式开关事件 */
    const val EVENT_READER_EYEPROTECT_SWITCH = "reader_eyeprotect_switch"

    /** 阅读器自动阅读开关事件 */
    const val EVENT_READER_AUTOREAD_SWITCH = "reader_autoread_switch"

    /** 阅读器自动锁屏设置变更事件 */
    const val EVENT_READER_AUTOLOCK_CHANGE = "reader_autolock_change"

    /** 阅读器操作按钮点击事件 */
    const val EVENT_READER_ACTION_CLICK = "reader_action_click"

    /** 阅读器亮度跟随开关切换事件 */
    const val EVENT_READER_BRIGHTNESS_FOLLOW = "reader_brightness_follow"

    /** 阅读器音量键开关切换事件 */
    const val EVENT_READER_VOLUMEKEY_SWITCH = "reader_volumekey_switch"

    /** 阅读器隐藏状态栏开关切换事件 */
    const val EVENT_READER_HIDE_STATUS_SWITCH = "reader_hide_status_switch"

    /** 阅读器左手布局开关事件 */
    const val EVENT_READER_LEFTHAND_SWITCH = "reader_lefthand_switch"

    /** 阅读器书签变更事件 */
    const val EVENT_READER_BOOKMARK_CHANGE = "reader_bookmark_change"

    /** 阅读器缩进开关事件 */
    const val EVENT_READER_INDENT_SWITCH = "reader_indent_switch"

    /** 阅读器连字符开关事件 */
    const val EVENT_READER_HYPHEN_SWITCH = "reader_hyphen_switch"

    /** 阅读器显示章节名开关事件 */
    const val EVENT_READER_SHOW_CHAPTER_SWITCH = "reader_show_chapter_switch"

    /** 阅读器预设切换事件 */
    const val EVENT_READER_PRESET_SWITCH = "reader_preset_switch"

    /** 阅读器背景色切换事件 */
    const val EVENT_READER_BGCOLOR_CHANGE = "reader_bgcolor_change"

    /** 阅读器字体大小变更事件 */
    const val EVENT_READER_FONTSIZE_CHANGE = "reader_fontsize_change"

    /** 阅读器行距变更事件 */
    const val EVENT_READER_LINESPACING_CHANGE = "reader_linespacing_change"

    /** 阅读器段距变更事件 */
    const val EVENT_READER_PARAGRAPHSPACING_CHANGE = "reader_paragraphspacing_change"

    /** 阅读器词间距变更事件 */
    const val EVENT_READER_WORDSPACING_CHANGE = "reader_wordspacing_change"

    /** 阅读器字体切换事件 */
    const val EVENT_READER_FONT_SWITCH = "reader_font_switch"

    /** 阅读器字体导入点击事件 */
    const val EVENT_READER_FONT_IMPORT_CLICK = "reader_font_import_click"

    /** 阅读器字体更多按钮点击事件 */
    const val EVENT_READER_FONT_MORE_CLICK = "reader_font_more_click"

    /** 阅读器双栏布局开关事件 */
    const val EVENT_READER_DUAL_COLUMN_SWITCH = "reader_dualcolumn_switch"

    /** 阅读器对齐类型切换事件 */
    const val EVENT_READER_ALIGN_SWITCH = "reader_align_switch"

    /** 阅读器上下页边距变更事件 */
    const val EVENT_READER_MARGIN_VER_CHANGE = "reader_margin_ver_change"

    /** 阅读器左右页边距变更事件 */
    const val EVENT_READER_MARGIN_HOR_CHANGE = "reader_margin_hor_change"

    /** 阅读器信息展示开关事件 */
    const val EVENT_READER_SHOW_INFO_SWITCH = "reader_show_info_switch"

    /** 阅读器词典设置点击事件 */
    const val EVENT_READER_DICT_SETTING_CLICK = "reader_dict_setting_click"

    /** Me 页面设置颜色变更事件 */
    const val EVENT_ME_SET_COLOR_CHANGE = "me_set_color_change"

    /** Me 页面按键振动开关事件 */
    const val EVENT_ME_SET_VIBRATE_SWITCH = "me_set_vibrate_switch"

    /** Me 页面统计模块点击事件 */
    const val EVENT_ME_STAT_CLICK = "me_stat_click"

    /** Me 页面笔记模块点击事件 */
    const val EVENT_ME_NOTE_CLICK = "me_note_click"

    /** Me 页面详情点击事件 */
    const val EVENT_ME_DETAIL_CLICK = "me_detail_click"

    /** Me 页面反馈点击事件 */
    const val EVENT_ME_FEEDBACK_CLICK = "me_feedback_click"

    // endregion

    // region ==================== Event Keys ====================

    /** 评分 */
    const val KEY_REVIEW = "review"

    /** 书籍类型 */
    const val KEY_BOOK_TYPE = "book_type"

    /** 目标 Tab */
    const val KEY_TARGET_TAB = "target_tab"

    /** 视图模式（cover/list） */
    const val KEY_VIEW_MODE = "view_mode"

    /** 筛选类型 */
    const val KEY_FILTER_TYPE = "filter_type"

    /** 排序规则 */
    const val KEY_SORT_RULE = "sort_rule"

    /** 执行动作 */
    const val KEY_ACTION_TYPE = "action_type"

    /** 点击按钮名称 */
    const val KEY_BTN_NAME = "btn_name"

    /** 文件选择 */
    const val KEY_FILE_SELECT = "file_select"

    /** 导入来源 */
    const val KEY_IMPORT_SOURCE = "import_source"

    /** 目标模式 */
    const val KEY_TARGET_MODE = "target_mode"

    /** 翻页模式 */
    const val KEY_TURN_MODE = "turn_mode"
    /**
     * Same text as the "list" entry of VALUE_VIEW_MODEL and VALUE_LIST_MOVE; it sits after
     * KEY_TURN_MODE, but no code here ties it to that key.
     */
    const val VALUE_LIST = "list"

    /** 屏幕方向 */
    const val KEY_ORIENTATION = "orientation"

    /** 阅读按钮 */
    const val KEY_READ_BTN = "read_btn"

    /** 对齐类型 */
    const val KEY_ALIGN_TYPE = "align_type"
    /**
     * Placed under KEY_ALIGN_TYPE; only these two alignment strings have constants in this object.
     */
    const val VALUE_LEFT = "left"
    const val VALUE_JUSTIFY = "justify"

    /** 锁屏设置 */
    const val KEY_LOCK_SETTING = "lock_setting"
    /**
     * Placed under KEY_LOCK_SETTING; the object does not bind these two strings to that key, so
     * the caller does the pairing.
     */
    const val VALUE_SHOW = "show"
    const val VALUE_LATER = "later"

    /** 是否启用  */
    const val KEY_IS_ENABLE = "is_enable"

    /** 预设名称 */
    const val KEY_PRESET_NAME = "preset_name"
    /**
     * Action strings grouped after KEY_PRESET_NAME; which key carries them is left to the caller.
     * VALUE_REMOVE and VALUE_DELETE are different strings, so they report as two distinct actions.
     */
    const val VALUE_ADD = "add"
    const val VALUE_ADD_BOOKMARK = "add_bookmark"
    const val VALUE_CONTINUE = "continue"
    const val VALUE_MOVE_BOOKMARK = "move_bookmark"
    const val VALUE_REMOVE = "remove"
    const val VALUE_DELETE = "delete"
    const val VALUE_EDIT = "edit"
    const val VALUE_MANAGER_COLLECTION = "manager_collection"

    /** 实际数值 */
    const val KEY_ACTUAL_VALUE = "actual_value"

    /** 颜色 */
    const val KEY_COLOR = "color"

    /** 颜色索引 */
    const val KEY_COLOR_INDEX = "color_index"

    /** 颜色名称 */
    const val KEY_COLOR_NAME = "color_name"

    /** 数值 */
    const val KEY_VALUE = "value"

    /** 模式名称 */
    const val KEY_MODE_NAME = "mode_name"
    /**
     * Grouped under KEY_MODE_NAME; "day" and "night" differ from the "light" and "dark" entries of
     * VALUE_MINE_COLOR, so the two sets produce different strings.
     */
    const val VALUE_SUPPORT = "support"
    const val VALUE_DAY = "day"
    const val VALUE_NIGHT = "night"

    /** 封面 */
    const val KEY_COVER = "cover"

    /** 字体名称 */
    const val KEY_FONT_NAME = "font_name"

    /** 字体 index */
    const val KEY_FONT_INDEX = "font_index"

    /** 字体类型 */
    const val KEY_FONT_TYPE = "font_type"

    /** 点击目录上报内容 */
    const val VALUE_CATALOG = "catalog"

    /** 点击笔记上报内容 */
    const val VALUE_NOTE = "note"

    /** 点击书签上报内容 */
    const val VALUE_BOOKMARK = "bookmark"

    /** 排版与亮度上报内容 */
    const val VALUE_TYPOGRAPHY = "typography"
    /**
     * Shares the doc comment above with VALUE_TYPOGRAPHY.
     */
    const val VALUE_BRIGHTNESS = "brightness"

    /** 点击移除事件上报内容 */
    const val VALUE_REMOVE_STAR = "remove_star"
    /**
     * Paired with VALUE_REMOVE_STAR under the comment above; the ADD_ pair below uses the same
     * suffixes.
     */
    const val VALUE_REMOVE_TOP = "remove_top"

    /** 点击增加事件上报内容 */
    const val VALUE_ADD_STAR = "add_star"
    /**
     * Mirrors VALUE_REMOVE_TOP with the add prefix.
     */
    const val VALUE_ADD_TOP = "add_top"

    /** 点击分享事件上报内容 */
    const val VALUE_SHARE = "share"

    // endregion

    // region ==================== Event Values ====================

    const val VALUE_AUTO = "auto"
    /**
     * The constants in this region are in alphabetical order by name, from VALUE_AUTO to
     * VALUE_TTS.
     */
    const val VALUE_DETAIL = "detail"
    const val VALUE_FEEDBACK = "feedback"
    const val VALUE_LONG_PRESS = "long_press"
    const val VALUE_MENU_BTN = "menu_btn"
    const val VALUE_MONTH_READ = "month_read"
    const val VALUE_READ_BOOKS = "read_books"
    const val VALUE_SEARCH = "search"
    const val VALUE_SETTING = "setting"
    const val VALUE_THUMBNAIL = "thumbnail"
    const val VALUE_TODAY_READ = "today_read"
    /**
     * VALUE_TOP, VALUE_LIST and VALUE_TOP_AND_LIST hold the same three strings as VALUE_LIST_MOVE;
     * the name says TOP_AND_LIST but the string is "top_list".
     */
    const val VALUE_TOP = "top"
    const val VALUE_TOP_AND_LIST = "top_list"
    const val VALUE_TTS = "tts"

    /** Tab 名称（recent / shelf / me） */
    val VALUE_TARGET_TAB = listOf("recent", "shelf", "me")

    /**
     * Seven filter names with "all" at index 0 and "progress" at index 6; position is the only
     * index a list gives, so inserting in the middle shifts every later index.
     */
    val VALUE_FILTER_TYPE = listOf("all", "format", "author", "collection", "series", "star", "progress")

    /**
     * The two view modes named in KEY_VIEW_MODE's comment; "cover" here is the same text as
     * KEY_COVER.
     */
    val VALUE_VIEW_MODEL = listOf("cover", "list")

    /**
     * Both "title_az" and "title" are present, so a rule string must match one entry exactly;
     * "none" is at index 0.
     */
    val VALUE_SORT_RULE = listOf("none", "import_time", "title_az", "title", "author_az", "series")

    /**
     * Five import sources in a fixed order; for example, index 4 is "opds".
     */
    val VALUE_IMPORT_SOURCE = listOf("auto_scan", "local_file", "cloud_storage", "wifi_transfer", "opds")

    /** 翻页模式、屏幕方向、自动锁屏设置的取值 */
    val VALUE_MORE_SETTING = listOf(
        "simulation", "cover", "left_right", "up_down", "system",
        "portrait", "landscape_left", "landscape_right", "system",
        "15min", "30min", "always_on"
    )

    /**
     * Same strings as VALUE_TOP, VALUE_LIST and VALUE_TOP_AND_LIST, in that order; the list and
     * the single constants have to change together to stay equal.
     */
    val VALUE_LIST_MOVE = listOf("top", "list", "top_list")

    /**
     * Six entries, from "rating" at index 0 to "join_discord" at index 5.
     */
    val VALUE_MINE_ABOUT = listOf(
        "rating", "privacy_policy", "user_agreement", "personal_information", "join_reddit", "join_discord"
    )

    /**
     * Three choices; this "system" is the same string that appears twice in VALUE_MORE_SETTING.
     */
    val VALUE_MINE_COLOR = listOf("light", "dark", "system")

    // endregion

}
