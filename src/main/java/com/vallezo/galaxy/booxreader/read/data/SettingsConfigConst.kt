/*
 * Holds one resource-backed string and a set of compile-time constants, mostly string keys grouped
 * by area: last opened documents, the main screen, more config and reader settings. Each const val
 * is inlined into its callers when they are compiled, so changing a value alters the exact text
 * every caller uses, not just the name. SETTINGS_MORE_ICP_WEBSITE is not const. It is fetched
 * through ResManager once, when the object is first initialized, and is then kept for the life of
 * the process.
 */
package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

object SettingsConfigConst {
    val SETTINGS_MORE_ICP_WEBSITE = ResManager.getStringSafely(R.string.reader_icp_website)
    /**
     * Each value here must stay distinct from every other value in this object, because two
     * constants with the same string would name the same entry.
     */
    const val LAST_DOCUMENT = "last_document"
    const val LAST_ONE_TIME_DOCUMENT = "last_one_time_document"
    const val LAST_TTS_DOCUMENT = "last_tts_document"
    const val SETTINGS_PLAY_WITHOUT_FOCUS = "settings_play_without_focus"

    // main
    const val READER_MAIN_CHECK_PERMISSION = "reader_main_check_permission"
    /**
     * This is the only Int among these constants; every other const holds a String.
     */
    const val POLICY_GUIDE_VERSION = 1
    const val SPLASH_POLICY_GUIDE = "splash_policy_guide"

    // more config
    const val SETTINGS_MORE_LANGUAGE = "settings_more_language"
    /**
     * This value is kept apart from SETTINGS_LAST_DOCUMENT_THEME_TYPE below, so the two constants
     * never share one entry.
     */
    const val SETTINGS_LAST_FIXED_LAYOUT_DOCUMENT_THEME_TYPE =
        "settings_last_fixed_layout_document_theme_type"
    const val SETTINGS_LAST_DOCUMENT_THEME_TYPE = "settings_last_document_theme_type"
    const val SETTINGS_SAVE_ANNOTATION_COLOR = "settings_save_annotation_color"
    const val SETTINGS_SAVE_ANNOTATION_TYPE = "settings_save_annotation_type"

    // setting
    const val SETTING_SHOW_TIME_AND_POWER = "setting_show_time_and_power"
    const val SETTING_DUAL_COLUMN_MODE = "setting_dual_column_mode"
    const val SETTING_HIDE_SYSTEM_BAR = "setting_show_system_bar"
    const val SETTING_VOLUME_TURN_PAGE = "setting_volume_turn_page"
    const val SETTING_EYE_PROTECTION_MODE = "setting_eye_protection_mode"
    const val SETTING_BRIGHTNESS_AUTO_MODE = "settings_brightness_auto_mode"
    const val SETTING_BRIGHTNESS_VALUE = "settings_brightness_value"
    const val SETTING_BRIGHTNESS_VALUE_NIGHT = "settings_brightness_value_night"
    const val SETTING_NIGHT_MODE = "settings_night_mode"
    const val SETTING_AUTO_LOCK = "settings_auto_lock"
    const val SETTING_LEFT_HAND_MODE = "setting_left_hand_mode"
    const val SETTING_SCAN_FONT_FILES = "setting_scan_font_files"
    const val SETTING_SCAN_BOOK_FILES = "setting_scan_book_files"
    const val SETTING_TEXT_PROCESSOR = "setting_text_processor"
    const val SETTING_FIXED_SCREEN_MODE = "settings_fixed_screen_mode"
    const val SETTING_FIXED_PAGE_FLIP_MODE = "settings_fixed_page_flip_mode"
    const val SETTING_FIXED_PAGE_SCALE_TYPE = "settings_fixed_page_scale_type"
    const val SETTING_REFLOW_SCREEN_MODE = "settings_reflow_screen_mode"
    const val SETTING_REFLOW_PAGE_FLIP_MODE = "settings_reflow_page_flip_mode"
    const val SETTING_SHOW_CHAPTER_NAME = "setting_show_chapter_name"
    const val SETTING_REVIEW_PROMPT = "setting_review_prompt"
}
