/*
 * Persists reader preferences and recent-document markers in MMKV key-value storage through one
 * stateless object, with a string, boolean or int key for each setting. Getters supply a default
 * when a key is absent. Enum settings are saved by constant name and parsed back, so a name that
 * matches no constant falls back to the default instead of failing. Page-flip, screen-mode and
 * theme settings keep separate keys for fixed and reflow layouts, and dispatcher methods choose
 * between them by DocLayoutType. Directory lists, the text processor and the review model are
 * stored as JSON strings.
 */
package com.vallezo.galaxy.booxreader.read.manager

import android.os.Environment
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleUtils
import com.vallezo.galaxy.booxreader.common.data.DeviceControlConfig
import com.vallezo.galaxy.booxreader.common.data.ReviewModel
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuModel
import com.vallezo.galaxy.booxreader.read.data.ReaderTextProcessorInfo
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import java.io.File
import org.apache.commons.lang3.EnumUtils

/**
 * Holds no fields of its own; every value lives in MMKV, so all callers read and write the same
 * stored settings.
 */
object ReaderConfigManager {
    /**
     * Saves absolute paths as a JSON array; if serialization returns null, an empty string is
     * written, which getScanBookDirList treats as unset.
     */
    fun setScanBookDirList(dirList: Collection<File>) {
        MMKVUtils.putString(
            "setting_scan_book_files",
            JSONUtils.toJson(dirList.map { it.absolutePath }) ?: ""
        )
    }

    /**
     * Falls back to the default directories in three cases: no stored string, a string JSONUtils
     * cannot turn into a list, or a list with no entries, so an empty selection cannot be kept.
     * Otherwise each stored path becomes a File, with no check that it still exists.
     */
    fun getScanBookDirList(): List<File> {
        val json = MMKVUtils.getString("setting_scan_book_files", "")
        if (json.isNullOrEmpty()) {
            return getDefaultScanBookDirList()
        }
        val scanDirList = JSONUtils.parseListString(json) ?: return getDefaultScanBookDirList()
        if (scanDirList.isEmpty()) {
            return getDefaultScanBookDirList()
        }
        return scanDirList.map { File(it) }
    }

    fun setLastDocument(documentId: String) {
        MMKVUtils.putString("last_document", documentId)
    }

    /**
     * Returns an empty string when nothing is stored, so callers test for emptiness rather than
     * null.
     */
    fun getLastDocument(): String {
        return MMKVUtils.getString("last_document", "") ?: ""
    }

    /**
     * Tracked under its own key, independent of the last-document and last-TTS-document keys.
     */
    fun setLastOneTimeDocument(documentId: String) {
        MMKVUtils.putString("last_one_time_document", documentId)
    }

    fun getLastOneTimeDocument(): String {
        return MMKVUtils.getString("last_one_time_document", "") ?: ""
    }

    fun setLastTtsDocument(documentId: String) {
        MMKVUtils.putString("last_tts_document", documentId)
    }

    fun getLastTtsDocument(): String {
        return MMKVUtils.getString("last_tts_document", "") ?: ""
    }

    /**
     * Collects the public Downloads, Documents and Books directories in that order, skipping any
     * null result; whether they exist is not checked.
     */
    private fun getDefaultScanBookDirList(): List<File> {
        val dirList = ArrayList<File>()

        @Suppress("DEPRECATION")
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            ?.let {
                dirList.add(it)
            }
        @Suppress("DEPRECATION")
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            ?.let {
                dirList.add(it)
            }
        @Suppress("DEPRECATION")
        Environment.getExternalStoragePublicDirectory("Books")
            ?.let {
                dirList.add(it)
            }
        return dirList
    }

    /**
     * Uses the same encoding as setScanBookDirList, under a separate key that getScanFontDirList
     * reads.
     */
    fun setScanFontDirList(dirList: Collection<File>) {
        MMKVUtils.putString(
            "setting_scan_font_files",
            JSONUtils.toJson(dirList.map { it.absolutePath }) ?: ""
        )
    }

    /**
     * The font defaults are a fonts directory at the external storage root, then Downloads.
     */
    private fun getDefaultScanFontDirList(): List<File> {
        val dirList = ArrayList<File>()

        @Suppress("DEPRECATION")
        Environment.getExternalStoragePublicDirectory("fonts")?.let {
            dirList.add(it)
        }

        @Suppress("DEPRECATION")
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.let {
            dirList.add(it)
        }

        return dirList
    }

    /**
     * Applies the same fallback rules as getScanBookDirList, using the font defaults.
     */
    fun getScanFontDirList(): List<File> {
        val json = MMKVUtils.getString("setting_scan_font_files", "")
        if (json.isNullOrEmpty()) {
            return getDefaultScanFontDirList()
        }
        val scanDirList = JSONUtils.parseListString(json) ?: return getDefaultScanFontDirList()
        if (scanDirList.isEmpty()) {
            return getDefaultScanFontDirList()
        }
        return scanDirList.map { File(it) }
    }

    /**
     * An unknown stored name makes valueOf throw; runCatching turns that into null, so the result
     * is UNDERLINE.
     */
    fun getSaveAnnotationType(): SelectionMenuType {
        val selectionType = SelectionMenuType.UNDERLINE
        val value =
            MMKVUtils.getString("settings_save_annotation_type", selectionType.name)
        return value?.let {
            // runCatching is called with the string as receiver, so this inside the block is the
            // stored name.
            it.runCatching { SelectionMenuType.valueOf(this) }.getOrNull()
        } ?: selectionType
    }

    fun setSaveAnnotationType(menuType: SelectionMenuType) {
        MMKVUtils.putString("settings_save_annotation_type", menuType.name)
    }

    /**
     * Colour choices share the SelectionMenuType enum with annotation types but use a separate
     * key; the default is the green selection colour.
     */
    fun getSaveAnnotationColor(): SelectionMenuType {
        val selectionMenuType = SelectionMenuType.TEXT_SELECTION_COLOR_GREEN
        val value =
            MMKVUtils.getString("settings_save_annotation_color", selectionMenuType.name)
        return value?.let {
            it.runCatching { SelectionMenuType.valueOf(this) }.getOrNull()
        } ?: selectionMenuType
    }

    fun setSaveAnnotationColor(menuColor: SelectionMenuType) {
        MMKVUtils.putString("settings_save_annotation_color", menuColor.name)
    }

    /**
     * A null layout, like any layout that is not FIXED, reads the reflow mode, checked against the
     * default list of allowed reflow modes.
     */
    fun getPageFlipMode(docLayoutType: DocLayoutType?): ReaderMoreSettingMenuItem {
        return when (docLayoutType) {
            DocLayoutType.FIXED -> getFixedPageFlipMode()
            DocLayoutType.TEXT_REFLOW -> getReflowPageFlipMode()
            else -> getReflowPageFlipMode()
        }
    }

    /**
     * Unlike the getter, a null layout writes nothing, so a following getPageFlipMode(null) still
     * returns whatever reflow mode was saved before.
     */
    fun setPageFlipMode(docLayoutType: DocLayoutType?, menu: ReaderMoreSettingMenuItem) {
        when (docLayoutType) {
            DocLayoutType.FIXED -> setFixedPageFlipMode(menu)
            DocLayoutType.TEXT_REFLOW -> setReflowPageFlipMode(menu)
            else -> {}
        }
    }

    fun setFixedPageFlipMode(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_fixed_page_flip_mode", menu.name)
    }

    /**
     * A computed getter, so each access re-reads DeviceControlConfig: with animations disabled the
     * fixed default is UP_AND_DOWN, otherwise SIMULATION.
     */
    private val defaultFixedPageFlipMode: ReaderMoreSettingMenuItem
        get() = if (DeviceControlConfig.isDisableAnimations()) ReaderMoreSettingMenuItem.UP_AND_DOWN else ReaderMoreSettingMenuItem.SIMULATION

    private val defaultFixedPageScaleType: ReaderMoreSettingMenuItem
        get() = ReaderMoreSettingMenuItem.PAGE_SCALE_TYPE_ORIGIN

    /**
     * Follows the same rule for reflow, except that with animations disabled the default is
     * LEFT_AND_RIGHT.
     */
    private val defaultReflowPageFlipMode: ReaderMoreSettingMenuItem
        get() = if (DeviceControlConfig.isDisableAnimations()) ReaderMoreSettingMenuItem.LEFT_AND_RIGHT else ReaderMoreSettingMenuItem.SIMULATION

    fun getFixedPageFlipMode(): ReaderMoreSettingMenuItem {
        // Reading the default once keeps the key's fallback and the null fallback in agreement
        // even if the animation setting changes between accesses; EnumUtils.getEnum gives null for
        // a name with no matching constant.
        val defaultMode = defaultFixedPageFlipMode
        return EnumUtils.getEnum(
            ReaderMoreSettingMenuItem::class.java,
            MMKVUtils.getString(
                "settings_fixed_page_flip_mode",
                defaultMode.name
            )
        ) ?: defaultMode
    }

    fun setReflowPageFlipMode(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_reflow_page_flip_mode", menu.name)
    }

    /**
     * Reads the stored name, falling back to the animation-dependent default, then keeps it only
     * if the allowed list contains it. Example: if LEFT_AND_RIGHT is stored but the list holds
     * only SIMULATION and UP_AND_DOWN, the default is returned instead.
     */
    fun getReflowPageFlipMode(enabledPageTurnMenuList: List<ReaderMoreSettingMenuItem> = ReaderMoreSettingMenuModel.getReflowEnabledPageTurnMenuList()): ReaderMoreSettingMenuItem {
        val defaultMode = defaultReflowPageFlipMode
        val pageFlipModeString = MMKVUtils.getString(
            "settings_reflow_page_flip_mode",
            defaultMode.name
        )?.let { it.runCatching { ReaderMoreSettingMenuItem.valueOf(this) }.getOrNull() }
            ?: defaultMode
        // 检查保存的模式是否在允许的列表中
        return if (enabledPageTurnMenuList.contains(pageFlipModeString)) {
            pageFlipModeString
        } else {
            // 如果不在允许的列表中，使用默认值
            defaultReflowPageFlipMode
        }
    }

    /**
     * Only a fixed-layout variant exists; no reflow scale type is stored by this object.
     */
    fun setFixedPageScaleType(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_fixed_page_scale_type", menu.name)
    }

    /**
     * PAGE_SCALE_TYPE_ORIGIN applies both when the key is unset and when the stored name matches
     * no constant.
     */
    fun getFixedPageScaleType(): ReaderMoreSettingMenuItem {
        return EnumUtils.getEnum(
            ReaderMoreSettingMenuItem::class.java,
            MMKVUtils.getString(
                "settings_fixed_page_scale_type",
                defaultFixedPageScaleType.name
            )
        ) ?: defaultFixedPageScaleType
    }

    /**
     * Defaults to automatic brightness when the key has never been written.
     */
    fun isBrightnessAuto(): Boolean {
        return MMKVUtils.getBoolean("settings_brightness_auto_mode", true)
    }

    fun setBrightnessAuto(auto: Boolean) {
        MMKVUtils.putBoolean("settings_brightness_auto_mode", auto)
    }


    /**
     * Day and night levels use separate keys, and the day key is the older shared key itself.
     * Example: a day value of 120 is stored and night was never set; getBrightnessValue(true, 80)
     * writes 120 to the night key and returns 120. For day the two keys coincide, so no copy
     * happens.
     */
    fun getBrightnessValue(isNight: Boolean, defaultBrightness: Int): Int {
        val key = if (isNight) "settings_brightness_value_night" else "settings_brightness_value"

        val kv = MMKVUtils.get()
        // The copied value is saved, so later night reads no longer follow changes to the day
        // value.
        if (!kv.contains(key) && kv.contains("settings_brightness_value")) {
            // 没有白/夜间明亮度值的时候，先用老的亮度值
            val oldBri = kv.getInt("settings_brightness_value", defaultBrightness)
            MMKVUtils.putInt(key, oldBri)
        }
        // defaultBrightness is returned only when neither key holds a value.
        return MMKVUtils.getInt(key, defaultBrightness)
    }

    /**
     * Writing the day value also changes what a night setting that was never copied would take
     * over on its next read.
     */
    fun setBrightnessValue(isNight: Boolean, value: Int) {
        val key = if (isNight) "settings_brightness_value_night" else "settings_brightness_value"
        MMKVUtils.putInt(key, value)
    }

    fun isVolumeTurnPage(): Boolean {
        return MMKVUtils.getBoolean("setting_volume_turn_page", false)
    }

    fun setVolumeTurnPage(enable: Boolean) {
        MMKVUtils.putBoolean("setting_volume_turn_page", enable)
    }

    /**
     * Defaults to following the system mode; an unrecognized stored name gives the same default.
     */
    fun getReaderNightMode(): NightModeMenuType {
        val menuType = NightModeMenuType.AUTO_SYSTEM_MODE
        val value = MMKVUtils.getString("settings_night_mode", menuType.name)
        return value?.let {
            it.runCatching { NightModeMenuType.valueOf(this) }.getOrNull()
        } ?: menuType

    }

    fun setReaderNightMode(type: NightModeMenuType) {
        MMKVUtils.putString("settings_night_mode", type.name)
    }

    fun isEnableEyeProjectionMode(): Boolean {
        return MMKVUtils.getBoolean("setting_eye_protection_mode", false)
    }

    fun setEnableEyeProjectionMode(enable: Boolean) {
        MMKVUtils.putBoolean("setting_eye_protection_mode", enable)
    }

    /**
     * Returns true when the key has never been written.
     */
    fun isHideSystemBar(): Boolean {
        return MMKVUtils.getBoolean("setting_show_system_bar", true)
    }

    fun setHideSystemBar(enable: Boolean) {
        MMKVUtils.putBoolean("setting_show_system_bar", enable)
    }

    fun setPlayWithoutFocus(enable: Boolean) {
        MMKVUtils.putBoolean("settings_play_without_focus", enable)
    }

    fun isPlayWithoutFocus(): Boolean {
        return MMKVUtils.getBoolean("settings_play_without_focus", false)
    }

    fun setShowTimeAndPower(show: Boolean) {
        MMKVUtils.putBoolean("setting_show_time_and_power", show)
    }

    /**
     * Time and battery display is on by default, as is the chapter name below.
     */
    fun isShowTimeAndPower(): Boolean {
        return MMKVUtils.getBoolean("setting_show_time_and_power", true)
    }

    fun setShowChapterName(show: Boolean) {
        MMKVUtils.putBoolean("setting_show_chapter_name", show)
    }

    fun isShowChapterName(): Boolean {
        return MMKVUtils.getBoolean("setting_show_chapter_name", true)
    }

    fun setLeftHandMode(enable: Boolean) {
        MMKVUtils.putBoolean("setting_left_hand_mode", enable)
    }

    fun isLeftHandMode(): Boolean {
        return MMKVUtils.getBoolean("setting_left_hand_mode", false)
    }

    fun setDualColumnMode(enable: Boolean) {
        MMKVUtils.putBoolean("setting_dual_column_mode", enable)
    }

    /**
     * Dual-column mode defaults to on, while left-hand mode above defaults to off.
     */
    fun isDualColumnMode(): Boolean {
        return MMKVUtils.getBoolean("setting_dual_column_mode", true)
    }

    /**
     * As with setPageFlipMode, a null layout type is ignored.
     */
    fun setScreenMode(docLayoutType: DocLayoutType?, menu: ReaderMoreSettingMenuItem) {
        when (docLayoutType) {
            DocLayoutType.FIXED -> setFixedScreenMode(menu)
            DocLayoutType.TEXT_REFLOW -> setReflowScreenMode(menu)
            else -> {}
        }
    }

    fun setFixedScreenMode(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_fixed_screen_mode", menu.name)
    }

    /**
     * An unset or unmatched name gives FOLLOW_SYSTEM_ORIENTATION; the reflow getter has the same
     * default under its own key.
     */
    fun getFixedScreenMode(): ReaderMoreSettingMenuItem {
        return EnumUtils.getEnum(
            ReaderMoreSettingMenuItem::class.java,
            MMKVUtils.getString(
                "settings_fixed_screen_mode",
                ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION.name
            )
        ) ?: ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION
    }

    fun setReflowScreenMode(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_reflow_screen_mode", menu.name)
    }

    fun getReflowScreenMode(): ReaderMoreSettingMenuItem {
        return EnumUtils.getEnum(
            ReaderMoreSettingMenuItem::class.java,
            MMKVUtils.getString(
                "settings_reflow_screen_mode",
                ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION.name
            )
        ) ?: ReaderMoreSettingMenuItem.FOLLOW_SYSTEM_ORIENTATION
    }

    /**
     * Every layout other than FIXED, including null, reads the reflow key.
     */
    fun getScreenMode(docLayoutType: DocLayoutType?): ReaderMoreSettingMenuItem {
        return when (docLayoutType) {
            DocLayoutType.FIXED -> getFixedScreenMode()
            else -> getReflowScreenMode()
        }
    }

    fun setScreenTimeout(menu: ReaderMoreSettingMenuItem) {
        MMKVUtils.putString("settings_auto_lock", menu.name)
    }

    /**
     * Stored like the other enum settings; an unknown name gives AUTO_LOCK_FOLLOW_SYSTEM.
     */
    fun getScreenTimeout(): ReaderMoreSettingMenuItem {
        val defMenu = ReaderMoreSettingMenuItem.AUTO_LOCK_FOLLOW_SYSTEM
        val value = MMKVUtils.getString("settings_auto_lock", defMenu.name)
        return value?.let { it.runCatching { ReaderMoreSettingMenuItem.valueOf(this) }.getOrNull() }
            ?: defMenu
    }

    /**
     * Null removes the key, so getTextProcessor returns null afterwards. A null serialization
     * result stores an empty string, which also reads back as null.
     */
    fun setTextProcessor(textProcessorInfo: ReaderTextProcessorInfo?) {
        if (textProcessorInfo == null) {
            MMKVUtils.remove("setting_text_processor")
            return
        }
        MMKVUtils.putString("setting_text_processor", JSONUtils.toJson(textProcessorInfo) ?: "")
    }

    /**
     * For a non-empty string, returns whatever parseObject yields, which may itself be null.
     */
    fun getTextProcessor(): ReaderTextProcessorInfo? {
        val json = MMKVUtils.getString("setting_text_processor", "")
        if (json.isNullOrEmpty()) {
            return null
        }
        return JSONUtils.parseObject(json, ReaderTextProcessorInfo::class.java)
    }

    /**
     * The when lists only FIXED and TEXT_REFLOW with no else, so adding a DocLayoutType constant
     * stops this from compiling until it is handled.
     */
    fun getLastDocumentThemeType(docLayoutType: DocLayoutType): DocThemeStyleType {
        return when (docLayoutType) {
            DocLayoutType.FIXED -> getLastFixedLayoutDocumentThemeType()
            DocLayoutType.TEXT_REFLOW -> getLastTextReflowDocumentThemeType()
        }
    }

    /**
     * Takes a plain string rather than a DocThemeStyleType. A value that is not a constant name is
     * saved as is and reads back as the layout's default.
     */
    fun setLastDocumentThemeType(docLayoutType: DocLayoutType, styleType: String) {
        when (docLayoutType) {
            DocLayoutType.FIXED -> setLastFixedLayoutDocumentThemeType(styleType)
            DocLayoutType.TEXT_REFLOW -> setLastTextReflowDocumentThemeType(styleType)
        }
    }

    /**
     * The default comes from DocThemeStyleUtils and is also used when the stored name matches no
     * constant.
     */
    fun getLastFixedLayoutDocumentThemeType(): DocThemeStyleType {
        val defThemeStyleType = DocThemeStyleUtils.defaultFixedLayoutDocThemeStyleType()

        val value = MMKVUtils.getString(
            "settings_last_fixed_layout_document_theme_type", defThemeStyleType.name
        )
        return value?.let { it.runCatching { DocThemeStyleType.valueOf(this) }.getOrNull() }
            ?: defThemeStyleType
    }

    fun setLastFixedLayoutDocumentThemeType(styleType: String) {
        MMKVUtils.putString("settings_last_fixed_layout_document_theme_type", styleType)
    }

    /**
     * The reflow theme lives under the key with no layout word in it; renaming that key would make
     * existing saved themes read back as the default.
     */
    fun getLastTextReflowDocumentThemeType(): DocThemeStyleType {
        val defThemeStyleType = DocThemeStyleUtils.defaultReflowDocThemeStyleType()
        val value =
            MMKVUtils.getString("settings_last_document_theme_type", defThemeStyleType.name)
        return value?.let { it.runCatching { DocThemeStyleType.valueOf(this) }.getOrNull() }
            ?: defThemeStyleType
    }

    fun setLastTextReflowDocumentThemeType(styleType: String) {
        MMKVUtils.putString("settings_last_document_theme_type", styleType)
    }

    /**
     * Stores a version code rather than a flag: any stored value of 1 or more counts as shown,
     * while the default 0 or any lower value does not.
     */
    fun isSplashPolicyGuide(): Boolean {
        return MMKVUtils.getInt("splash_policy_guide", 0) >= 1
    }

    fun setSplashPolicyGuide(versionCode: Int) {
        MMKVUtils.putInt("splash_policy_guide", versionCode)
    }

    /**
     * No stored string, or one that parses to null, gives a fresh ReviewModel built with its
     * no-argument constructor.
     */
    fun getReviewModel(): ReviewModel {
        val str = MMKVUtils.getString("setting_review_prompt", "")
        if (str.isNullOrEmpty()) {
            return ReviewModel()
        }
        return JSONUtils.parseObject(str, ReviewModel::class.java) ?: ReviewModel()
    }

    /**
     * Writes an empty string if serialization returns null, which getReviewModel reads as a fresh
     * model.
     */
    fun setReviewModel(model: ReviewModel) {
        MMKVUtils.putString("setting_review_prompt", JSONUtils.toJson(model) ?: "")
    }

    /**
     * Writes only true; this object has no call that resets the flag.
     */
    fun setReaderMainCheckPermission() {
        MMKVUtils.putBoolean("reader_main_check_permission", true)
    }

    /**
     * Returns false until setReaderMainCheckPermission has run.
     */
    fun isReaderMainCheckPermission(): Boolean {
        return MMKVUtils.getBoolean("reader_main_check_permission", false)
    }
}
