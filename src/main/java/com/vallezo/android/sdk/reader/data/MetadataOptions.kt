/*
 * Gives typed read and write access to one document's reader settings, all held in a
 * MetaExtraAttributesRepo under the string keys in the companion object. Most getters either check
 * repo.contains first and return null or -1 when the key is absent, or pass a default straight to
 * the repo. Setters write straight through and store an empty string in place of a null one.
 * Twelve option objects share the same repo and are exposed by getters, and setRepo swaps the
 * store for this class and all of them at once. Navigation grid values are read through getValue,
 * which replaces out-of-range stored numbers with a default.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.RectF

import com.alibaba.fastjson2.JSON
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class MetadataOptions @JvmOverloads constructor(
        private var repo: MetaExtraAttributesRepo = MetaExtraAttributesRepo()) {

    /**
     * Each option object gets the same repo at construction, so they all read and write one store.
     * A new option added here must also be reassigned in setRepo, or it keeps using the old repo
     * after a swap.
     */
    private val cropOption: CropOption = CropOption(repo)
    private val scaleOption: ScaleOption = ScaleOption(repo)
    private val themeOption: ThemeOption = ThemeOption(repo)
    private val positionOption: PositionOption = PositionOption(repo)
    private val colorTypeOption: ColorTypeOption = ColorTypeOption(repo)
    private val fontSizeOption: FontSizeOption = FontSizeOption(repo)
    private val pageMarginOption: PageMarginOption = PageMarginOption(repo)
    private val letterSpacingOption: LetterSpacingOption = LetterSpacingOption(repo)
    private val wordSpacingOption: WordSpacingOption = WordSpacingOption(repo)
    private val lineSpacingOption: LineSpacingOption = LineSpacingOption(repo)
    private val paragraphSpacingOption: ParagraphSpacingOption = ParagraphSpacingOption(repo)
    private val documentOptions: DocumentOptions = DocumentOptions(repo)

    /**
     * Fixed bounds of 100 to 200 that are not read from the repo. minGammaLevel gives the lower
     * bound.
     */
    fun maxGammaLevel(): Int {
        return 200
    }

    fun minGammaLevel(): Int {
        return 100
    }

    /**
     * Fixed bounds of 0 to 5, also not stored per document.
     */
    fun maxEmboldenLevel(): Int {
        return 5
    }

    fun minEmboldenLevel(): Int {
        return 0
    }

    /**
     * Null means the key was never written. The matching setter stores an empty string for null,
     * so callers can also get an empty value back.
     */
    fun getWaveformMode(): String? {
        return if (repo.contains(WAVEFORM_MODE)) repo.getString(
                WAVEFORM_MODE
        ) else null
    }

    fun getPageRefreshSetting(): String? {
        return if (repo.contains(PAGE_REFRESH_SETTING)) repo.getString(
                PAGE_REFRESH_SETTING
        ) else null
    }

    /**
     * No presence check here, so a missing key gives whatever the repo returns by default. Call
     * hasCurrentPage first to tell a missing key from a stored value.
     */
    fun getCurrentPage(): String {
        return repo.getString(CURRENT_PAGE_TAG)
    }

    fun hasCurrentPage(): Boolean = repo.contains(CURRENT_PAGE_TAG)

    /**
     * Returns -1 until setTotalPage has stored a count.
     */
    fun getTotalPage(): Int {
        return repo.getInt(TOTAL_PAGE_TAG, -1)
    }

    /**
     * No default is passed, so for a missing key the result is the repo's own default for getInt.
     */
    fun getPageNumber(): Int {
        return repo.getInt(PAGE_NUMBER_TAG)
    }

    /**
     * setViewport stores the rectangle as JSON text. Here it is parsed back with fastjson2 into a
     * new RectF on each call, and the result is null when the key is absent.
     */
    fun getViewport(): RectF? {
        if (repo.contains(VIEWPORT_TAG)) {
            val viewport = repo.getString(VIEWPORT_TAG)
            return JSON.parseObject(viewport, RectF::class.java)
        }
        return null
    }

    /**
     * Returns -1 as a "not set" marker when no orientation has been stored.
     */
    fun getOrientation(): Int {
        return if (repo.contains(ORIENTATION)) repo.getInt(ORIENTATION) else -1
    }

    fun getReflowSettings(): String? {
        return if (repo.contains(REFLOW_SETTINGS)) repo.getString(
                REFLOW_SETTINGS
        ) else null
    }

    /**
     * Checks presence only, and getTextReflowSettings uses it as its gate.
     */
    fun hasTextReflowSettings(): Boolean {
        return repo.contains(TEXT_REFLOW_SETTINGS)
    }

    fun getTextReflowSettings(): String? {
        return if (hasTextReflowSettings()) repo.getString(
                TEXT_REFLOW_SETTINGS
        ) else null
    }

    /**
     * Returns -1 when no style version has been stored.
     */
    fun getReaderTextStyleVersion(): Int {
        return repo.getInt(READER_TEXT_STYLE_VERSION_TAG, -1)
    }

    fun getLayoutType(): String {
        return repo.getString(LAYOUT_TYPE_TAG)
    }

    fun getLastDualPageType(): String {
        return repo.getString(LAST_DUAL_PAGE_TYPE_TAG)
    }

    /**
     * Returns the store currently in use, which changes after setRepo.
     */
    fun getRepo(): MetaExtraAttributesRepo {
        return repo
    }

    fun getColorTypeOption(): ColorTypeOption {
        return colorTypeOption
    }

    fun getPositionOption(): PositionOption {
        return positionOption
    }

    fun getCropOption(): CropOption {
        return cropOption
    }

    fun getScaleOption(): ScaleOption {
        return scaleOption
    }

    fun getThemeOption(): ThemeOption {
        return themeOption
    }

    fun getFontSizeOption(): FontSizeOption {
        return fontSizeOption
    }

    fun getPageMarginOption(): PageMarginOption {
        return pageMarginOption
    }

    fun getLetterSpacingOption(): LetterSpacingOption {
        return letterSpacingOption
    }

    fun getWordSpacingOption(): WordSpacingOption {
        return wordSpacingOption
    }

    fun getLineSpacingOption(): LineSpacingOption {
        return lineSpacingOption
    }

    fun getParagraphSpacingOption(): ParagraphSpacingOption {
        return paragraphSpacingOption
    }

    fun getLastAccessedLocation(): String {
        return repo.getString(LOCATION_TAG)
    }

    fun getReaderMatrix(): String {
        return repo.getString(READER_MATRIX_TAG)
    }

    fun getReaderNavigationMatrix(): String {
        return repo.getString(READER_NAVIGATION_MATRIX_TAG)
    }

    fun getMd5(): String? {
        return if (repo.contains(MD5)) repo.getString(MD5) else null
    }

    fun getDocId(): String? {
        return if (repo.contains(DOC_ID)) repo.getString(DOC_ID) else null
    }

    /**
     * A record without the key is treated as version DB_VERSION, which is 1.
     */
    fun getDbVersion(): Int {
        return if (repo.contains(KEY_DB_VERSION)) repo.getInt(KEY_DB_VERSION) else DB_VERSION
    }

    /**
     * Falls back to the indent of ReaderTextStyle.DEFAULT_CHARACTER_INDENT when nothing is stored.
     */
    fun getParagraphIndent(): Float {
        return repo.getFloat(PARAGRAPH_INDENT_TAG, ReaderTextStyle.DEFAULT_CHARACTER_INDENT.indent)
    }

    /**
     * Returns 0 when no paging mode has been stored.
     */
    fun getPagingMode(): Int {
        return repo.getInt(PAGING_MODE, 0)
    }

    /**
     * Returns -1 when no OCR version has been stored.
     */
    fun getOcrCurrentVersion(): Int {
        return if (repo.contains(OCR_VERSION)) repo.getInt(OCR_VERSION) else -1
    }

    fun isAnnotationMigrate(): Boolean {
        return repo.getBoolean(ANNOTATION_MIGRATE_STATUS, false)
    }

    fun getEnableHyphen(): Boolean {
        return repo.getBoolean(ENABLE_HYPHEN, DEFAULT_ENABLE_HYPHEN)
    }

    /**
     * Tells a stored hyphen choice apart from the DEFAULT_ENABLE_HYPHEN fallback that
     * getEnableHyphen would return anyway.
     */
    fun hasHyphen(): Boolean {
        return repo.contains(ENABLE_HYPHEN)
    }

    fun getIncludeFontPadding(): Boolean {
        return repo.getBoolean(INCLUDE_FONT_PADDING, DEFAULT_INCLUDE_FONT_PADDING)
    }

    /**
     * Same presence check as hasHyphen, for the font padding flag.
     */
    fun hasIncludeFontPadding(): Boolean {
        return repo.contains(INCLUDE_FONT_PADDING)
    }

    fun isLoadTocAfterOpen(): Boolean {
        return repo.getBoolean(LOAD_TOC_AFTER_OPEN, false)
    }

    fun setAnnotationMigrateStatus(status: Boolean) {
        repo.putBoolean(ANNOTATION_MIGRATE_STATUS, status)
    }

    fun isSupportCssOriginStyle(): Boolean {
        return repo.getBoolean(SUPPORT_CSS_ORIGIN_STYLE, false)
    }

    fun getAntiAlias() = repo.getBoolean(ANTI_ALIAS_TAG, ReaderTextStyle.DEFAULT_ANTI_ALIAS)

    fun getDocumentOptions(): DocumentOptions {
        return documentOptions
    }

    /**
     * Checks only that OCR arguments exist; this class has no getter for their value.
     */
    fun hasOCRArgs(): Boolean = repo.contains(OCR_ARGUMENTS)

    fun isChangeWritingMode(): Boolean {
        return repo.getBoolean(CHANGE_WRITING_MODE, ReaderTextStyle.DEFAULT_CHANGE_WRITING_MODE)
    }

    /**
     * The stored value is accepted only in 1..3. For example, a stored 3 is returned, but a stored
     * 0 or 4, or a missing key, gives the default of 1.
     */
    fun getNavigationRows(): Int = getValue(NAVIGATION_ROWS, 1, 3,
            getDefaultNavigationRows())

    /**
     * Uses the same 1..3 range check as the row count.
     */
    fun getNavigationColumns(): Int = getValue(NAVIGATION_COLUMNS, 1, 3,
            getDefaultNavigationRows())

    /**
     * A zero-based index limited to 0..2, which matches at most three rows. Anything else gives 0.
     */
    fun getCurrentNavigationRow(): Int {
        return getValue(NAVIGATION_CURRENT_ROW, 0, 2,
                getDefaultNavigationInitRow())
    }

    fun getCurrentNavigationColumn(): Int {
        return getValue(NAVIGATION_CURRENT_COLUMN, 0, 2,
                getDefaultNavigationInitColumn())
    }

    fun setChangeWritingMode(changeWritingMode: Boolean) {
        repo.putBoolean(CHANGE_WRITING_MODE, changeWritingMode)
    }

    fun setSupportOriginCssStyle(supportOriginCssStyle: Boolean) {
        repo.putBoolean(SUPPORT_CSS_ORIGIN_STYLE, supportOriginCssStyle)
    }

    fun setTotalPage(t: Int) {
        repo.putInt(TOTAL_PAGE_TAG, t)
    }

    /**
     * A null rectangle is stored as an empty string, so the key is still written.
     */
    fun setViewport(rect: RectF?) {
        repo.putString(VIEWPORT_TAG, JSONUtils.toJson(rect) ?: "")
    }

    fun setAntiAlias(enabled: Boolean) {
        repo.putBoolean(ANTI_ALIAS_TAG, enabled)
    }

    fun setOrientation(orientation: Int) {
        repo.putInt(ORIENTATION, orientation)
    }

    /**
     * Null settings are written as an empty string rather than removing the key.
     */
    fun setReflowOptions(settings: String?) {
        repo.putString(REFLOW_SETTINGS, settings ?: "")
    }

    fun setTextReflowOptions(settings: String?) {
        repo.putString(TEXT_REFLOW_SETTINGS, settings ?: "")
    }

    fun setPagingMode(pagingMode: Int) {
        repo.putInt(PAGING_MODE, pagingMode)
    }

    fun setReaderTextStyleVersion(readerTextStyleVersion: Int) {
        repo.putInt(READER_TEXT_STYLE_VERSION_TAG, readerTextStyleVersion)
    }

    fun setLayoutType(type: String?) {
        repo.putString(LAYOUT_TYPE_TAG, type ?: "")
    }

    fun setLastDualPageType(type: String?) {
        repo.putString(LAST_DUAL_PAGE_TYPE_TAG, type ?: "")
    }

    fun setParagraphIndent(indent: Float) {
        repo.putFloat(PARAGRAPH_INDENT_TAG, indent)
    }

    fun setDbVersion(dbVersion: Int) {
        repo.putInt(KEY_DB_VERSION, dbVersion)
    }

    fun setLoadTocAfterOpen(loadTocAfterOpen: Boolean) {
        repo.putBoolean(LOAD_TOC_AFTER_OPEN, loadTocAfterOpen)
    }

    fun setMd5(value: String?) {
        repo.putString(MD5, value ?: "")
    }

    fun setLastAccessedLocation(location: String?) {
        repo.putString(LOCATION_TAG, location ?: "")
    }

    fun setDocId(value: String?) {
        repo.putString(DOC_ID, value ?: "")
    }

    fun setPageNumber(pageNumber: Int) {
        repo.putInt(PAGE_NUMBER_TAG, pageNumber)
    }

    fun setCurrentPage(pageName: String?) {
        repo.putString(CURRENT_PAGE_TAG, pageName ?: "")
    }

    fun setOcrCurrentVersion(ocrCurrentVersion: Int) {
        repo.putInt(OCR_VERSION, ocrCurrentVersion)
    }

    fun setPageRefreshSetting(value: String?) {
        repo.putString(PAGE_REFRESH_SETTING, value ?: "")
    }

    fun setEnableHyphen(enableHyphen: Boolean) {
        repo.putBoolean(ENABLE_HYPHEN, enableHyphen)
    }

    fun setIncludeFontPadding(includeFontPadding: Boolean) {
        repo.putBoolean(INCLUDE_FONT_PADDING, includeFontPadding)
    }

    /**
     * The navigation setters store any number. The range check happens only on read: after
     * setNavigationRows(5), getNavigationRows returns 1.
     */
    fun setNavigationRows(rows: Int) {
        repo.putInt(NAVIGATION_ROWS, rows)
    }

    fun setNavigationColumns(columns: Int) {
        repo.putInt(NAVIGATION_COLUMNS, columns)
    }

    fun setCurrentNavigationRow(row: Int) {
        repo.putInt(NAVIGATION_CURRENT_ROW, row)
    }

    fun setCurrentNavigationColumn(column: Int) {
        repo.putInt(NAVIGATION_CURRENT_COLUMN, column)
    }

    /**
     * Points this class and every option object at the new store. Any option left out would keep
     * reading and writing the old repo while this class uses the new one.
     */
    fun setRepo(repo: MetaExtraAttributesRepo) {
        this.repo = repo
        cropOption.repo = repo
        scaleOption.repo = repo
        themeOption.repo = repo
        positionOption.repo = repo
        colorTypeOption.repo = repo
        fontSizeOption.repo = repo
        pageMarginOption.repo = repo
        letterSpacingOption.repo = repo
        wordSpacingOption.repo = repo
        lineSpacingOption.repo = repo
        paragraphSpacingOption.repo = repo
        documentOptions.repo = repo
    }

    /**
     * Write-only here; this class has no getter for the flag.
     */
    fun setUseSystemFontAtNotFoundBookFont(useSystemFontAtNotFoundBookFont: Boolean) {
        repo.putBoolean(USE_SYSTEM_FONT_AT_NOT_FOUND_BOOK_FONT,
                useSystemFontAtNotFoundBookFont)
    }

    /**
     * Returns the stored int only if the key exists and the value lies in low..up, inclusive at
     * both ends; otherwise it returns defaultValue. For example, with low=0 and up=2, a stored 2
     * gives 2, while a stored -1 or a missing key gives defaultValue.
     */
    fun getValue(key: String, low: Int, up: Int, defaultValue: Int): Int {
        if (repo.contains(key)) {
            val value = repo.getInt(key)
            if (value in low..up) {
                return value
            }
        }
        return defaultValue
    }

    /**
     * Default grid position and size used by the navigation getters. The position is the first row
     * and column, and the grid is 1 by 1.
     */
    fun getDefaultNavigationInitRow(): Int = 0

    fun getDefaultNavigationInitColumn(): Int = 0

    fun getDefaultNavigationRows(): Int = 1

    fun getDefaultNavigationColumns(): Int = 1

    companion object {
        /**
         * These mirror the ReaderTextStyle defaults, so an unset key here gives the same result as
         * the text style default.
         */
        val DEFAULT_ENABLE_HYPHEN = ReaderTextStyle.DEFAULT_ENABLE_HYPHEN
        val DEFAULT_INCLUDE_FONT_PADDING = ReaderTextStyle.DEFAULT_INCLUDE_FONT_PADDING

        const val OCR_MIGRATE_KEY_VERSION = 2

        /**
         * These strings are the keys stored in the repo. Renaming one makes values already saved
         * under the old string unreachable.
         */
        const val READER_TEXT_STYLE_VERSION_TAG = "reader_text_style_version"

        const val LAYOUT_TYPE_TAG = "layout_type"
        const val LAST_DUAL_PAGE_TYPE_TAG = "last_dual_page_type"
        const val LOCATION_TAG = "location"
        const val WAVEFORM_MODE = "waveform"
        const val PAGE_REFRESH_SETTING = "page_refresh_setting"
        const val PAGE_NUMBER_TAG = "pn"
        const val CURRENT_PAGE_TAG = "current_page"
        const val TOTAL_PAGE_TAG = "total_page"
        const val VIEWPORT_TAG = "viewport"
        const val ORIENTATION = "orientation"
        const val PAGING_MODE = "paging_mode"

        const val USE_SYSTEM_FONT_AT_NOT_FOUND_BOOK_FONT = "use_system_font_at_not_found_book_font"
        const val READER_MATRIX_TAG = "rm"
        const val READER_NAVIGATION_MATRIX_TAG = "nav_mode"
        const val MANUAL_CROP_REGION_TAG = "manual_crop_region"
        const val PARAGRAPH_INDENT_TAG = "para_indent"
        const val REFLOW_SETTINGS = "reflow_settings"
        const val TEXT_REFLOW_SETTINGS = "text_reflow_settings"
        const val MD5 = "md5"
        const val DOC_ID = "doc_id"
        const val KEY_DB_VERSION = "dbVersion"
        const val LOAD_TOC_AFTER_OPEN = "load_toc_after_open"
        const val DOCUMENT_CATEGORY_TAG = "document_category"
        const val SCREEN_SPLIT_POINT_TAG = "screen_split_point"
        const val OCR_VERSION = "ocr_version"
        const val OCR_ARGUMENTS = "ocr_arguments"
        const val ANNOTATION_MIGRATE_STATUS = "annotation_migrate_status"
        const val SUPPORT_CSS_ORIGIN_STYLE = "support_css_origin_style"
        const val ENHANCE_LEVEL = "enhance_level"
        const val GAMMA_LEVEL = "gamma_level"
        const val CROP_MARGIN = "crop_margin"
        const val CROP_STEP = "crop_step"
        const val CROP_LIST = "crop_list"
        const val DITHER = "dither"
        const val ANTI_ALIAS_TAG = "anti_alias"
        const val SHARPENESS = "sharpeness"
        const val TEXT_GAMMA_LEVEL = "text_gamma_level"
        const val ENABLED_ZOOM_SCALE_TAG = "enable_zoom_scale"
        const val DOCUMENT_BUILDER_VERSION = "document_builder_version"
        const val FONT_ENHANCEMENT_THRESHOLD = "text_antialias_threshold"
        const val WATERMARK_THRESHOLD = "watermark_threshold"
        const val IMAGE_GAMMA_LEVEL = "image_gamma_level"

        const val IMAGE_MONO_LEVEL = "image_mono_level"
        const val ENABLE_FONT_REPLACE_ALL = "enable_font_replace_all"
        const val ENABLE_REPLACE_BOOK_FONT = "enable_replace_book_font"
        const val ENABLE_NOT_FOUND_BOOK_FONT_HINT = "enable_not_found_book_font_hint"
        /**
         * Fallback version returned by getDbVersion when KEY_DB_VERSION is absent.
         */
        const val DB_VERSION = 1
        const val INVALID_INT_VALUE = -1

        const val NAVIGATION_ARGUMENTS = "navigation_arguments"
        const val NAVIGATION_MODE = "navigation_mode"
        const val NAVIGATION_ROWS = "navigation_rows"
        const val NAVIGATION_COLUMNS = "navigation_columns"
        const val NAVIGATION_CURRENT_ROW = "current_navigation_row"
        const val NAVIGATION_CURRENT_COLUMN = "current_navigation_column"

        const val ENABLE_HYPHEN = "enable_hyphen"
        const val CHANGE_WRITING_MODE = "change_writing_mode"
        const val INCLUDE_FONT_PADDING = "include_font_padding"
    }
}
