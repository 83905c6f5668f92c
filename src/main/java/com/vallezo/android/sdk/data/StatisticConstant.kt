/*
 * Defines the string keys used for statistics reporting: event IDs with the EVENT_ID_ prefix and
 * the parameter keys attached to them with the EVENT_PARAM_ prefix, plus two configuration keys.
 * Every member is a const val in one object, so there is no shared state and no call order to
 * keep. Each value is inlined into calling code at compile time, so a changed string reaches a
 * caller only once that caller is recompiled. Constants are grouped by region, and parameter keys
 * mostly sit directly after the event they describe.
 */
package com.vallezo.android.sdk.data

/**
 * Callers receive the exact strings, including case. Some IDs start with a capital letter
 * ("Stoolbar_layer_add", "Shortcut_toolbar"), and some values reorder the words of their names
 * (EVENT_ID_CREATE_FOLDER is "folder_create"), so a value cannot be rebuilt from its constant
 * name. Several event IDs have exactly the same value as their parameter key, such as
 * "switch_writing_mode" and "paper_move_add_toggle", so for those the string alone cannot tell an
 * event from a parameter.
 */
object StatisticConstant {
    /**
     * 事件id和参数key
     */
    const val UMENG_KEY_APP_KEY = "app_key"
    /**
     * UMENG_KEY_APP_KEY and UMENG_KEY_CHANNEL are the only two constants here without an EVENT_
     * prefix. They name neither an event nor an event parameter and are the plain keys "app_key"
     * and "channel".
     */
    const val UMENG_KEY_CHANNEL = "channel"

    /** 用户登录按钮点击 */
    const val EVENT_ID_USER_LOGIN_BUTTON_CLICK = "user_login_button_click"

    /** 用户登录页面展示 */
    const val EVENT_ID_USER_LOGIN_PAGE_SHOW = "user_login_page_show"

    /** 用户进行登录 */
    const val EVENT_ID_USER_LOGIN_LOGIN = "user_login_login"

    /** 登录事件参数：登录方式 */
    const val EVENT_PARAM_LOGIN_WAY = "login_way"

    /** 用户标签 */
    const val EVENT_PARAM_LOGIN_USER_TAG = "user_tag"

    /** 登录结果 */
    const val EVENT_PARAM_LOGIN_RESULT = "login_result"

    /** 登录触发来源 */
    const val EVENT_PARAM_LOGIN_TRIGGER_FROM = "login_trigger_from"

    // region NoteManage Statistic
    /** 创建笔记 */
    const val EVENT_ID_NOTE_CREATE = "note_create"
    /** 创建笔记事件参数：来源 */
    const val EVENT_PARAM_NOTE_CREATE_FROM = "note_create_from"
    /** 创建笔记事件参数：类型 */
    const val EVENT_PARAM_NOTE_CREATE_TYPE = "note_create_type"

    /** 配置页边距 */
    const val EVENT_ID_NOTE_MARGINS_EDIT = "note_margins_edit"

    /** 笔记回收站 */
    const val EVENT_ID_NOTE_DUSTBIN = "note_dustbin"
    /** 笔记回收站事件参数：功能 */
    const val EVENT_PARAM_NOTE_DUSTBIN_FUNCTION = "note_dustbin_function"

    /** 配置大纲 */
    const val EVENT_ID_NOTE_OUTLINE_ADD = "note_outline_add"
    /** 配置大纲参数：配置来源 */
    const val EVENT_PARAM_NOTE_OUTLINE_ADD_FROM = "note_outline_add_from"

    /** 插入文档 */
    const val EVENT_ID_NOTE_DOCUMENT_IN = "note_document_in"
    /** 插入文档事件参数：文档类型 */
    const val EVENT_PARAM_DOCUMENT_TYPE = "document_type"

    /** 编辑笔记名 */
    const val EVENT_ID_EDIT_NOTE_NAME = "edit_note_name"
    /** 编辑笔记名事件参数：编辑来源 */
    const val EVENT_PARAM_EDIT_NOTE_NAME_FROM = "edit_note_name_from"

    /** APP主题 */
    const val EVENT_ID_APP_THEME = "app_theme"
    /** APP主题事件参数：主题名 */
    const val EVENT_PARAM_THEME_NAME = "theme_name"

    /** 新建文件夹 */
    const val EVENT_ID_CREATE_FOLDER = "folder_create"
    /** 新建文件夹事件参数：来源 */
    const val EVENT_PARAM_CREATE_FOLDER_FROM = "folder_create_from"

    /** 添加标签 */
    const val EVENT_ID_TAG_ADD = "tag_add"
    /** 添加标签事件参数：类型 */
    const val EVENT_PARAM_TAG_ADD_TYPE = "tag_add_type"
    /** 添加标签事件参数：添加来源 */
    const val EVENT_PARAM_TAG_ADD_FROM = "tag_add_from"

    /** 创建标签 */
    const val EVENT_ID_CREATE_TAG = "tag_create"
    /** 创建标签事件参数：来源 */
    const val EVENT_PARAM_CREATE_TAG_CREATE_FROM = "tag_create_from"
    // endregion NoteManage Statistics

    // region Page Statistics
    /** 页面浮窗 */
    const val EVENT_ID_DOC_SIDEBAR = "doc_sidebar"
    /** 页面浮窗事件参数：类型 */
    const val EVENT_PARAM_SIDEBAR_TYPE = "sidebar_type"

    /** 页面满屏浮窗 */
    const val EVENT_ID_FULL_DOC_SIDEBAR = "full_doc_sidebar"

    /** 跳转页面 */
    const val EVENT_ID_PAGE_SKIP = "page_skip"

    /** 页面合集添加 */
    const val EVENT_ID_PAGE_COLLECT_ADD = "page_collect_add"
    /** 页面合集添加事件参数：来源 */
    const val EVENT_PARAM_PAGE_COLLECT_ADD_FROM = "page_collect_add_from"

    /** 创建手写页面 */
    const val EVENT_ID_PAGE_INK_CREATE = "page_ink_create"
    /** 创建手写页面事件参数：来源 */
    const val EVENT_PARAM_PAGE_INK_CREATE_FROM = "page_ink_create_from"

    /** 导出页面 */
    const val EVENT_ID_PAGE_OUTPUT = "page_output"
    // endregion Page Statistics

    // region Toolbar Statistics
    /** 添加图层 */
    const val EVENT_ID_STOOLBAR_LAYER_ADD = "Stoolbar_layer_add"

    /** 笔记插入页面 */
    const val EVENT_ID_STOOLBAR_PAGE_ADD = "Stoolbar_page_add"
    /** 笔记插入页面事件参数：来源 */
    const val EVENT_PARAM_PAGE_ADD_FROM = "page_add_from"
    /** 笔记插入页面事件参数：位置 */
    const val EVENT_PARAM_PAGE_ADD_POSITION = "page_add_position"

    /** 笔记录音导入 */
    const val EVENT_ID_STOOLBAR_RECORD_IN = "Stoolbar_record_in"

    /** Toolbar 快捷入口 */
    const val EVENT_ID_SHORTCUT_TOOLBAR = "Shortcut_toolbar"
    // endregion Toolbar Statistics

    // region Note Edit Statistics
    /** 切换书写模式（纸式笔/连写） */
    const val EVENT_ID_SWITCH_WRITING_MODE = "switch_writing_mode"
    // 切换书写模式（纸式笔/连写）参数
    const val EVENT_PARAM_SWITCH_WRITING_MODE = "switch_writing_mode"

    /** 文档摘录点击 */
    const val EVENT_ID_NOTE_TOOLBAR_EXCERPT = "note_toolbar_excerpt"
    /** 点击摘录类型参数 */
    const val EVENT_PARAM_NOTE_EXCERPT_TYPE = "note_excerpt_type"

    /** 笔记工具栏 */
    const val EVENT_ID_NOTE_TOOLBAR = "note_toolbar"
    /** 笔记工具栏事件参数：功能 */
    const val EVENT_PARAM_NOTE_TOOLBAR_FUNCTION = "note_toolbar_function"

    /** 选择贴纸 */
    const val EVENT_ID_NOTE_TOOLBAR_STICKER = "note_toolbar_sticker"
    /** 选择贴纸参数：分类 */
    const val EVENT_PARAM_STICKER_CLASS = "sticker_class"

    /** 选择图形 */
    const val EVENT_ID_NOTE_TOOLBAR_GRAPH = "note_toolbar_graph"
    /**
     * Parameter key for EVENT_ID_NOTE_TOOLBAR_GRAPH, naming the chosen graph. Unlike
     * EVENT_PARAM_STICKER_CLASS for the sticker event, its value repeats the whole event ID as a
     * prefix: "note_toolbar_graph" plus "_name".
     */
    const val EVENT_PARAM_NOTE_TOOLBAR_GRAPH_NAME = "note_toolbar_graph_name"

    /** 图形填充模式 */
    const val EVENT_ID_NOTE_TOOLBAR_GRAPH_FILL_TOGGLE = "note_toolbar_graph_fill_toggle"
    /**
     * First parameter key for EVENT_ID_NOTE_TOOLBAR_GRAPH_FILL_TOGGLE, holding the fill state. Its
     * value drops the "note_toolbar_" prefix of the event ID, so it is "graph_fill_toggle" and not
     * the event string.
     */
    const val EVENT_PARAM_GRAPH_FILL_TOGGLE = "graph_fill_toggle"
    /**
     * Shares the "graph_fill_toggle" stem with the key above and only adds "_from", so the two
     * keys differ by that suffix alone.
     */
    const val EVENT_PARAM_GRAPH_FILL_TOGGLE_FROM = "graph_fill_toggle_from"

    /** 笔记模板 */
    const val EVENT_ID_NOTE_TEMPLATE = "note_template"
    /** 笔记模板事件标签：选择 */
    const val EVENT_PARAM_NOTE_TEMPLATE_TYPE = "note_template_type"
    /** 笔记模板事件标签：模板名称 */
    const val EVENT_PARAM_NOTE_TEMPLATE_NAME = "note_template_name"

    /** 编辑笔记导出 */
    const val EVENT_ID_NOTE_OUTPUT = "note_output"

    /** 切换笔记出墨模板 */
    const val EVENT_ID_NOTE_TEMPLATE_CHANGE = "note_template_change"

    /** 创建元素链接 */
    const val EVENT_ID_ELEMENT_LINK_CREATE = "element_link_create"
    /** 创建元素链接事件标签：元素类型 */
    const val EVENT_PARAM_ELEMENT_TYPE = "element_type"

    /** 快速笔记模板预览 */
    const val EVENT_ID_QUICK_NOTE_TEMPLATE_VIEW = "quick_note_template_view"

    // 拖动页面合集列表将页面加入另一页面合集
    const val EVENT_ID_PAPER_MOVE_ADD_TOGGLE = "paper_move_add_toggle"
    // 参数
    const val EVENT_PARAM_PAPER_MOVE_ADD_TOGGLE = "paper_move_add_toggle"

    // 自由移动
    const val EVENT_ID_PAPER_FREE_MOVE_TOGGLE = "paper_free_move_toggle"
    // 参数
    const val EVENT_PARAM_PAPER_FREE_MOVE_TOGGLE = "paper_free_move_toggle"

    // 一笔成型
    const val EVENT_ID_PAPER_ONE_STROKE_SHARPE_TOGGLE = "one_stroke_sharpe_toggle"
    // 参数
    const val EVENT_PARAM_ONE_STROKE_SHARPE_TOGGLE = "one_stroke_sharpe_toggle"
    // endregion Note Edit Statistics

}
