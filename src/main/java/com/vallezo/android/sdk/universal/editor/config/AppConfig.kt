/*
 * Holds process-wide editor defaults in one singleton. Resource-based sizes and scales are read
 * through ResManager once, when the object is first touched. Fixed switches sit beside mutable
 * ones that other code may change at runtime. initBooxReader overwrites several mutable switches
 * and the default touch mode in EditorTouchMode's companion, so it has to run before those values
 * are read. The path helpers build their directories anew on each call rather than caching them.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.graphics.RectF
import android.os.Environment
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import java.io.File
import java.io.IOException
import java.nio.file.Path

/**
 * default settings for application.
 * */
object AppConfig {
    /**
     * Starts as TAB_1, the constant declared at the end of this object; it is a var, so callers
     * may replace it.
     */
    var processTagName = TAB_1

    var appType = AppType.NOTE


    /**
     * define render max screen scale.
     * */
    val RENDER_MAX_SCREEN_SCALE = ResManager.getFloatValue(R.dimen.render_max_screen_scale)

    val SCALING_RENDER_MAX_SCREEN_SCALE = ResManager.getFloatValue(R.dimen.scaling_render_max_screen_scale)

    val DEFAULT_SIZE = Size(
        ResManager.getInteger(R.integer.default_view_size_width),
        ResManager.getInteger(R.integer.default_view_size_height)
    )

    val DEFAULT_PAGE_THUMBNAIL_SIZE = Size(
        ResManager.getInteger(R.integer.default_page_thumbnail_size_width),
        ResManager.getInteger(R.integer.default_page_thumbnail_size_height)
    )

    val DEFAULT_SMALL_THUMBNAIL_SIZE = Size(
        ResManager.getInteger(R.integer.default_small_thumbnail_size_width),
        ResManager.getInteger(R.integer.default_small_thumbnail_size_height)
    )

    /**
     * Reads the same width and height resources as DEFAULT_SIZE, so both sizes hold equal
     * dimensions.
     */
    val MAX_CUSTOM_PAGE_SIZE = Size(
        ResManager.getInteger(R.integer.default_view_size_width),
        ResManager.getInteger(R.integer.default_view_size_height)
    )

    val isEnabledAdaptiveStrokeWidth = false
   

    val notePageLimitCount: Int = 200

    /**
     * Evaluates to 4096f, which is 1024 times 4.
     */
    val exportDraftNoteMaxSize = 1024f * 4

    /**
     * Copies the width and height of SizeFormat.BOUNDLESS into a new Size.
     */
    val draftCellSize = Size(SizeFormat.BOUNDLESS.size.width, SizeFormat.BOUNDLESS.size.height)

    /**
     * Derived once from draftCellSize when the object initializes; it does not follow later
     * changes.
     */
    val draftPageOriginRectF: RectF = draftCellSize.toRectF()

    /**
     * decide whether enable to show two pages per screen.
     * */
    var isEnableDualPagesPerScreen: Boolean = true

    val hitTestShapeRadius: Int = ResManager.getDimensionPixelSize(R.dimen.hit_test_shape_radius)
    
    val pendingRenderTaskMaxCount: Int = 4

    var renderTapeInImage: Boolean = false

    var renderExcerptIndicatorInImage: Boolean = false

    var renderExcerptIndicatorInPdf: Boolean = false

    val isEnabledEnsureDisplay: Boolean = false

    /**
     * Captured from the stored palm rejection option only when AppConfig first loads. A later
     * change to the stored option is not seen here unless this var is reassigned.
     */
    var isEnabledPalmReject = MMKVNote.getPalmRejectionOption().get()

    val isEnabledHorizontalFling = false

    var isEnabledDistinctDraftPage = false

    var isEnabledRefreshViewOnScrolling = true

    var pageHighQualityScrollingDisplayFilterTimeMill: Long = 200

    var prepareToDrawTimeMills: Long = 10

    var isEnabledStashShape = true

    var isEnabledDocPbDbConversion = true

    val reuseDocumentConvertResuslt = false

    val skipPendingDisplayRequest = true

    val isEnabledDocPageSetting = false

    val isEnabledPreRender = false

    val isEnabledFastSelectText = true

    /**
     * Switches the editor toward reading: refresh on scroll is off, the scrolling display filter
     * goes from 200 to 1000 ms, shape stashing and doc conversion are off.
     */
    fun initBooxReader() {
        isEnabledRefreshViewOnScrolling = false
        pageHighQualityScrollingDisplayFilterTimeMill = 1000
        isEnabledStashShape = false
        isEnabledDocPbDbConversion = false
        // Changes the shared companion default, so every later read of DEFAULT_TOUCH_MODE anywhere
        // yields READING.
        EditorTouchMode.DEFAULT_TOUCH_MODE = EditorTouchMode.READING
    }

    /**
     *  application level file paths.
     */
    fun booksFileDir() = File(Environment.getExternalStorageDirectory(), "Books")

    @Deprecated("", ReplaceWith("ResourcePaths.appDocResourceContentDir"))
    fun documentFileDir(): Path = CommonPaths.contentFileDir()

    /**
     * Resolves a "content" subdirectory under the app cache directory on each call.
     */
    fun importDocumentTempFileDir(): Path {
        return AppFilePaths.appCachesDir("content")
    }

    /**
     * Declared to throw IOException. The result depends on the current sync user id, so it can
     * differ after the account changes.
     */
    @Throws(IOException::class)
    fun userNoteTemplateResDir(): Path {
        return TemplatePaths.appUserNoteTemplateResDir(AccountDataBundle.getSyncUserId())
    }

    /**
     * Queries the current screen size on every call, so rotation or resizing shows up in the next
     * result.
     */
    fun virtualPageSize(): Size = ResManager.getScreenSize()


    const val TAB_1 = "tab_1"

}
