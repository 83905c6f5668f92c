/*
 * Collects the string keys, event codes and numeric entry-point values that the app's analytics
 * events are built from, plus five helpers that derive event values. Parameter keys (KEY_), JSON
 * field names (JSON_KEY_), event codes (ID_) and entry labels (TRIGGER_) are compile-time String
 * constants, and the Int entry points and 1/0 flags are constants too. The helpers map a
 * tag-creation source to its trigger number, list a set of settings view codes, render a colour as
 * rgba text, format a thickness through a string-resource pattern and open a per-user stored
 * timestamp through MMKV. Only the helpers and the resource-backed pattern properties need the
 * object to be initialized.
 */
package com.vallezo.android.sdk.data

import android.graphics.Color
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.utils.LongOption
import com.vallezo.android.sdk.data.utils.MMKVUtils

/**
 * A Kotlin object has a single instance, created the first time a non-const member is used. Each
 * const val is copied into calling code at compile time, so reading one never runs the
 * initializer, and an edited value only reaches callers that are recompiled. The initializer
 * resolves two string resources through ResManager. If that throws, the first helper call fails
 * with ExceptionInInitializerError and any later use fails with NoClassDefFoundError.
 */
object OnyxStatisticConstant {

    /**
     * Base text of the stored daily-active timestamp key. It is never stored as it stands:
     * getUserDailyActiveLastTimeOp passes it through AccountDataBundle.getUserMMKVKey first.
     * Editing this text makes that method read a different MMKV entry, and anything stored under
     * the old key is no longer read.
     */
    private const val USER_DAILY_ACTIVE_LAST_TIME_KEY: String = "user_daily_active_last_time_key"
    /**
     * Parameter keys. Each KEY_ value is the literal field name a report carries, so renaming a
     * constant is harmless but editing its string changes what the receiving side sees. Values are
     * mostly lowercase with underscores, unlike the camelCase JSON_KEY_ names further down.
     */
    const val KEY_USER_ID: String = "user_id"

    const val KEY_IDENTITIES: String = "identities"

    const val KEY_NOTE_ID: String = "note_id"

    const val KEY_NOTE_NAME: String = "note_name"

    const val KEY_NOTE_SIZE: String = "note_size"   //笔记大小

    const val KEY_NOTE_PAGENUMBER: String = "note_pagenumber"  //笔记页数

    const val KEY_NOTE_TEMPLATE_LINE: String = "note_template_line"   //模版线型

    const val KEY_NOTE_TEMPLATE_COLOR: String = "note_template_color"   //模版颜色

    const val KEY_NOTE_ORIENTATION: String = "note_orientation"  //书写方向

    /**
     * INTERFACE_FROM_PAID_GUIDE_POPUPS, further down, is the only value here with a matching
     * INTERFACE_FROM name. It is a String, whereas the TRIGGER_FROM_ entry points are Int.
     */
    const val KEY_INTERFACE_FROM: String = "interface_from"  //进入的界面

    const val KEY_READER_DOCUMENT_ID: String = "document_id"  //进入的文档ID

    const val KEY_READER_DOCUMENT_NAME: String = "document_name"  //文档名称

    /**
     * This key is separate from KEY_NOTE_TEMPLATE_FULL_CHANGE further down. The two strings differ
     * only in the page/template word, so a report sent under one key is not found under the other.
     */
    const val KEY_NOTE_PAGE_FULL_CHANGE: String = "note_page_full_change"  //是否按整页变化

    const val KEY_TRIGGER_FROM: String = "trigger_from"  //进入的界面

    /**
     * The three add-page keys share the note_page_add_ prefix in their values, which keeps them
     * grouped on the receiving side regardless of how the constants are named.
     */
    const val KEY_ADD_PAGE_TO: String = "note_page_add_site"  //添加页面位置

    const val KEY_ADD_PAGE_FROM: String = "note_page_add_from"  //添加页面界面来源

    const val KEY_ADD_PAGE_NAME: String = "note_page_add_name"  //添加模版名称

    const val KEY_HOMEPAGES_SHOW: String = "homepages_show"  //导航页显示状态

    const val KEY_HOMEPAGE_SORT: String = "homepage_sort"  //主页排序规则

    const val KEY_HOMEPAGE_STATE: String = "homepage_state"  //主页排版状态

    const val KEY_NOTE_TOOL_BAR_SITE: String = "note_tool_bar_site"  //工具栏位置

    const val KEY_NOTE_TOOL_BAR_SORT: String = "note_tool_bar_sort"  //工具栏图标顺序

    const val KEY_NOTE_TOOL_BAR_HIDE: String = "note_tool_bar_hide"  //工具栏图标是否隐藏

    /**
     * This is the same string as KEY_NOTE_TOOL_BAR_SORT, and the HIDE constant below likewise
     * equals KEY_NOTE_TOOL_BAR_HIDE. A report built with either pair carries identical field
     * names, so anything that tells the settings screen apart from the toolbar has to come from
     * another field. Editing only one member of a pair splits them.
     */
    const val KEY_NOTE_CUSTOM_TOOL_BAR_SORT: String = "note_tool_bar_sort"  //设置界面工具栏图标顺序

    const val KEY_NOTE_CUSTOM_TOOL_BAR_HIDE: String = "note_tool_bar_hide"  //设置界面工具栏图标是否隐藏

    const val KEY_NOTE_BAR_STATE: String = "note_bar_state"     //侧边栏打开状态

    const val KEY_NOTE_BAR_AMOUNT: String = "note_bar_amount"   //侧边栏栏数

    /**
     * The state and switch keys for page movement are separate fields, but both values use the
     * twopage_view wording rather than page_move.
     */
    const val KEY_NOTE_PAGE_MOVE_STATE: String = "note_twopage_view_state"

    const val KEY_NOTE_PAGE_MOVE_SWITCH: String = "note_twopage_view_switch"   //双页翻书状态

    /**
     * KEY_COLOR and JSON_KEY_COLOR hold the same text. So do the thickness, pressure and nib pairs
     * below. Because the strings match, either constant of a pair yields the same field name, and
     * editing one side alone makes them diverge.
     */
    const val KEY_COLOR: String = "color"   //颜色状态

    const val JSON_KEY_COLOR: String = "color"

    /**
     * Tool data keys come in pairs with equal strings: KEY_PEN_DATA/KEY_NOTE_INK_PEN_DATA,
     * KEY_NOTE_FIGURE_DATA/KEY_NOTE_GRAPH_PEN_DATA, KEY_MARKER_PEN_DATA/KEY_NOTE_MARK_PEN_DATA,
     * KEY_PENCIL_DATA/KEY_NOTE_PENCIL_DATA and KEY_BALL_PEN_DATA/KEY_NOTE_BALL_PEN_DATA. Both
     * members of a pair emit the same field. The eraser, tape, lasso, laser and excerpt keys have
     * no such twin.
     */
    const val KEY_PEN_DATA: String = "pen_data"

    const val KEY_NOTE_INK_PEN_DATA: String = "pen_data"

    const val KEY_NOTE_TAPE_DATA: String = "tape_data"

    const val KEY_NOTE_FIGURE_DATA: String = "figure_data"

    const val KEY_NOTE_GRAPH_PEN_DATA: String = "figure_data"

    const val KEY_NOTE_LASSO_DATA: String = "lasso_data"

    const val KEY_MARKER_PEN_DATA: String = "markerpen_data"

    const val KEY_NOTE_MARK_PEN_DATA: String = "markerpen_data"

    const val KEY_PENCIL_DATA: String = "pencil_data"

    const val KEY_NOTE_PENCIL_DATA: String = "pencil_data"

    const val KEY_NOTE_ERASER_DATA: String = "eraser_data"

    const val KEY_BALL_PEN_DATA: String = "ballpen_data"

    const val KEY_NOTE_BALL_PEN_DATA: String = "ballpen_data"

    const val KEY_NOTE_LASER_DATA: String = "laser_data"

    const val KEY_NOTE_EXCERPT_DATA: String = "excerptpen_data"

    const val KEY_THICKNESS: String = "thickness" //粗细状态

    const val JSON_KEY_THICKNESS: String = "thickness"

    const val KEY_TAG_COLOR: String = "tag_color"   //标签颜色

    const val KEY_TAG_LEVEL: String = "tag_level"   //标签等级

    const val KEY_TAG_ID: String = "tag_id"         //标签ID

    const val KEY_DOCUMENT_AMOUNT: String = "document_amount"   //文档数

    const val KEY_IMAGE_AMOUNT: String = "image_amount"   //导入的图片个数

    const val KEY_SWITCH_WRITING_MODE: String = "switch_writing_mode"   //书写模式切换方向

    /**
     * KEY_RECORD_AMOUNT and KEY_AUDIO_AMOUNT further down both hold record_amount, so they name
     * one and the same field.
     */
    const val KEY_RECORD_AMOUNT: String = "record_amount"

    const val KEY_DURATION: String = "record_times"   //录音时长

    /**
     * The audio record keys share the record_ prefix in their values, including KEY_DURATION,
     * whose value is record_times rather than a duration word.
     */
    const val KEY_AUDIO_RECORD_ID: String = "record_id"   //录音ID

    const val KEY_AUDIO_AMOUNT: String = "record_amount"   //录音文件个数

    const val KEY_AUDIO_PLAY_SPEED: String = "record_speed"   //语音播放速度

    const val KEY_LAYER_AMOUNT: String = "layer_amount"   //图层总数

    const val KEY_LAYER_AMOUNT_ADD: String = "layer_amount_add"   //图层数变化

    const val KEY_LAYER_SORT: String = "layer_sort"   //图层顺序

    const val KEY_NOTE_AMOUNT: String = "note_amount"   //笔记数

    const val KEY_STAY_DURATION: String = "stay_duration"   //停留时长

    const val KEY_STAY_TAB: String = "stay_tab"   //停留tab

    const val KEY_NOTE_COVER_STATE: String = "note_cover_state"   //点击封面状态

    const val KEY_NOTE_PASTER_DATA: String = "paster_data"   //笔记本封面粘贴信息

    /**
     * This is the only KEY_ value that starts with a capital letter. The capital is part of the
     * emitted field name.
     */
    const val KEY_APP_STYLE_NAME: String = "App_style_name"   //APP样式名称

    const val KEY_FUNCTION_FROM: String = "function_from"

    const val KEY_NOTE_TEMPLATE_FULL_CHANGE: String = "note_template_full_change"   //是否按整页变化

    const val KEY_NOTE_COVER_COLOR: String = "note_cover_color"   //封面颜色

    /**
     * Entry-point numbers are grouped in ranges. 1000–1024 covers home, folder and tag entries,
     * and 1051–1059 is a further folder block. 2000–2003 holds the table-of-contents, bookmark,
     * overview and excerpt entries, and 3001–3011 note creation, template customisation and image
     * import. Every number is used once, so a reported value identifies exactly one constant, and
     * a new entry point needs a number not already taken.
     */
    const val TRIGGER_FROM_HOME: Int = 1000   //进入的界面   首页空白处

    const val TRIGGER_FROM_STICKER_CUSTOM: Int = 1001   //进入的界面   首页贴图管理--添加自定义贴图

    const val TRIGGER_FROM_HOME_NOTE_QUOTA: Int = 1002   //进入的界面   首页--笔记配额

    const val TRIGGER_FROM_HOME_FUNC_FOLDER_MOVE: Int = 1003   //进入的界面   首页功能区--移动文件夹按钮

    const val TRIGGER_FROM_HOME_LIST_ITEM_MOVE: Int = 1004   //进入的界面   首页列表--文件夹item右上角移动按钮

    const val TRIGGER_FROM_HOME_FUNC_FOLDER_ROOT_CREATE: Int = 1005   //进入的界面   首页功能区--新建文件夹按钮

    /**
     * 1006 is kept apart from TRIGGER_FROM_HOME_FUNC_FOLDER_ROOT_CREATE (1005), so the two entries
     * report different numbers even though both sit in the home function area.
     */
    const val TRIGGER_FROM_HOME_FUNC_FOLDER_CREATE: Int = 1006   //进入的界面   首页功能区--新建文件夹按钮

    const val TRIGGER_FROM_HOME_LIST_HEADER_FOLDER_CREATE: Int = 1007   //进入的界面   首页列表header header--新建文件夹按钮

    const val TRIGGER_FROM_HOME_FUNC_FOLDER_MOVE_MANGE: Int = 1008   //进入的界面   首页功能区--移动文件夹--管理文件夹

    const val TRIGGER_FROM_HOME_LIST_ITEM_MOVE_MANGE: Int = 1009   //进入的界面   首页列表--文件夹右上角移动按钮--管理文件夹

    /**
     * 1010 lies inside the tag range, but getTriggerFromByTagCreateFrom never returns it; that
     * method yields only 1011 to 1024.
     */
    const val TRIGGER_FROM_HOME_FUNC_TAG_MOVE_MANGE: Int = 1010   //进入的界面   首页功能区--添加标签按钮--管理标签和子标签

    /**
     * This is the lowest of the fourteen values getTriggerFromByTagCreateFrom returns;
     * TagCreateFrom.HOME_FUNC_ROOT_TAG_CREATE maps here.
     */
    const val TRIGGER_FROM_HOME_FUNC_ROOT_TAG_CREATE: Int = 1011   //进入的界面   首页功能区--添加标签按钮--新建主标签

    const val TRIGGER_FROM_HOME_FUNC_SUB_TAG_CREATE: Int = 1012   //进入的界面   首页功能区--添加标签按钮--新建子标签

    const val TRIGGER_FROM_HOME_FUNC_TAG_MOVE_CREATE: Int = 1013   //进入的界面   首页功能区--移动标签按钮--新建标签

    const val TRIGGER_FROM_HOME_LIST_ITEM_TAG_EDIT_CREATE: Int = 1014   //进入的界面   首页列表--笔记标签编辑按钮--新建标签

    /**
     * Worked case: getTriggerFromByTagCreateFrom(TagCreateFrom.NEW_NOTE_CREATE) returns this
     * constant, so the reported number is 1015.
     */
    const val TRIGGER_FROM_NEW_NOTE_CREATE: Int = 1015   //进入的界面   新建笔记--标签item行--编辑标签--新建标签

    const val TRIGGER_FROM_EDIT_NOTE_POPUP_MENU_CREATE: Int = 1016   //进入的界面   编辑页--标签编辑更多按钮--弹出列表 新建标签

    const val TRIGGER_FROM_EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_CREATE: Int = 1017   //进入的界面   编辑页--设置列表--标签编辑item-----新建标签

    /**
     * 1018 to 1022 are the manage-then-create counterparts of 1013 to 1017, in the same order, and
     * 1024 is the counterpart of 1023. Each has its own TagCreateFrom case in the mapping below.
     */
    const val TRIGGER_FROM_HOME_FUNC_TAG_MOVE_MANGE_CREATE: Int = 1018   //进入的界面   首页功能区--移动标签按钮--管理标签和子标签--新建标签
    const val TRIGGER_FROM_HOME_LIST_ITEM_TAG_EDIT_MANGE_CREATE: Int = 1019   //进入的界面   首页列表--笔记标签编辑按钮--新建标签管理

    const val TRIGGER_FROM_NEW_NOTE_MANAGE_CREATE: Int = 1020   //进入的界面   新建笔记--标签itemhang--编辑标签--管理标签--新建标签

    const val TRIGGER_FROM_EDIT_NOTE_POPUP_MENU_MANAGE_CREATE: Int = 1021   //进入的界面   编辑页--标签编辑更多按钮--弹出列表 管理标签--新建标签

    const val TRIGGER_FROM_EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_MANAGE_CREATE: Int = 1022   //进入的界面   编辑页--设置列表--标签编辑item-----管理标签--新建标签

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_EDIT_TAG_CREATE: Int = 1023   //进入的界面   编辑页--工具栏--编辑标签--新建标签

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_EDIT_TAG_MANAGE_CREATE: Int = 1024   //进入的界面   编辑页--工具栏--编辑标签--管理标签--新建标签

    /**
     * The 1051 block has no 1052. Its folder constants use numbers separate from the similarly
     * named 1003–1009 ones. For example, TRIGGER_FROM_HOME_FUNC_ROOT_FOLDER_CREATE is 1053 while
     * TRIGGER_FROM_HOME_FUNC_FOLDER_ROOT_CREATE is 1005, so the word order in the name decides
     * which number is sent.
     */
    const val TRIGGER_FROM_HOME_LIST_ITEM_ADD_MANGE: Int = 1051

    const val TRIGGER_FROM_HOME_FUNC_ROOT_FOLDER_CREATE: Int = 1053

    const val TRIGGER_FROM_HOME_FUNC_SUB_FOLDER_CREATE: Int = 1054

    const val TRIGGER_FROM_HOME_LIST_ITEM_HEADER_CREATE: Int = 1055

    const val TRIGGER_FROM_HOME_FUNC_FOLDER_MOVE_CREATE: Int = 1056

    const val TRIGGER_FROM_HOME_LIST_ITEM_MOVE_CREATE: Int = 1057

    /**
     * 1058 and 1059 add _CREATE to the names of 1008 and 1009; they are distinct numbers, not
     * aliases.
     */
    const val TRIGGER_FROM_HOME_FUNC_FOLDER_MOVE_MANGE_CREATE: Int = 1058

    const val TRIGGER_FROM_HOME_LIST_ITEM_MOVE_MANGE_CREATE: Int = 1059

    /**
     * The 3000 range runs from 3001 to 3011 without gaps. Any new entry continues at 3012 unless a
     * number is reused, and reusing one would make two entry points indistinguishable.
     */
    const val TRIGGER_FROM_NEW_NOTE_CREATE_POPUP: Int = 3001   //进入的界面   空白笔记---弹窗创建笔记按钮

    const val TRIGGER_FROM_NEW_NOTE_CREATE_TEMPLATE_PAGE: Int = 3002   //进入的界面   空白笔记---弹窗配置笔记--选择模版--自定义页面--创建笔记按钮

    const val TRIGGER_FROM_NEW_NOTE_CREATE_TEMPLATE_COVER: Int = 3003   //进入的界面   空白笔记---弹窗配置笔记--选择模版--自定义模版--创建笔记按钮

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_BAR_ADD_PAGE: Int = 3004   //进入的界面   编辑页---工具栏--添加页面按钮--创建空页面按钮

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_BAR_ADD_PAGE_MORE_TEMPLATE_CUSTOM_PAGE: Int = 3005   //进入的界面   编辑页---工具栏--添加页面按钮--更多模板按钮--自定义页面按钮

    const val TRIGGER_FROM_EDIT_NOTE_SETTING_TEMPLATE_CUSTOM_PAGE: Int = 3006   //进入的界面   编辑页---设置页面---更换笔记模版--自定义页面按钮

    const val TRIGGER_FROM_EDIT_NOTE_SETTING_TEMPLATE_CUSTOM_COVER: Int = 3007   //进入的界面   编辑页---设置页面---更换笔记模版--自定义封面按钮

    const val TRIGGER_FROM_QUICK_NOTE_SETTING_TEMPLATE_CUSTOM_PAGE: Int = 3008   //进入的界面   快速笔记---顶部导航栏--设置按钮--更换笔记模版--自定义页面按钮

    const val TRIGGER_FROM_QUICK_NOTE_SETTING_TEMPLATE_CUSTOM_COVER: Int = 3009   //进入的界面   快速笔记---顶部导航栏--设置按钮--更换笔记模版--自定义封面按钮

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_BAR_PHOTO_POPUP: Int = 3010   //进入的界面   编辑页---导入图片按钮

    const val TRIGGER_FROM_EDIT_NOTE_TOOL_BAR_QUICK_PHOTO_LIST_ITEM: Int = 3011   //进入的界面   编辑页---快速导入图片按钮

    /**
     * These are declared out of numeric order: TRIGGER_FROM_DOCOVERVIEW (2000) follows the 2001
     * and 2002 constants. Declaration order has no effect on the values.
     */
    const val TRIGGER_FROM_TOC: Int = 2001   //进入的界面   目录

    const val TRIGGER_FROM_BOOKMARK: Int = 2002   //进入的界面   书签

    const val TRIGGER_FROM_DOCOVERVIEW: Int = 2000   //进入的界面   文档总览

    const val TRIGGER_FROM_EXCERPT: Int = 2003   //进入的界面   摘录

    /**
     * Flags travel as the Int values 1 and 0 rather than as Boolean, so a reader has to compare
     * against these numbers; a value other than 1 is not STATE_TRUE.
     */
    const val STATE_TRUE: Int = 1   //是

    const val STATE_FALSE: Int = 0   //否

    /**
     * KEY_EVENT_CODE pairs with KEY_EVENT_TYPE below. The values for the event code are the ID_
     * constants, and the values for the type are the EVENT_TYPE_ strings.
     */
    const val KEY_EVENT_CODE: String = "event_code"   //事件标识

    const val KEY_EVENT_TYPE: String = "event_type"   //操作类型

    /**
     * Only three event types are defined: click, slide and view. Event codes further down also
     * begin with drag, state or expose, and those words have no EVENT_TYPE_ constant here.
     */
    const val EVENT_TYPE_CLICK: String = "click"

    const val EVENT_TYPE_SLIDE: String = "slide"

    const val EVENT_TYPE_VIEW: String = "view"

    const val KEY_OPERATION_CODE: String = "operation_code"   //元素标识

    const val KEY_WRITING_MODE_STATE: String = "writing_mode_state"   //书写模式

    const val KEY_SHAPE: String = "shape"   //当前选中的工具的笔画所拥有的可选形状

    const val KEY_PRESSURE: String = "pressure"   //是否按压力

    const val JSON_KEY_PRESSURE: String = "pressure"

    const val KEY_NIB: String = "nib"   //笔尖属性

    const val JSON_KEY_NIB: String = "nib"

    const val KEY_USER_TAG: String = "user_tag"  //添加标签相关数据

    const val KEY_FOLDER_COLOR: String = "folder_color"  //添加文件夹相关数据

    const val KEY_FOLDER_ID: String = "folder_id"  //添加文件夹相关数据

    const val KEY_FOLDER_LEVEL: String = "folder_level"  //添加文件夹相关数据

    /**
     * Its value, drag, matches the leading word of drag codes such as
     * ID_HOME_PAGE_NOTE_LIST_ITEM_DRAG, but this constant is a parameter key rather than an event
     * code.
     */
    const val KEY_NOTE_DRAG: String = "drag"  //笔记本拖动事件

    /**
     * Event codes. Most ID_ values are a leading kind word (view, click, drag, state or expose),
     * an area segment and a four-digit counter. Counters are kept per kind and area, and several
     * areas are spread over more than one group below, so a new code must be checked against every
     * constant with the same prefix and area, not only its neighbours.
     */
    const val ID_USER_DAILY_ACTIVE: String = "click_galaxy_app_0001"

    const val KEY_LOGIN_WAY: String = "login_way"

    /**
     * Login codes use view 0001 for the screen and click 0001 and 0002 for the two button states;
     * the user_login area has no other counters here.
     */
    const val ID_LOGIN_VIEW: String = "view_galaxy_user_login_0001"

    const val ID_LOGIN_CLICK: String = "click_galaxy_user_login_0001"

    const val ID_LOGINED_CLICK: String = "click_galaxy_user_login_0002"

    /**
     * The user_center area is numbered independently for view and click: views 0001 and 0002 pair
     * with clicks 0001 and 0002.
     */
    const val ID_USER_CENTER_VIEW: String = "view_galaxy_user_center_0001"

    const val ID_JOIN_VIP_CLICK: String = "click_galaxy_user_center_0001"

    const val ID_ACCOUNT_CENTER_VIEW: String = "view_galaxy_user_center_0002"

    const val ID_ACCOUNT_CENTER_CLICK: String = "click_galaxy_user_center_0002"

    /**
     * Homepage clicks are numbered by declaration-independent counters: the avatar is 0001 and the
     * slide toggle 0002, although the toggle is declared first.
     */
    const val ID_HOME_PAGE_VIEW: String = "view_galaxy_homepage_0001"

    const val ID_HOME_PAGE_SLIDE_TOGGLE_CLICK: String = "click_galaxy_homepage_0002"

    const val ID_HOME_PAGE_AVATAR_CLICK: String = "click_galaxy_homepage_0001"

    /**
     * This is a drag code in the note_add area. Its counter 0001 does not clash with click or view
     * note_add 0001, because the leading word differs.
     */
    const val ID_HOME_PAGE_NOTE_LIST_ITEM_DRAG: String = "drag_galaxy_note_add_0001"

    /**
     * Each top-bar icon has its own area (content_rank, content_sort, content_batch), so all three
     * start their counters at 0001.
     */
    const val ID_TOP_ICON_DISPLAY_TYPE_CLICK: String = "click_galaxy_content_rank_0001"

    const val ID_TOP_ICON_SORT_CLICK: String = "click_galaxy_content_sort_0001"

    const val ID_TOP_ICON_BATCH_CLICK: String = "click_galaxy_content_batch_0001"

    /**
     * This code sits in the data_cloudSycn area rather than content_batch, so the batch counters
     * continue without it: 0002 for move, 0003 for copy and 0004 for export.
     */
    const val ID_TOP_ICON_BATCH_SYNC_CLICK: String = "click_galaxy_data_cloudSycn_0001"

    const val ID_TOP_ICON_BATCH_MOVE_CLICK: String = "click_galaxy_content_batch_0002"

    const val ID_TOP_ICON_BATCH_COPY_CLICK: String = "click_galaxy_content_batch_0003"

    const val ID_TOP_ICON_BATCH_EXPORT_CLICK: String = "click_galaxy_content_batch_0004"

    /**
     * Search uses views 0001 to 0003 and clicks 0001 to 0003. The two series are independent, so
     * view 0003 (results) and click 0003 (cancel) are unrelated events.
     */
    const val ID_HOME_PAGE_SEARCH_CLICK: String = "click_galaxy_search_0001"

    const val ID_SEARCH_PAGE_VIEW: String = "view_galaxy_search_0001"

    const val ID_SEARCH_PAGE_EMPTY_VIEW: String = "view_galaxy_search_0002"

    const val ID_SEARCH_PAGE_EDIT_FOCUS_VIEW: String = "click_galaxy_search_0002"

    const val ID_SEARCH_PAGE_RESULT_VIEW: String = "view_galaxy_search_0003"

    const val ID_SEARCH_PAGE_CANCEL_VIEW: String = "click_galaxy_search_0003"

    const val ID_HOME_PAGE_FILTER_NOTE_FOLDER_SHOW_POPUP_CLICK: String = "view_galaxy_folder_0002"

//侧边栏事件

    const val ID_HOME_PAGE_FILTER_NOTE_ALL_CLICK: String = "click_galaxy_homepage_note_0001"

    /**
     * In the note filter of the homepage, expand is 0002 and collapse 0003; the plain all-notes
     * click holds 0001.
     */
    const val ID_HOME_PAGE_FILTER_NOTE_ALL_EXPAND_CLICK: String = "click_galaxy_homepage_note_0002"

    const val ID_HOME_PAGE_FILTER_NOTE_ALL_COLLAPSE_CLICK: String = "click_galaxy_homepage_note_0003"

    /**
     * Root folder filter clicks take folder counters 0001 to 0004, which are shared with the
     * folder popup and dialog constants below.
     */
    const val ID_HOME_PAGE_FILTER_NOTE_FOLDER_ROOT_COLLAPSE_CLICK: String = "click_galaxy_folder_0003"

    const val ID_HOME_PAGE_FILTER_NOTE_FOLDER_ROOT_CLICK: String = "click_galaxy_folder_0001"

    const val ID_HOME_PAGE_FILTER_NOTE_FOLDER_ROOT_EXPAND_CLICK: String = "click_galaxy_folder_0002"

    const val ID_HOME_PAGE_FILTER_NOTE_FOLDER_ROOT_CREATE_CLICK: String = "click_galaxy_folder_0004"

    /**
     * Tag filter clicks take tag counters 0001 to 0004. The tag popup continues at 0005, 0006 and
     * 0009, and the edit dialog at 0007 and 0008.
     */
    const val ID_FILTER_TAG_ROOT_CLICK: String = "click_galaxy_tag_0001"

    const val ID_FILTER_TAG_ROOT_EXPAND_CLICK: String = "click_galaxy_tag_0002"

    const val ID_FILTER_TAG_ROOT_COLLAPSE_CLICK: String = "click_galaxy_tag_0003"

    const val ID_FILTER_TAG_ROOT_CREATE_CLICK: String = "click_galaxy_tag_0004"

    //文件夹操作弹窗

    const val ID_FOLDER_OP_POPUP_CREATE_CLICK: String = "click_galaxy_folder_0005"

    /**
     * The folder click counter runs through this popup and the dialogs below: 0001 to 0014, 0016
     * and 0017 are taken, and 0015 is not. A new folder click has to avoid all the taken numbers.
     */
    const val ID_FOLDER_OP_POPUP_EDIT_CLICK: String = "click_galaxy_folder_0006"

    const val ID_FOLDER_OP_POPUP_MOVE_CLICK: String = "click_galaxy_folder_0009"
    //标签操作弹窗

    const val ID_TAG_OP_POPUP_VIEW: String = "view_galaxy_tag_0002"

    /**
     * The tag popup uses tag clicks 0005, 0006 and 0009, leaving 0007 and 0008 to the edit dialog
     * just below. The tag click series is therefore 0001 to 0009 with no free number inside it.
     */
    const val ID_TAG_OP_POPUP_CREATE_CLICK: String = "click_galaxy_tag_0005"

    const val ID_TAG_OP_POPUP_EDIT_CLICK: String = "click_galaxy_tag_0006"

    const val ID_TAG_OP_POPUP_MOVE_CLICK: String = "click_galaxy_tag_0009"

    //标签对话框
    const val ID_TAG_EDIT_DIALOG_VIEW: String = "view_galaxy_tag_0003"

    const val ID_TAG_EDIT_DIALOG_DONE_CLICK: String = "click_galaxy_tag_0007"

    const val ID_TAG_EDIT_DIALOG_CANCEL_CLICK: String = "click_galaxy_tag_0008"

    const val ID_TAG_MOVE_DIALOG_VIEW: String = "view_galaxy_tag_0004"

    /**
     * Tag move clicks use the tag_move area with its own counter 0001 to 0003, separate from the
     * tag area above.
     */
    const val ID_TAG_MOVE_DIALOG_DONE_CLICK: String = "click_galaxy_tag_move_0001"

    const val ID_TAG_MOVE_DIALOG_CANCEL_CLICK: String = "click_galaxy_tag_move_0002"

    const val ID_TAG_MOVE_DIALOG_MANAGE_CLICK: String = "click_galaxy_tag_move_0003"

    //创建文件夹
    const val ID_CRETE_FOLDER_DIALOG_VIEW: String = "view_galaxy_folder_0005"

    /**
     * The create folder dialog uses folder clicks 0013 for done and 0014 for cancel.
     */
    const val ID_CRETE_FOLDER_DIALOG_DONE_CLICK: String = "click_galaxy_folder_0013"

    const val ID_CRETE_FOLDER_DIALOG_CANCEL_CLICK: String = "click_galaxy_folder_0014"

    //管理文件夹

    const val ID_MANAGE_FOLDER_DIALOG_VIEW: String = "view_galaxy_folder_0006"

    /**
     * In the manage folder dialog, done is 0017 and cancel 0016, the reverse of declaration order.
     */
    const val ID_MANAGE_FOLDER_DIALOG_DONE_CLICK: String = "click_galaxy_folder_0017"

    const val ID_MANAGE_FOLDER_DIALOG_CANCEL_CLICK: String = "click_galaxy_folder_0016"

    //编辑文件夹
    const val ID_FOLDER_OP_POPUP_EDIT_DIALOG_VIEW: String = "view_galaxy_folder_0003"

    /**
     * The edit folder dialog takes folder view 0003 and clicks 0007 and 0008, filling the gap left
     * by the folder popup.
     */
    const val ID_FOLDER_OP_POPUP_EDIT_DIALOG_DONE_CLICK: String = "click_galaxy_folder_0007"

    const val ID_FOLDER_OP_POPUP_EDIT_DIALOG_CANCEL_CLICK: String = "click_galaxy_folder_0008"

    //选择文件夹
    const val ID_SELECT_FOLDER_DIALOG_VIEW: String = "view_galaxy_folder_0004"

    /**
     * The select folder dialog takes folder clicks 0010 to 0012 and view 0004.
     */
    const val ID_SELECT_FOLDER_DIALOG_DONE_CLICK: String = "click_galaxy_folder_0010"

    const val ID_SELECT_FOLDER_DIALOG_CANCEL_CLICK: String = "click_galaxy_folder_0011"

    const val ID_SELECT_FOLDER_DIALOG_MANAGE_CLICK: String = "click_galaxy_folder_0012"

    //管理标签

    const val ID_TAG_MANAGE_DIALOG_VIEW: String = "view_galaxy_tag_manage_0001"

    /**
     * In the tag_manage area, done is 0003 and cancel 0002. View 0002 (ID_VIEW_TAG_MANAGE) is one
     * of the codes that getMoreSettingEvent returns.
     */
    const val ID_TAG_MANAGE_DIALOG_DONE_CLICK: String = "click_galaxy_tag_manage_0003"

    const val ID_TAG_MANAGE_DIALOG_CANCEL_CLICK: String = "click_galaxy_tag_manage_0002"

    const val ID_VIEW_TAG_MANAGE: String = "view_galaxy_tag_manage_0002"

    const val ID_CLICK_TAG_MANAGE: String = "click_galaxy_tag_manage_0004"

    //添加标签

    const val ID_TAG_ADD_MANAGE_DIALOG_VIEW: String = "view_galaxy_tag_add_0001"

    const val ID_TAG_ADD_MANAGE_DIALOG_DONE_VIEW: String = "click_galaxy_tag_add_0001"

    /**
     * The add-tag dialog uses tag_add clicks 0002 and 0003. The create-tag dialog below continues
     * the same counter at 0004 and 0005.
     */
    const val ID_TAG_ADD_MANAGE_DIALOG_CANCEL_CLICK: String = "click_galaxy_tag_add_0002"

    const val ID_TAG_ADD_MANAGE_DIALOG_MANAGE_CLICK: String = "click_galaxy_tag_add_0003"

    //创建标签
    const val ID_TAG_CREATE_DIALOG_VIEW: String = "view_galaxy_tag_add_0002"

    const val ID_TAG_CREATE_DIALOG_DONE_CLICK: String = "click_galaxy_tag_add_0004"

    const val ID_TAG_CREATE_DIALOG_CANCEL_CLICK: String = "click_galaxy_tag_add_0005"

    //创建笔记

    const val ID_CRATE_NOTE_DIALOG_VIEW: String = "view_galaxy_note_add_0002"

    /**
     * Create-note dialog clicks use note_add counters 0010 to 0015, while the popup group below
     * takes 0001 to 0006, 0008 and 0009. 0007 is unused in the note_add click series.
     */
    const val ID_CRATE_NOTE_DIALOG_DONE_CLICK: String = "click_galaxy_note_add_0011"

    const val ID_CRATE_NOTE_DIALOG_CUSTOM_PAGE_CLICK: String = "click_galaxy_note_add_0013"

    const val ID_CRATE_NOTE_DIALOG_CUSTOM_PAGE_IMPORT_CLICK: String = "view_galaxy_note_add_0003"

    const val ID_CRATE_NOTE_DIALOG_CUSTOM_PAGE_IMPORT_FROM_PIC_CLICK: String = "click_galaxy_note_add_0014"

    const val ID_CRATE_NOTE_DIALOG_CUSTOM_PAGE_IMPORT_FROM_FILE_CLICK: String = "click_galaxy_note_add_0015"

    const val ID_CRATE_NOTE_DIALOG_RECOMMEND_PAGE_CLICK: String = "click_galaxy_note_add_0012"

    const val ID_CRATE_NOTE_DIALOG_CANCEL_CLICK: String = "click_galaxy_note_add_0010"

    //创建笔记弹窗

    const val ID_CREATE_NOTE_POPUP_VIEW: String = "view_galaxy_note_add_0001"

    /**
     * The create-note popup shares the note_add area with the dialog above; its view is 0001, and
     * the dialog views are 0002 and 0003.
     */
    const val ID_CREATE_NOTE_POPUP_CREATE_NOTE_CLICK: String = "click_galaxy_note_add_0001"

    const val ID_CREATE_NOTE_POPUP_CREATE_UNBOUND_NOTE_CLICK: String = "click_galaxy_note_add_0008"

    const val ID_CREATE_NOTE_POPUP_IMPORT_CLICK: String = "click_galaxy_note_add_0002"

    const val ID_CREATE_NOTE_POPUP_IMPORT_PIC_CLICK: String = "click_galaxy_note_add_0003"

    const val ID_CREATE_NOTE_POPUP_IMPORT_TAKE_PHONE_CLICK: String = "click_galaxy_note_add_0004"

    const val ID_CREATE_NOTE_POPUP_QUICK_NOTE_CLICK: String = "click_galaxy_note_add_0005"

    const val ID_CREATE_NOTE_POPUP_QUICK_NOTE_SETTINGS_CLICK: String = "click_galaxy_note_add_0006"

    const val ID_CREATE_NOTE_POPUP_SCAN_CLICK: String = "click_galaxy_note_add_0009"

    //图片选择器按钮

    const val ID_PICK_PIC_FINISHED: String = "click_galaxy_common_importPicture_0004"

    /**
     * The picture and file pickers have separate areas (importPicture, importFile), so both finish
     * codes end in 0004.
     */
    const val ID_PICK_FILE_FINISHED: String = "click_galaxy_common_importFile_0004"

      //编辑标签

    const val ID_EDIT_NOTE_TOOL_EDIT_TAG_VIEW: String = "view_galaxy_toolbar_tag_0001"

    /**
     * The toolbar tag editor has its own toolbar_tag area, starting again at 0001 for both view
     * and click.
     */
    const val ID_EDIT_NOTE_TOOL_EDIT_TAG_CLICK: String = "click_galaxy_toolbar_tag_0001"

    //切换书写模式

    const val ID_TOUCH_MODE_VIEW: String = "view_galaxy_writing_mode_0001"

    /**
     * The writing-mode switch uses view and click 0001 of its own area. The direction of the
     * switch travels separately under KEY_SWITCH_WRITING_MODE.
     */
    const val ID_TOUCH_MODE_CLICK: String = "click_galaxy_writing_mode_0001"
    //---------------笔记编辑页面
//笔记页面
    const val ID_NOTE_VIEW: String = "view_galaxy_noteEditor_0001"

//添加页面

    const val ID_NOTE_VIEW_ADD_PAGE_POPUP: String = "view_galaxy_page_add_0002"

    const val ID_NOTE_CLICK_ADD_PAGE_ADD: String = "view_galaxy_page_add_0003"

    /**
     * Page long-press codes take noteEditor_page clicks 0001 to 0004 in declaration order: menu,
     * link, label, then add to table of contents.
     */
    const val ID_NOTE_PAGE_LONG_PRESS_MENU: String = "click_galaxy_noteEditor_page_0001"

    const val ID_NOTE_PAGE_POPUP_CREATE_LINK: String = "click_galaxy_noteEditor_page_0002"

    const val ID_NOTE_PAGE_POPUP_CREATE_LABEL: String = "click_galaxy_noteEditor_page_0003"

    const val ID_NOTE_PAGE_POPUP_ADD_TO_TOC: String = "click_galaxy_noteEditor_page_0004"

    /**
     * Layer views 0002 to 0007 belong to popups and settings, and view 0001 is the toolbar button
     * further down.
     */
    const val ID_NOTE_LAYER_VIEW_POPUP: String = "view_galaxy_layer_0002"

    const val ID_NOTE_LAYER_VIEW_SETTING: String = "view_galaxy_layer_0003"

    const val ID_NOTE_LAYER_VIEW_CLEAR_POPUP: String = "view_galaxy_layer_0004"

    const val ID_NOTE_LAYER_VIEW_MERGE_POPUP: String = "view_galaxy_layer_0005"

    const val ID_NOTE_LAYER_VIEW_DELETE_POPUP: String = "view_galaxy_layer_0006"

    const val ID_NOTE_LAYER_VIEW_SELECT_POPUP: String = "view_galaxy_layer_0007"

    const val ID_NOTE_BUTTON_VIEW_CAMERA: String = "view_galaxy_camera_0001"

    const val ID_NOTE_BUTTON_VIEW_SCREENSHOT: String = "view_galaxy_screenshot_0001"

    const val ID_NOTE_BUTTON_VIEW_LAYER: String = "view_galaxy_layer_0001"

    /**
     * Layer click 0001 is the toolbar button. The layer panel clicks below use 0002 to 0016 and
     * 0018 to 0023, with 0017 untaken.
     */
    const val ID_NOTE_BUTTON_CLICK_LAYER: String = "click_galaxy_layer_0001"

    const val ID_NOTE_BUTTON_VIEW_RECORD_AUDIO: String = "view_galaxy_audioRecord_0001"

    /**
     * Cloud sync uses a cloudSync area separate from the batch sync code near the top, so the two
     * are counted apart.
     */
    const val ID_NOTE_BUTTON_VIEW_CLOUD_SYNC: String = "view_galaxy_cloudSync_0001"

    const val ID_NOTE_BUTTON_CLICK_CLOUD_SYNC: String = "click_galaxy_cloudSync_0001"

    /**
     * Add-page view 0001 is the toolbar button, and view 0002 the add-page popup declared above.
     */
    const val ID_NOTE_BUTTON_VIEW_ADD_PAGE: String = "view_galaxy_page_add_0001"

//--------------添加页面操作

    const val ID_NOTE_BUTTON_CLICK_ADD_PAGE: String = "click_galaxy_page_add_0001"

    /**
     * Add-page clicks run 0001 to 0007 across the popup, full-screen and batch variants. The copy
     * variants take 0003, 0005 and 0007, interleaved with the add variants.
     */
    const val ID_CLICK_PAGE_ADD_POPUP: String = "click_galaxy_page_add_0002"

    const val ID_CLICK_PAGE_ADD_FULL_POPUP: String = "click_galaxy_page_add_0004"

    const val ID_CLICK_PAGE_COPY_POPUP: String = "click_galaxy_page_add_0003"

    const val ID_CLICK_PAGE_COPY_FULL_POPUP: String = "click_galaxy_page_add_0005"

    const val ID_CLICK_PAGE_ADD_BATCH_FULL: String = "click_galaxy_page_add_0006"

    const val ID_CLICK_PAGE_COPY_BATCH_FULL: String = "click_galaxy_page_add_0007"

    /**
     * Custom template clicks have their own area, numbered 0001 popup, 0002 full-screen and 0003
     * batch.
     */
    const val ID_CLICK_CUSTOM_TEMPLATE_POPUP: String = "click_galaxy_custom_template_0001"

    const val ID_CLICK_CUSTOM_TEMPLATE_FULL_POPUP: String = "click_galaxy_custom_template_0002"

    const val ID_CLICK_CUSTOM_TEMPLATE_BATCH_FULL: String = "click_galaxy_custom_template_0003"

//----------更多设置
    const val ID_VIEW_SYSTEMSETTING: String = "view_galaxy_systemSetting_0001"

    /**
     * The matching view, ID_VIEW_SYSTEMSETTING, is the last entry in getMoreSettingEvent.
     */
    const val ID_CLICK_SYSTEMSETTING: String = "click_galaxy_systemSetting_0001"
//图层
    const val ID_NOTE_LAYER_CLICK_CLOSE: String = "click_galaxy_layer_0003"

    const val ID_NOTE_LAYER_CLICK_HIDE: String = "click_galaxy_layer_0004"

    const val ID_NOTE_LAYER_CLICK_LOCK: String = "click_galaxy_layer_0005"

    const val ID_NOTE_LAYER_CLICK_SETTING: String = "click_galaxy_layer_0006"

    const val ID_NOTE_LAYER_CLICK_RENAME: String = "click_galaxy_layer_0007"

    const val ID_NOTE_LAYER_CLICK_CLEAR: String = "click_galaxy_layer_0008"

    const val ID_NOTE_LAYER_CLICK_CLEAR_POPUP_CANCEL: String = "click_galaxy_layer_0009"

    const val ID_NOTE_LAYER_CLICK_CLEAR_POPUP_DONE: String = "click_galaxy_layer_0010"

    const val ID_NOTE_LAYER_CLICK_MERGE: String = "click_galaxy_layer_0011"

    const val ID_NOTE_LAYER_CLICK_MERGE_POPUP_CANCEL: String = "click_galaxy_layer_0012"

    const val ID_NOTE_LAYER_CLICK_MERGE_POPUP_DONE: String = "click_galaxy_layer_0013"

    const val ID_NOTE_LAYER_CLICK_DELETE: String = "click_galaxy_layer_0014"

    const val ID_NOTE_LAYER_CLICK_DELETE_POPUP_CANCEL: String = "click_galaxy_layer_0015"

    const val ID_NOTE_LAYER_CLICK_DELETE_POPUP_DONE: String = "click_galaxy_layer_0016"

    /**
     * Adding a layer uses click 0002 although it is declared after 0016; counter order follows
     * neither declaration order nor panel order.
     */
    const val ID_NOTE_LAYER_CLICK_ADD: String = "click_galaxy_layer_0002"

    const val ID_NOTE_LAYER_CLICK_SELECT: String = "click_galaxy_layer_0018"

    const val ID_NOTE_LAYER_SELECT_DELETE: String = "click_galaxy_layer_0019"

    const val ID_NOTE_LAYER_SELECT_MERGE: String = "click_galaxy_layer_0020"

    const val ID_NOTE_LAYER_SELECT_CLEAR: String = "click_galaxy_layer_0021"

    const val ID_NOTE_LAYER_SELECT_RENAME: String = "click_galaxy_layer_0022"

    const val ID_NOTE_LAYER_SELECT_DONE: String = "click_galaxy_layer_0023"

//笔记栏
    const val ID_VIEW_NOTE_TAB: String = "view_galaxy_notekbar_0001"

    const val ID_VIEW_NOTE_TAB_POPUP: String = "view_galaxy_notekbar_0002"

    /**
     * The note tab uses two area spellings in its values, notekbar and notebar, so its codes fall
     * under two different area strings.
     */
    const val ID_CLICK_NOTE_TAB: String = "click_galaxy_notebar_0001"

    const val ID_CLICK_NOTE_TAB_CANCEL: String = "click_galaxy_notebar_0002"

    const val ID_CLICK_NOTE_TAB_CONFIRM: String = "click_galaxy_notekbar_0003"
//书签

    const val ID_VIEW_BOOKMARK: String = "view_galaxy_bookmark_0001"

    /**
     * Bookmark popup views use bookmark counters 0001 to 0003. The full-screen bookmark views
     * below borrow outline view counters 0008 to 0011.
     */
    const val ID_VIEW_BOOKMARK_POPUP: String = "view_galaxy_bookmark_0002"

    const val ID_VIEW_BOOKMARK_DELETE_POPUP: String = "view_galaxy_bookmark_0003"

    /**
     * The full-screen bookmark views are coded in the outline area. The outline view series is
     * therefore shared: 0001 to 0005 and 0007 belong to outline constants, and 0008 to 0011 to
     * bookmark constants.
     */
    const val ID_VIEW_BOOKMARK_FULL: String = "view_galaxy_outline_0008"

    const val ID_VIEW_BOOKMARK_FULL_POPUP: String = "view_galaxy_outline_0009"

    const val ID_VIEW_BOOKMARK_DELETE_FULL_POPUP: String = "view_galaxy_outline_0010"

    const val ID_VIEW_BOOKMARK_BATCH_FULL: String = "view_galaxy_outline_0011"

    /**
     * Bookmark clicks 0001 to 0009 cover the popup and full-screen variants. bookmark_add is a
     * separate area with 0001 for the popup and 0002 for full screen.
     */
    const val ID_CLICK_BOOKMARK: String = "click_galaxy_bookmark_0001"

    const val ID_CLICK_BOOKMARK_ADD: String = "click_galaxy_bookmark_add_0001"

    const val ID_CLICK_BOOKMARK_ADD_FULL: String = "click_galaxy_bookmark_add_0002"

    const val ID_CLICK_BOOKMARK_EDIT_POPUP: String = "click_galaxy_bookmark_0002"

    const val ID_CLICK_BOOKMARK_DELETE_POPUP: String = "click_galaxy_bookmark_0003"

    const val ID_CLICK_BOOKMARK_DELETE_CANCEL_POPUP: String = "click_galaxy_bookmark_0004"

    const val ID_CLICK_BOOKMARK_DELETE_CONFIRM_POPUP: String = "click_galaxy_bookmark_0005"

    const val ID_CLICK_BOOKMARK_FULL: String = "click_galaxy_bookmark_0006"

    const val ID_CLICK_BOOKMARK_EDIT_FULL_POPUP: String = "click_galaxy_bookmark_0007"

    const val ID_CLICK_BOOKMARK_DELETE_FULL_POPUP: String = "click_galaxy_bookmark_0008"

    const val ID_CLICK_BOOKMARK_DELETE_CANCEL_FULL_POPUP: String = "click_galaxy_bookmark_0009"

    const val ID_CLICK_BOOKMARK_DELETE_CONFIRM_FULL_POPUP: String = "click_galaxy_bookmark_00010"

    const val ID_CLICK_BOOKMARK_SELECT_FULL: String = "click_galaxy_bookmark_00011"

    /**
     * The batch bookmark clicks are also coded in the outline area, taking outline clicks 0012 to
     * 0015. The outline constants use 0001 to 0010, and 0011 is untaken.
     */
    const val ID_CLICK_BOOKMARK_BATCH_COMPLETE_FULL: String = "click_galaxy_outline_0012"

    const val ID_CLICK_BOOKMARK_BATCH_ALLSELECT_FULL: String = "click_galaxy_outline_0013"

    const val ID_CLICK_BOOKMARK_DELETE_BATCH_FULL: String = "click_galaxy_outline_0014"

    const val ID_CLICK_BOOKMARK_EDIT_BATCH_FULL: String = "click_galaxy_outline_0015"

//大纲
    const val ID_VIEW_OUTLINE: String = "view_galaxy_outline_0001"

    const val ID_VIEW_OUTLINE_POPUP: String = "view_galaxy_outline_0002"

    /**
     * Outline clicks 0001 to 0010 are spread over the plain, popup, full-screen and batch
     * constants below; 0012 onwards belong to the bookmark batch constants above.
     */
    const val ID_CLICK_OUTLINE: String = "click_galaxy_outline_0001"

    /**
     * The outline_add click counter is long and shared by the popup, full-screen, batch and
     * document-settings variants in this block; check all of them before picking a new number.
     */
    const val ID_CLICK_OUTLINE_ADD_POPUP: String = "click_galaxy_outline_add_0001"

    const val ID_CLICK_OUTLINE_ADD: String = "click_galaxy_outline_add_0002"

    const val ID_CLICK_OUTLINE_ADD_FULL_POPUP: String = "click_galaxy_outline_add_0004"

    const val ID_CLICK_OUTLINE_EDIT_POPUP: String = "click_galaxy_outline_0002"

    const val ID_VIEW_OUTLINE_ADD: String = "view_galaxy_outline_add_0001"

    const val ID_CLICK_OUTLINE_ADD_CHILD_POPUP: String = "click_galaxy_outline_add_0003"

    /**
     * Outline edit clicks run 0001 to 0007. Cancel and confirm alternate between the popup,
     * full-screen and batch variants.
     */
    const val ID_CLICK_OUTLINE_EDIT_CANCEL_POPUP: String = "click_galaxy_outline_edit_0001"

    const val ID_CLICK_OUTLINE_EDIT_CONFIRM_POPUP: String = "click_galaxy_outline_edit_0002"

    const val ID_CLICK_OUTLINE_EDIT_FULL_POPUP: String = "click_galaxy_outline_edit_0003"

    const val ID_CLICK_OUTLINE_EDIT_CONFIRM_FULL_POPUP: String = "click_galaxy_outline_edit_0005"

    const val ID_CLICK_OUTLINE_EDIT_CANCEL_FULL_POPUP: String = "click_galaxy_outline_edit_0004"

    /**
     * Outline add from document settings uses outline_add view 0010 and clicks 0011 to 0013. This
     * view is one of the codes that getMoreSettingEvent returns.
     */
    const val ID_VIEW_OUTLINE_ADD_DOCSSETTING: String = "view_galaxy_outline_add_0010"

    const val ID_CLICK_OUTLINE_ADD_DOCSSETTING: String = "click_galaxy_outline_add_0013"

    const val ID_CLICK_OUTLINE_ADD_DOCSSETTING_CANCEL: String = "click_galaxy_outline_add_0011"

    const val ID_CLICK_OUTLINE_ADD_DOCSSETTING_CONFIRM: String = "click_galaxy_outline_add_0012"

    const val ID_VIEW_OUTLINE_ADD_FULL: String = "view_galaxy_outline_add_0007"

    const val ID_CLICK_OUTLINE_ADD_FULL: String = "click_galaxy_outline_add_0006"

    const val ID_VIEW_OUTLINE_ADD_CHILD_FULL_POPUP: String = "view_galaxy_outline_add_0011"

    const val ID_CLICK_OUTLINE_ADD_CHILD_FULL_POPUP: String = "click_galaxy_outline_add_0007"

    const val ID_CLICK_OUTLINE_EDIT_BATCH_FULL: String = "click_galaxy_outline_0010"

    /**
     * This shares its value with ID_VIEW_OUTLINE_EDIT_FULL_POPUP below, so both constants emit one
     * event code.
     */
    const val ID_VIEW_OUTLINE_EDIT_BATCH_FULL: String = "view_galaxy_outline_edit_0003"

    const val ID_CLICK_OUTLINE_DELETE_CONFIRM_BATCH_FULL: String = "click_galaxy_outline_0009"

    const val ID_CLICK_OUTLINE_DELETE_CANCEL_BATCH_FULL: String = "click_galaxy_outline_0008"

    const val ID_CLICK_OUTLINE_DELETE_BATCH_FULL: String = "click_galaxy_outline_0007"

    const val ID_VIEW_OUTLINE_DELETE_BATCH_FULL: String = "view_galaxy_outline_0007"

    const val ID_VIEW_OUTLINE_BATCH_FULL: String = "view_galaxy_outline_0005"

    const val ID_CLICK_OUTLINE_BATCH_COMPLETE_FULL: String = "click_galaxy_outline_0006"

    const val ID_CLICK_OUTLINE_BATCH_ALLSELECT_FULL: String = "click_galaxy_outline_0005"

    const val ID_CLICK_OUTLINE_SELECT_FULL: String = "click_galaxy_outline_0004"

    const val ID_CLICK_OUTLINE_FULL: String = "click_galaxy_outline_0003"

    const val ID_VIEW_OUTLINE_FULL_POPUP: String = "view_galaxy_outline_0004"

    const val ID_VIEW_OUTLINE_FULL: String = "view_galaxy_outline_0003"

    const val ID_CLICK_OUTLINE_EDIT_CANCEL_BATCH_FULL: String = "click_galaxy_outline_edit_0006"

    const val ID_CLICK_OUTLINE_EDIT_CONFIRM_BATCH_FULL: String = "click_galaxy_outline_edit_0007"

    const val ID_CLICK_OUTLINE_ADD_CHILD_CANCEL_BATCH_FULL: String = "click_galaxy_outline_add_0009"

    const val ID_CLICK_OUTLINE_ADD_CHILD_CONFIRM_BATCH_FULL: String = "click_galaxy_outline_add_0010"

    const val ID_CLICK_OUTLINE_ADD_BATCH_FULL: String = "click_galaxy_outline_add_0005"

    const val ID_VIEW_OUTLINE_ADD_CHILD_POPUP: String = "view_galaxy_outline_add_0004"

    const val ID_CLICK_OUTLINE_ADD_CHILD_BATCH_FULL: String = "click_galaxy_outline_add_0008"

//drag

    const val ID_DRAG_OUTLINE_FULL: String = "drag_galaxy_outline_0001"

    /**
     * Drag codes use their own leading word, so drag outline 0001 and drag outline_sort 0001 do
     * not collide with click or view counters.
     */
    const val ID_DRAG_OUTLINE_SORT: String = "drag_galaxy_outline_sort_0001"


    /**
     * Child-add views in batch mode take outline_add views 0014 and 0024, well apart from the
     * single-item views 0001, 0004, 0007, 0010, 0011 and 0016.
     */
    const val ID_VIEW_OUTLINE_ADD_CHILD_BATCH_FULL: String = "view_galaxy_outline_add_0014"

    const val ID_VIEW_OUTLINE_SELECT_ADD_CHILD_BATCH_FULL: String = "view_galaxy_outline_add_0024"

    const val ID_VIEW_OUTLINE_EDIT_FULL_POPUP: String = "view_galaxy_outline_edit_0003"

    const val ID_VIEW_OUTLINE_ADD_CANCEL_FULL: String = "click_galaxy_outline_add_0020"

    const val ID_VIEW_OUTLINE_ADD_CHILD_CANCEL_FULL_POPUP: String = "click_galaxy_outline_add_0022"

    const val ID_VIEW_OUTLINE_ADD_CHILD_CANCEL_POPUP: String = "click_galaxy_outline_add_0018"

    const val ID_VIEW_OUTLINE_ADD_CHILD_CONFIRM_FULL_POPUP: String = "click_galaxy_outline_add_0023"

    const val ID_VIEW_OUTLINE_ADD_CHILD_CONFIRM_POPUP: String = "click_galaxy_outline_add_0019"

    const val ID_VIEW_OUTLINE_ADD_DOCSSETTING_POPUP: String = "view_galaxy_outline_add_0016"

    const val ID_VIEW_OUTLINE_ADD_CANCEL: String = "click_galaxy_outline_add_0015"

    const val ID_VIEW_OUTLINE_ADD_CONFIRM: String = "click_galaxy_outline_add_0017"

    const val ID_VIEW_OUTLINE_ADD_CONFIRM_FULL: String = "click_galaxy_outline_add_0021"

    /**
     * Outline edit view 0001 is the popup, and view 0003 is shared by the two full-screen edit
     * constants above.
     */
    const val ID_VIEW_OUTLINE_EDIT_POPUP: String = "view_galaxy_outline_edit_0001"

//摘录
    const val ID_VIEW_EXCERPT: String = "view_galaxy_excerpt_0001"

    /**
     * Excerpt views 0001 to 0007 cover the popup, full-screen and batch variants, and 0010 is the
     * batch delete. The toolbar button further down takes 0011.
     */
    const val ID_VIEW_EXCERPT_POPUP: String = "view_galaxy_excerpt_0002"

    const val ID_VIEW_EXCERPT_DELETE_POPUP: String = "view_galaxy_excerpt_0003"

    const val ID_VIEW_EXCERPT_FULL: String = "view_galaxy_excerpt_0004"

    const val ID_VIEW_EXCERPT_FULL_POPUP: String = "view_galaxy_excerpt_0005"

    const val ID_VIEW_EXCERPT_DELETE_FULL_POPUP: String = "view_galaxy_excerpt_0006"

    const val ID_VIEW_EXCERPT_BATCH_FULL: String = "view_galaxy_excerpt_0007"

    const val ID_VIEW_EXCERPT_DELETE_BATCH_FULL: String = "view_galaxy_excerpt_0010"

    const val ID_VIEW_EXCERPT_BATCH_COMPLETE_FULL: String = "click_galaxy_excerpt_0025"

    const val ID_VIEW_EXCERPT_BATCH_ALLSELECT_FULL: String = "click_galaxy_excerpt_0026"

    /**
     * Excerpt clicks 0001 to 0015 live here; the toolbar button further down takes 0016.
     */
    const val ID_CLICK_EXCERPT: String = "click_galaxy_excerpt_0001"

    const val ID_CLICK_EXCERPT_EDIT_POPUP: String = "click_galaxy_excerpt_0002"

    const val ID_CLICK_EXCERPT_DELETE_POPUP: String = "click_galaxy_excerpt_0003"

    const val ID_CLICK_EXCERPT_CANCEL_POPUP: String = "click_galaxy_excerpt_0004"

    const val ID_CLICK_EXCERPT_CONFIRM_POPUP: String = "click_galaxy_excerpt_0005"

    const val ID_CLICK_EXCERPT_EDIT_FULL_POPUP: String = "click_galaxy_excerpt_0007"

    const val ID_CLICK_EXCERPT_FULL: String = "click_galaxy_excerpt_0006"

    const val ID_CLICK_EXCERPT_DELETE_FULL_POPUP: String = "click_galaxy_excerpt_0008"

    const val ID_CLICK_EXCERPT_CANCEL_FULL_POPUP: String = "click_galaxy_excerpt_0009"

    const val ID_CLICK_EXCERPT_CONFIRM_FULL_POPUP: String = "click_galaxy_excerpt_0010"

    const val ID_CLICK_EXCERPT_SELECT_FULL: String = "click_galaxy_excerpt_0011"

    const val ID_CLICK_EXCERPT_EDIT_BATCH_FULL: String = "click_galaxy_excerpt_0012"

    const val ID_CLICK_EXCERPT_DELETE_CONFIRM_BATCH_FULL: String = "click_galaxy_excerpt_0015"

    const val ID_CLICK_EXCERPT_DELETE_BATCH_FULL: String = "click_galaxy_excerpt_0013"

    const val ID_CLICK_EXCERPT_DELETE_CANCEL_BATCH_FULL: String = "click_galaxy_excerpt_0014"
//导出文档
    const val ID_VIEW_EXPORTDOCS: String = "view_galaxy_exportDocs_0001"

    /**
     * Both export-docs views appear in getMoreSettingEvent. Click 0001 is the batch variant, and
     * 0002 and 0003 are the file and plain exports.
     */
    const val ID_VIEW_EXPORTDOCS_FILE: String = "view_galaxy_exportDocs_0002"

    const val ID_CLICK_EXPORTDOCS_BATCH_FULL: String = "click_galaxy_exportDocs_0001"

    const val ID_CLICK_EXPORTDOCS: String = "click_galaxy_exportDocs_0003"

    const val ID_CLICK_EXPORTDOCS_FILE: String = "click_galaxy_exportDocs_0002"

//文档总览
    const val ID_VIEW_DOCSOVERVIEW: String = "view_galaxy_docsOverview_0001"

    /**
     * Document overview views run 0001 to 0007. The noteEditor_docsOverview codes below are a
     * separate area with their own 0001 and 0002.
     */
    const val ID_VIEW_DOCSOVERVIEW_POPUP: String = "view_galaxy_docsOverview_0002"

    const val ID_VIEW_DOCSOVERVIEW_FULL: String = "view_galaxy_docsOverview_0003"

    const val ID_VIEW_DOCSOVERVIEW_FULL_POPUP: String = "view_galaxy_docsOverview_0004"

    const val ID_VIEW_DOCSOVERVIEW_BATCH_FULL: String = "view_galaxy_docsOverview_0006"

    const val ID_VIEW_DOCSOVERVIEW_DELETE_BATCH_FULL: String = "view_galaxy_docsOverview_0007"

    const val ID_VIEW_NOTEEDITOR_DOCSOVERVIEW_POPUP: String = "view_galaxy_noteEditor_docsOverview_0001"

    const val ID_VIEW_NOTEEDITOR_DOCSOVERVIEW_DELETE_FULL_POPUP: String = "view_galaxy_docsOverview_0005"

    const val ID_CLICK_NOTEEDITOR_DOCSOVERVIEW_CANCEL_POPUP: String = "click_galaxy_noteEditor_docsOverview_0001"

    const val ID_CLICK_NOTEEDITOR_DOCSOVERVIEW_CONFIRM_POPUP: String = "click_galaxy_noteEditor_docsOverview_0002"

    /**
     * Document overview clicks use 0001, 0003, 0004 and 0006 to 0014, and 0002 is untaken.
     */
    const val ID_CLICK_DOCSOVERVIEW: String = "click_galaxy_docsOverview_0001"

    const val ID_CLICK_DOCSOVERVIEW_DELETE_POPUP: String = "click_galaxy_docsOverview_0003"

    const val ID_CLICK_DOCSOVERVIEW_FULL: String = "click_galaxy_docsOverview_0004"

    const val ID_CLICK_DOCSOVERVIEW_DELETE_FULL_POPUP: String = "click_galaxy_docsOverview_0006"

    const val ID_CLICK_NOTEEDITOR_DOCSOVERVIEW_DELETE_FULL_CANCEL_POPUP: String = "click_galaxy_docsOverview_0007"

    const val ID_CLICK_NOTEEDITOR_DOCSOVERVIEW_DELETE_FULL_CONFIRM_POPUP: String = "click_galaxy_docsOverview_0008"

    const val ID_CLICK_DOCSOVERVIEW_DELETE_CONFIRM_BATCH_FULL: String = "click_galaxy_docsOverview_0014"

    const val ID_CLICK_DOCSOVERVIEW_DELETE_CANCEL_BATCH_FULL: String = "click_galaxy_docsOverview_0013"

    const val ID_CLICK_DOCSOVERVIEW_DELETE_BATCH_FULL: String = "click_galaxy_docsOverview_0012"

    const val ID_CLICK_DOCSOVERVIEW_BATCH_COMPLETE_FULL: String = "click_galaxy_docsOverview_0011"

    const val ID_CLICK_DOCSOVERVIEW_BATCH_ALLSELECT_FULL: String = "click_galaxy_docsOverview_0010"

    const val ID_CLICK_DOCSOVERVIEW_SELECT_FULL: String = "click_galaxy_docsOverview_0009"
//文档属性
    const val ID_VIEW_DOCSSETTING: String = "view_galaxy_docsSetting_0001"

    /**
     * Document settings split into sub-areas (rename, changeTemplate, jumpPage, leaveBlank,
     * createPageLink, toolbarPosition, changeTheme, pageTurnDirection, scrolling, twoPageView),
     * each counting from 0001.
     */
    const val ID_CLICK_DOCSSETTING: String = "click_galaxy_docsSetting_0001"

    const val ID_CLICK_DOCSSETTING_CLOSE: String = "click_galaxy_docsSetting_0002"

    const val ID_VIEW_DOCSSETTING_DELETE: String = "view_galaxy_docsSetting_0002"

    const val ID_VIEW_DOCSSETTING_DELETE_POPUP: String = "view_galaxy_docsSetting_0003"

    const val ID_CLICK_DOCSSETTING_DELETE: String = "click_galaxy_docsSetting_0003"

    const val ID_CLICK_DOCSSETTING_DELETE_CANCEL: String = "click_galaxy_docsSetting_0004"

    const val ID_CLICK_DOCSSETTING_DELETE_CONFIRM: String = "click_galaxy_docsSetting_0005"

    const val ID_VIEW_DOCSSETTING_RENAME: String = "view_galaxy_docsSetting_rename_0001"

    const val ID_CLICK_DOCSSETTING_RENAME: String = "click_galaxy_docsSetting_rename_0001"

    const val ID_VIEW_DOCSSETTING_CHANGETEMPLATE: String = "view_galaxy_docsSetting_changeTemplate_0001"

    const val ID_VIEW_DOCSSETTING_CHANGETEMPLATE_POPUP: String = "view_galaxy_docsSetting_changeTemplate_0002"

    const val ID_CLICK_DOCSSETTING_CHANGETEMPLATE: String = "click_galaxy_docsSetting_changeTemplate_0001"

    const val ID_CLICK_DOCSSETTING_CHANGETEMPLATE_CANCEL: String = "click_galaxy_docsSetting_changeTemplate_0002"

    const val ID_CLICK_DOCSSETTING_CHANGETEMPLATE_CONFIRM: String = "click_galaxy_docsSetting_changeTemplate_0003"

    const val ID_CLICK_DOCSSETTING_JUMPPAGE: String = "click_galaxy_docsSetting_jumpPage_0001"

    const val ID_VIEW_DOCSSETTING_JUMPPAGE: String = "view_galaxy_docsSetting_jumpPage_0001"

    const val ID_CLICK_DOCSSETTING_JUMPPAGE_SUCCEED: String = "click_galaxy_docsSetting_jumpPage_0002"

    const val ID_VIEW_DOCSSETTING_LEAVEBLANK: String = "view_galaxy_docsSetting_leaveBlank_0001"

    const val ID_CLICK_DOCSSETTING_LEAVEBLANK: String = "click_galaxy_docsSetting_leaveBlank_0001"

    const val ID_VIEW_DOCSSETTING_LEAVEBLANK_POPUP: String = "view_galaxy_docsSetting_leaveBlank_0002"

    const val ID_CLICK_DOCSSETTING_LEAVEBLANK_CANCEL: String = "click_galaxy_docsSetting_leaveBlank_0002"

    const val ID_CLICK_DOCSSETTING_LEAVEBLANK_CONFIRM: String = "click_galaxy_docsSetting_leaveBlank_0003"

    const val ID_CLICK_DOCSSETTING_CREATEPAGELINK: String = "click_galaxy_docsSetting_createPageLink_0001"

    const val ID_VIEW_DOCSSETTING_CREATEPAGELINK: String = "view_galaxy_docsSetting_createPageLink_0001"

    const val ID_VIEW_DOCSSETTING_TOOLBARPOSITION: String = "view_galaxy_docsSetting_toolbarPosition_0001"

    /**
     * The toolbar position codes map sides to counters: top 0001, bottom 0002, left 0003, right
     * 0004.
     */
    const val ID_CLICK_DOCSSETTING_TOOLBARPOSITION_BOTTOM: String = "click_galaxy_docsSetting_toolbarPosition_0002"

    const val ID_CLICK_DOCSSETTING_TOOLBARPOSITION_LEFT: String = "click_galaxy_docsSetting_toolbarPosition_0003"

    const val ID_CLICK_DOCSSETTING_TOOLBARPOSITION_RIGHT: String = "click_galaxy_docsSetting_toolbarPosition_0004"

    const val ID_CLICK_DOCSSETTING_TOOLBARPOSITION_TOP: String = "click_galaxy_docsSetting_toolbarPosition_0001"

    const val ID_CLICK_DOCSSETTING_CHANGETHEME: String = "click_galaxy_docsSetting_changeTheme_0001"

    const val ID_VIEW_DOCSSETTING_CHANGETHEME: String = "view_galaxy_docsSetting_changeTheme_0001"

    const val ID_VIEW_DOCSSETTING_CHANGETHEME_POPUP: String = "view_galaxy_docsSetting_changeTheme_0002"

    const val ID_CLICK_DOCSSETTING_CHANGETHEME_CANCEL: String = "click_galaxy_docsSetting_changeTheme_0002"

    const val ID_CLICK_DOCSSETTING_CHANGETHEME_CONFIRM: String = "click_galaxy_docsSetting_changeTheme_0003"

    const val ID_VIEW_DOCSSETTING_PAGETURNDIRECTION: String = "view_galaxy_docsSetting_pageTurnDirection_0001"

    /**
     * For page turn direction, vertical is 0001 and horizontal 0002, the reverse of declaration
     * order.
     */
    const val ID_CLICK_DOCSSETTING_PAGETURNDIRECTION_HORIZONTAL: String = "click_galaxy_docsSetting_pageTurnDirection_0002"

    const val ID_CLICK_DOCSSETTING_PAGETURNDIRECTION_VERTICAL: String = "click_galaxy_docsSetting_pageTurnDirection_0001"

    const val ID_VIEW_DOCSSETTING_SCROLLING: String = "view_galaxy_docsSetting_scrolling_0001"

    const val ID_CLICK_DOCSSETTING_SCROLLING: String = "click_galaxy_docsSetting_scrolling_0001"

    const val ID_VIEW_DOCSSETTING_TWOPAGEVIEW: String = "view_galaxy_docsSetting_twoPageView_0001"

    const val ID_CLICK_DOCSSETTING_TWOPAGEVIEW: String = "click_galaxy_docsSetting_twoPageView_0001"

    /**
     * The camera click pairs with camera view 0001, declared among the editor toolbar views.
     */
    const val ID_NOTE_BUTTON_CLICK_CAMERA: String = "click_galaxy_camera_0001"

//快速笔记本
    const val ID_VIEW_SIDEBAR: String = "view_galaxy_sidebar_0001"

    /**
     * The sidebar uses a sidebar area with view 0001 and clicks 0001 and 0002. Its full-screen and
     * change-view codes have no middle area segment.
     */
    const val ID_CLICK_SIDEBAR: String = "click_galaxy_sidebar_0001"

    const val ID_CLICK_SIDEBAR_CLOSE: String = "click_galaxy_sidebar_0002"

    const val ID_VIEW_SIDEBAR_FULLSCREENVIEW: String = "view_sidebar_fullScreenView_0001"

    const val ID_CLICK_SIDEBAR_FULLSCREENVIEW_CLOSE: String = "click_sidebar_fullScreenView_0001"

    const val ID_CLICK_SIDEBAR_CHANGEVIEW: String = "click_sidebar_changeView_0001"

    /**
     * Screenshot button click 0001 pairs with view 0001. Within the screenshot flow, done is click
     * 0002 and cancel click 0003.
     */
    const val ID_NOTE_BUTTON_CLICK_SCREENSHOT: String = "click_galaxy_screenshot_0001"

    const val ID_NOTE_SCREENSHOT_VIEW: String = "view_galaxy_screenshot_0002"

    const val ID_NOTE_SCREENSHOT_CLICK_CANCEL: String = "click_galaxy_screenshot_0003"

    const val ID_NOTE_SCREENSHOT_CLICK_DONE: String = "click_galaxy_screenshot_0002"

//笔记本赞助
    const val ID_VIEW_PAID_GUIDE_POPUPS: String = "view_paid_guide_popups"

    /**
     * The paid-guide codes carry no counter, so each string is unique only by its last word (open,
     * close).
     */
    const val ID_CLICK_PAID_GUIDE_POPUPS_OPEN: String = "click_paid_guide_popups_open"

    const val ID_CLICK_PAID_GUIDE_POPUPS_CLOSE: String = "click_paid_guide_popups_close"

    const val INTERFACE_FROM_PAID_GUIDE_POPUPS: String = "paid_guide_popups"

//录音

    const val ID_NOTE_BUTTON_CLICK_RECORD_AUDIO: String = "click_galaxy_audioRecord_0001"

    /**
     * Audio record views are 0001 and 0003 to 0007, and clicks run 0001 to 0015. List, player and
     * rename actions interleave within one counter.
     */
    const val ID_NOTE_AUDIO_VIEW_LIST: String = "view_galaxy_audioRecord_0003"

    const val ID_NOTE_AUDIO_CLICK_LIST: String = "click_galaxy_audioRecord_0003"

    const val ID_NOTE_AUDIO_RECORD_DONE: String = "click_galaxy_audioRecord_0002"

    const val ID_NOTE_AUDIO_PLAY: String = "click_galaxy_audioRecord_0004"

    const val ID_NOTE_AUDIO_VIEW_PLAYER: String = "view_galaxy_audioRecord_0004"

    const val ID_NOTE_AUDIO_PLAYER_MORE: String = "click_galaxy_audioRecord_0006"

    const val ID_NOTE_AUDIO_CLOSE_PLAYER: String = "click_galaxy_audioRecord_0005"

    const val ID_NOTE_AUDIO_CLICK_INSERT: String = "click_galaxy_audioRecord_0007"

    const val ID_NOTE_AUDIO_VIEW_LIST_POPUP: String = "view_galaxy_audioRecord_0005"

    const val ID_NOTE_AUDIO_VIEW_OP_POPUP: String = "view_galaxy_audioRecord_0006"

    const val ID_NOTE_AUDIO_VIEW_RENAME_DIALOG: String = "view_galaxy_audioRecord_0007"

    const val ID_NOTE_AUDIO_CLICK_SELECT: String = "click_galaxy_audioRecord_0008"

    const val ID_NOTE_AUDIO_CLICK_SELECT_ALL: String = "click_galaxy_audioRecord_0009"

    const val ID_NOTE_AUDIO_CLICK_SELECT_DELETE: String = "click_galaxy_audioRecord_0010"

    const val ID_NOTE_AUDIO_CLICK_SELECT_DONE: String = "click_galaxy_audioRecord_0011"

    const val ID_NOTE_AUDIO_CLICK_OP_DELETE: String = "click_galaxy_audioRecord_0012"

    const val ID_NOTE_AUDIO_CLICK_OP_RENAME: String = "click_galaxy_audioRecord_0013"

    const val ID_NOTE_AUDIO_CLICK_RENAME_DIALOG_CANCEL: String = "click_galaxy_audioRecord_0014"

    const val ID_NOTE_AUDIO_CLICK_RENAME_DIALOG_DONE: String = "click_galaxy_audioRecord_0015"

//编辑总览
//视图变化
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CUSTOM_SETTING_SHOW: String = "view_galaxy_toolbar_setting_0001"

//长按点击
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CUSTOM_SETTING_CLICK: String = "click_galaxy_toolbar_setting_0001"

    /**
     * Toolbar setting codes use view 0001 and 0002 and clicks 0001 to 0003; the drag code and the
     * expose value below share counter 0001 under other leading words.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CUSTOM_SETTING_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_toolbar_setting_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CUSTOM_SETTING_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_toolbar_setting_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CUSTOM_SETTING_BTN_DOUBLE_CLICK_APPLY_MENU: String = "click_galaxy_toolbar_setting_0003"

//拖拉等变化
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_DRAGING: String = "drag_galaxy_toolbar_setting_0001"

    /**
     * This is the only value in the object led by expose, although the constant carries a KEY_
     * name.
     */
    const val KEY_NOTE_EDIT_PAGE_SHAPE_TOOL_DRAG: String = "expose_galaxy_toolbar_setting_0001"

//钢笔
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PEN_BTN_SHOW: String = "view_galaxy_pen_0001"

    /**
     * Each drawing tool has its own area for the toolbar button (view and click 0001), a _param
     * area for its menu, and a penCase_add... area for adding it to the pen case.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PEN_BTN_CLICK: String = "click_galaxy_pen_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ADD_PEN_CASE_BTN_CLICK: String = "click_galaxy_penCase_addPen_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PEN_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_pen_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PEN_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_pen_param_0001"

    /**
     * This shares its value with ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CLICK_PEN_COLOR_LAYOUT, so both emit
     * pen_param click 0002.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_pen_param_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CLICK_PEN_COLOR_LAYOUT: String = "click_galaxy_pen_param_0002"

//圆珠笔
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_BALLPOINT_PEN_BTN_SHOW: String = "view_galaxy_ballpen_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_BALLPOINT_PEN_BTN_CLICK: String = "click_galaxy_ballpen_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ADD_BALL_PEN_CASE_BTN_CLICK: String = "click_galaxy_penCase_addBallpen_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_BALL_POINT_PEN_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_ballpen_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_BALL_POINT_PEN_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_ballpen_param_0001"

    /**
     * This shares its value with ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CLICK_BALL_PEN_COLOR_LAYOUT, so both
     * emit the same ballpen_param click 0002.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_BALL_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_ballpen_param_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_CLICK_BALL_PEN_COLOR_LAYOUT: String = "click_galaxy_ballpen_param_0002"

//铅笔
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PENCIL_BTN_SHOW: String = "view_galaxy_pencil_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PENCIL_BTN_CLICK: String = "click_galaxy_pencil_0001"

    /**
     * The add-to-pen-case codes differ only in the tool word after penCase_add (Pen, Ballpen,
     * Pencil, Highlighter), and each ends in 0001.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ADD_PENCIL_CASE_BTN_CLICK: String = "click_galaxy_penCase_addPencil_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PENCIL_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_pencil_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_PENCIL_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_pencil_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_PENCIL_SHORTCUT_MENU_CLICK: String = "click_galaxy_pencil_param_0002"

//涂鸦笔开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_GRAPH_PEN_BTN_SHOW: String = "view_galaxy_shape_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_GRAPH_PEN_BTN_CLICK: String = "click_galaxy_shape_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_GRAPH_PEN_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_shape_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_GRAPH_PEN_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_shape_param_0001"

    /**
     * These two constants carry the same string, shape_param click 0002.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_SHAPE_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_shape_param_0002"
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_GRAPH_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_shape_param_0002"

//橡皮开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ERASER_BTN_SHOW: String = "view_galaxy_eraser_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ERASER_BTN_CLICK: String = "click_galaxy_eraser_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ERASER_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_eraser_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ERASER_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_eraser_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ERASER_CLEAR_PAGE_CLICK: String = "click_galaxy_eraser_param_0002"

    /**
     * The eraser menu takes eraser_param clicks 0001 to 0003, with clear page at 0002 and the
     * shortcut at 0003.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_ERASER_SHORTCUT_MENU_CLICK: String = "click_galaxy_eraser_param_0003"

    /**
     * JSON keys are camelCase, unlike the snake-case KEY_ values. The six eraser keys are separate
     * fields within one payload.
     */
    const val JSON_KEY_ERASER_STROKES: String = "eraseStrokes"

    const val JSON_KEY_ERASER_PIXEL: String = "erasePixels"

    const val JSON_KEY_ERASER_PRESSURE_ERASER: String = "pressureEraser"

    const val JSON_KEY_ERASER_SELECTION: String = "eraseSelection"

    const val JSON_KEY_ERASER_HIGH_LIGHTER_ONLY: String = "eraseHighlighterOnly"

    const val JSON_KEY_ERASER_TAPE_ONLY: String = "eraseTapeOnly"

//高亮笔开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_MARK_PEN_BTN_SHOW: String = "view_galaxy_highlighter_0001"

    /**
     * Highlighter codes use the highlighter and highlighter_param areas. The add-to-pen-case code
     * is penCase_addHighlighter 0001.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_MARK_PEN_BTN_CLICK: String = "click_galaxy_highlighter_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_ADD_HIGHLIGHTER_CASE_BTN_CLICK: String = "click_galaxy_penCase_addHighlighter_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_MARK_PEN_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_highlighter_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_MARK_PEN_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_highlighter_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_MARK_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_highlighter_param_0002"

//激光笔开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASER_PEN_BTN_SHOW: String = "view_galaxy_laserpointer_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASER_PEN_BTN_CLICK: String = "click_galaxy_laserpointer_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASER_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_laserpointer_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASER_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_laserpointer_param_0001"

    /**
     * These two constants carry the same string, laserpointer_param click 0002.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_LASER_SHORTCUT_MENU_CLICK: String = "click_galaxy_laserpointer_param_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASER_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_laserpointer_param_0002"

    /**
     * The two laser pointer JSON keys are separate fields, linear and point, rather than one field
     * with two values.
     */
    const val JSON_KEY_IS_LINEAR_LASER_POINTER: String = "linearLaserpointer"

    const val JSON_KEY_IS_POINT_LASER_POINTER: String = "pointLaserpointer"

//文本框开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_EDIT_TEXT_BTN_CLICK: String = "click_galaxy_textbox_0001"

    /**
     * The text box has only a view and a click 0001 and no menu codes.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_EDIT_TEXT_BTN_SHOW: String = "view_galaxy_textbox_0001"

//划词开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_EXCERPT_BTN_CLICK: String = "click_galaxy_excerpt_0016"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_EXCERPT_BTN_SHOW: String = "view_galaxy_excerpt_0011"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_EXCERPT_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_excerpt_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_EXCERPT_SHORTCUT_MENU_CLICK: String = "click_galaxy_excerpt_param_0001"

    /**
     * The three excerpt JSON keys are separate fields, one per excerpt kind.
     */
    const val JSON_KEY_EXCERPT_TEXT_EXCERPT: String = "textExcerpt"

    const val JSON_KEY_EXCERPT_ICON_EXCERPT: String = "iconExcerpt"

    const val JSON_KEY_EXCERPT_FRAME_EXCERPT: String = "frameExcerpt"

//套索开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASSO_BTN_CLICK: String = "click_galaxy_lasso_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASSO_BTN_SHOW: String = "view_galaxy_lasso_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASSO_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_lasso_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_LASSO_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_lasso_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_LASSO_SHORTCUT_MENU_CLICK: String = "click_galaxy_lasso_param_0002"

    /**
     * figurename is all lowercase, unlike the camelCase of figureFilling and the other JSON keys.
     */
    const val JSON_KEY_IS_FIGURE_FILL: String = "figureFilling"

    const val JSON_KEY_FIGURE_NAME: String = "figurename"

//贴图开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_STICKER_BTN_CLICK: String = "click_galaxy_sticker_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_STICKER_BTN_SHOW: String = "view_galaxy_sticker_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_STICKER_BTN_DOUBLE_CLICK_SHOW_MENU: String = "click_galaxy_sticker_0002"

//图片开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_BTN_CLICK: String = "click_galaxy_picture_0001"

    /**
     * Image clicks 0002 and 0003 distinguish gallery from camera insertion, and view 0002 is the
     * menu.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_BTN_SHOW: String = "view_galaxy_picture_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_picture_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_MENU_INSERT_FROM_GALLERY_CLICK: String = "click_galaxy_picture_0002"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_IMAGE_MENU_INSERT_FROM_CAMERA_CLICK: String = "click_galaxy_picture_0003"

//笔快捷键
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_TAPE_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_tap_param_0002"

//胶带开关
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_TAPE_PEN_BTN_CLICK: String = "click_galaxy_tap_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_TAPE_PEN_BTN_SHOW: String = "view_galaxy_tap_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_TAPE_BTN_DOUBLE_CLICK_SHOW_MENU: String = "view_galaxy_tap_param_0001"

    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_TAPE_BTN_DOUBLE_CLICK_CLOSE_MENU: String = "click_galaxy_tap_param_0001"

    /**
     * This shares its value with ID_NOTE_EDIT_PAGE_SHAPE_TOOL_RIGHT_TAPE_PEN_SHORTCUT_MENU_CLICK
     * declared above, tap_param click 0002.
     */
    const val ID_NOTE_EDIT_PAGE_SHAPE_TOOL_TAPE_PEN_SHORTCUT_MENU_CLICK: String = "click_galaxy_tap_param_0002"

    /**
     * The tape JSON keys end in Tap and the lasso keys start with lasso; all are separate
     * camelCase fields.
     */
    const val JSON_KEY_IS_LINEAR_TAP: String = "linearTap"

    const val JSON_KEY_IS_RECT_TAP: String = "rectangularTap"

    const val JSON_KEY_IS_SHOW_ALL_TAP: String = "showallTap"

    /**
     * Each lasso target kind (link, tag, text box, picture, tape, handwriting, highlighter, shape)
     * has its own JSON key, as do the rectangular and free lasso modes.
     */
    const val JSON_KEY_LASSO_IS_RECT_LASSO: String = "rectangularLasso"

    const val JSON_KEY_LASSO_IS_FREE_LASSO: String = "freeLasso"

    const val JSON_KEY_LASSO_LINK: String = "lassoLink"

    const val JSON_KEY_LASSO_TAG: String = "lassoTag"

    const val JSON_KEY_LASSO_TEXT_BOX: String = "lassoTextbox"

    const val JSON_KEY_LASSO_PIC: String = "lassoPicture"

    const val JSON_KEY_LASSO_TAP: String = "lassoTap"

    const val JSON_KEY_LASSO_HANDWRITING: String = "lassoHandwriting"

    const val JSON_KEY_LASSO_HIGHLIGHTER: String = "lassoHighlighter"

    const val JSON_KEY_LASSO_SHAPE: String = "lassoShape"

    /**
     * This trigger is a plain String, unlike the Int TRIGGER_FROM_ numbers.
     */
    const val TRIGGER_GALAXY_TOOLBAR_AUDIORECORD: String = "galaxy_toolbar_audioRecord"

    /**
     * This state code pairs with the pay-result key on the next constant; together they carry one
     * payment outcome.
     */
    const val ID_STATE_STARNOTE_PAYMENT_POPUPS_PAY_RESULT: String = "state_starnote_payment_popups_pay_result"

    const val KEY_STARNOTE_PAY_RESULT: String = "starnote_pay_result"

//huawei
    const val ID_STATE_HUAWEI_PAY: String = "state_huawei_pay"

    /**
     * This is a result key for a second payment path, which uses its own state code on the
     * constant above. KEY_TRIGGER_PAYMENT_METHODS follows as a separate field.
     */
    const val KEY_HUAWEI_PAY_RESULT: String = "huawei_pay_result"

    const val KEY_TRIGGER_PAYMENT_METHODS: String = "trigger_payment_methods"

    /**
     * The payment popup codes have no counter; view, close and app-pay differ only in their final
     * words.
     */
    const val ID_VIEW_STARNOTE_PAYMENT_POPUPS: String = "view_starnote_payment_popups"

    const val ID_CLICK_STARNOTE_PAYMENT_POPUPS_CLOSE: String = "click_starnote_payment_popups_close"

    const val ID_CLICK_STARNOTE_PAYMENT_POPUPS_APP_PAY: String = "click_starnote_payment_popups_app_pay"

    /**
     * The member center codes distinguish top and bottom open buttons and the classic view by
     * their last words alone.
     */
    const val ID_CLICK_MEMBER_CENTER_BOTTOM_OPEN: String = "click_member_center_bottom_open"

    const val ID_VIEW_MEMBER_CENTER_CLASSIC: String = "view_member_center_classic"

    const val ID_CLICK_MEMBER_CENTER_RETURN_CLASSIC: String = "click_member_center_return_classic"

    const val ID_CLICK_MEMBER_CENTER_TOP_OPEN: String = "click_member_center_top_open"

    /**
     * This is a String trigger value, not one of the Int TRIGGER_FROM_ numbers.
     */
    const val TRIGGER_HOMEPAGE_ADD_NOTE_POPUPS: String = "homepage_add_note_popups"

    private val patternStr: String =
        ResManager.getStringSafely(R.string.float_format_two_float_digits)
    /**
     * Resolved from a string resource once, when the object initializes, and kept for the rest of
     * the process. thicknessValueFormat goes on using the text from that moment even if the
     * configuration changes later.
     */
    private val patternStrWithMMUnit: String =
        ResManager.getStringSafely(R.string.float_format_two_float_point_with_mm)

    /**
     * Returns fifteen view codes in a fixed order: rename, tag management, template change, leave
     * blank, jump page, outline add, page link, delete, both export views, toolbar position,
     * page-turn direction, two-page view, theme and system settings. No code appears twice, so a
     * membership check matches at most one entry.
     */
    fun getMoreSettingEvent(): List<String> {
        // A new ArrayList is built on each call, so every caller gets its own list and nothing is
        // shared between calls. The List return type hides the add methods from Kotlin callers.
        val list = ArrayList<String>()
        list.add(ID_VIEW_DOCSSETTING_RENAME)
        list.add(ID_VIEW_TAG_MANAGE)
        list.add(ID_VIEW_DOCSSETTING_CHANGETEMPLATE)
        list.add(ID_VIEW_DOCSSETTING_LEAVEBLANK)
        list.add(ID_VIEW_DOCSSETTING_JUMPPAGE)
        list.add(ID_VIEW_OUTLINE_ADD_DOCSSETTING)
        list.add(ID_VIEW_DOCSSETTING_CREATEPAGELINK)
        list.add(ID_VIEW_DOCSSETTING_DELETE)
        list.add(ID_VIEW_EXPORTDOCS)
        list.add(ID_VIEW_EXPORTDOCS_FILE)
        list.add(ID_VIEW_DOCSSETTING_TOOLBARPOSITION)
        list.add(ID_VIEW_DOCSSETTING_PAGETURNDIRECTION)
        list.add(ID_VIEW_DOCSSETTING_TWOPAGEVIEW)
        list.add(ID_VIEW_DOCSSETTING_CHANGETHEME)
        list.add(ID_VIEW_SYSTEMSETTING)
        return list
    }

    /**
     * Maps each TagCreateFrom case one to one onto the trigger numbers 1011 to 1024, so all
     * fourteen results are distinct, and 1010 is never returned. Example:
     * EDIT_NOTE_TOOL_EDIT_TAG_MANAGE_CREATE gives
     * TRIGGER_FROM_EDIT_NOTE_TOOL_EDIT_TAG_MANAGE_CREATE, which is 1024.
     */
    fun getTriggerFromByTagCreateFrom(tagCreateFrom: TagCreateFrom): Int {
        // This when is an expression with no else branch, so Kotlin requires it to cover every
        // case of TagCreateFrom. Adding a case there stops this code compiling until a branch is
        // added here. The parameter is non-null, so null cannot reach the when.
        return when (tagCreateFrom) {
            TagCreateFrom.HOME_FUNC_ROOT_TAG_CREATE -> TRIGGER_FROM_HOME_FUNC_ROOT_TAG_CREATE
            TagCreateFrom.HOME_FUNC_SUB_TAG_CREATE -> TRIGGER_FROM_HOME_FUNC_SUB_TAG_CREATE
            TagCreateFrom.HOME_FUNC_TAG_MOVE_CREATE -> TRIGGER_FROM_HOME_FUNC_TAG_MOVE_CREATE
            TagCreateFrom.HOME_LIST_ITEM_TAG_EDIT_CREATE -> TRIGGER_FROM_HOME_LIST_ITEM_TAG_EDIT_CREATE
            TagCreateFrom.NEW_NOTE_CREATE -> TRIGGER_FROM_NEW_NOTE_CREATE
            TagCreateFrom.EDIT_NOTE_POPUP_MENU_CREATE -> TRIGGER_FROM_EDIT_NOTE_POPUP_MENU_CREATE
            TagCreateFrom.EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_CREATE -> TRIGGER_FROM_EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_CREATE
            TagCreateFrom.HOME_FUNC_TAG_MOVE_MANGE_CREATE -> TRIGGER_FROM_HOME_FUNC_TAG_MOVE_MANGE_CREATE
            TagCreateFrom.HOME_LIST_ITEM_TAG_EDIT_MANGE_CREATE -> TRIGGER_FROM_HOME_LIST_ITEM_TAG_EDIT_MANGE_CREATE
            TagCreateFrom.NEW_NOTE_MANAGE_CREATE -> TRIGGER_FROM_NEW_NOTE_MANAGE_CREATE
            TagCreateFrom.EDIT_NOTE_POPUP_MENU_MANAGE_CREATE -> TRIGGER_FROM_EDIT_NOTE_POPUP_MENU_MANAGE_CREATE
            TagCreateFrom.EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_MANAGE_CREATE -> TRIGGER_FROM_EDIT_NOTE_SETTINGS_MENU_TAG_EDIT_MANAGE_CREATE
            TagCreateFrom.EDIT_NOTE_TOOL_EDIT_TAG_CREATE -> TRIGGER_FROM_EDIT_NOTE_TOOL_EDIT_TAG_CREATE
            TagCreateFrom.EDIT_NOTE_TOOL_EDIT_TAG_MANAGE_CREATE -> TRIGGER_FROM_EDIT_NOTE_TOOL_EDIT_TAG_MANAGE_CREATE
        }
    }

    /**
     * Builds a new LongOption on each call, over the store from MMKVUtils.get(), using whatever
     * AccountDataBundle.getUserMMKVKey returns for the private daily-active key. Because the key
     * is computed per call, the entry read can change between calls if that result depends on the
     * current account.
     */
    fun getUserDailyActiveLastTimeOp(): LongOption {
        // 0L is the third constructor argument, handed over together with the store and the
        // derived key.
        return LongOption(
            MMKVUtils.get(),
            AccountDataBundle.getUserMMKVKey(USER_DAILY_ACTIVE_LAST_TIME_KEY),
            0L
        )
    }

    /**
     * Splits the packed ARGB Int with android.graphics.Color into red, green and blue values from
     * 0 to 255, and turns alpha into a fraction of 255. Example: Color.BLACK (0xFF000000) yields
     * rgba(0, 0, 0, 1.0), and a fully transparent colour yields alpha 0.0.
     */
    fun rgbaValueFormat(color: Int): String {
        // Alpha is made a Float before the division so the fraction survives; Int division would
        // turn every alpha below 255 into 0. The Float prints with its default toString, so the
        // digit count varies, for example alpha 128 gives 0.5019608.
        return ("rgba(" + Color.red(color) + ", "
                + Color.green(color) + ", "
                + Color.blue(color) + ", "
                + (Color.alpha(color).toFloat() / 255f) + ")")
    }

    /**
     * Formats the thickness with the pattern resolved at object initialization. String.format here
     * uses the default locale, so the decimal separator can be a comma on some devices. If the
     * pattern held a placeholder that does not accept a Float, the call would throw
     * IllegalFormatConversionException.
     */
    fun thicknessValueFormat(thickness: Float): String {
        return String.format(
            patternStrWithMMUnit,
            thickness
        )
    }

    /**
     * The ink-beautify trigger labels are plain Strings. The three that follow name the point the
     * flow started from and share the noteEditor_items_neatenHandwriting prefix.
     */
    const val TRIGGER_INK_BEAUTIFY: String = "editor_ink_beautify"
    const val TRIGGER_INK_BEAUTIFY_FROM_TRIAL_TIPS: String =
        "noteEditor_items_neatenHandwriting_try_tryTipsPopup_open"          //用户首次触发ai美化，打开提示弹窗
    const val TRIGGER_INK_BEAUTIFY_FROM_CONVERT_POPUP: String =
        "noteEditor_items_neatenHandwriting_actionsPopup_tryTime_open"      //用户点击 ‘去除笔迹’ 选项
    const val TRIGGER_INK_BEAUTIFY_FROM_TRIAL_EXPIRED: String =
        "noteEditor_items_neatenHandwriting_pro_open"                       //用户点击ai按钮 提示试用次数用尽
    const val TRIGGER_HOMEPAGE_NOTELIMIT_OVERLAY: String =
        "homepage_notelimit_overlay"                          //主页浮层

    /**
     * This value and TRIGGER_SYSTEMSETTING_PROSTYLE end in an underscore, as do the two datacenter
     * values below. Any text a caller appends therefore joins right after it; appending x to
     * TRIGGER_DATACENTER_LIST gives datacenter_list_x.
     */
    const val TRIGGER_NOTEEDITOR_OTHERSETTING_PROSTYLE: String =
        "noteEditor_OtherSetting_prostyle_"                 //进入导向
    const val TRIGGER_SYSTEMSETTING_PROSTYLE: String =
        "systemSetting_prostyle_"                                  //进入导向

    const val TRIGGER_DATACENTER_LIST: String = "datacenter_list_"

    const val TRIGGER_DATACENTER_DETAILS: String = "datacenter_details_"
}
