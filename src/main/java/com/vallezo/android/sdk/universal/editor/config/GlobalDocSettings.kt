/*
 * Persists document display preferences in MMKV key-value storage. Most properties read or write
 * storage on every access without keeping a copy in memory, so a value set here is returned by the
 * next get and survives restarts. Only the content page scale type is cached. Its first get loads
 * it from storage and keeps it, and its setter updates the cache and storage together. A write
 * made straight to its key elsewhere would not reach the cache.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.view.Gravity
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.geometry.data.defaultContentPageScaleType
import org.apache.commons.lang3.EnumUtils

object GlobalDocSettings {
    private var contentPageScaleTypeCache: ContentPageScaleType? = null

    /**
     * EnumUtils.getEnum returns null for a stored name that matches no constant, so an unknown
     * name falls back to the default type. A missing key reads as the default type's name.
     */
    private fun loadContentPageScaleType(): ContentPageScaleType {
        return EnumUtils.getEnum(ContentPageScaleType::class.java,
                MMKVUtils.getString(KEY_CONTENT_PAGE_SCALE_TYPE, defaultContentPageScaleType().name))
                ?: defaultContentPageScaleType()
    }

    /**
     * Loads from storage only while the cache is null, then keeps the result for later calls.
     */
    fun getContentPageScaleTypeCache() = contentPageScaleTypeCache ?: loadContentPageScaleType().also {
        contentPageScaleTypeCache = it
    }

    /**
     * Sets the cache before persisting, so getContentPageScaleTypeCache returns the new value
     * right away.
     */
    fun setContentPageScaleType(scaleType: ContentPageScaleType) {
        contentPageScaleTypeCache = scaleType
        MMKVUtils.putString(KEY_CONTENT_PAGE_SCALE_TYPE, scaleType.name)
    }

    const val LAYOUT_TYPE_HORIZONTAL = 0

    const val LAYOUT_TYPE_VERTICAL = 1

    /**
     * When no layout is stored, this defaults to the current pageOrientation. Both constant pairs
     * use 0 and 1, so with nothing stored, orientation 1 (vertical) gives layout 1
     * (LAYOUT_TYPE_VERTICAL).
     */
    var layoutType: Int
        get() = MMKVUtils.getInt(KEY_LAYOUT_TYPE, pageOrientation)
        set(value) = MMKVUtils.putInt(KEY_LAYOUT_TYPE, value)

    const val PAGE_ORIENTATION_HORIZONTAL = 0

    const val PAGE_ORIENTATION_VERTICAL = 1

    var pageOrientation: Int
        get() = MMKVUtils.getInt(KEY_PAGE_ORIENTATION, PAGE_ORIENTATION_VERTICAL)
        set(value) = MMKVUtils.putInt(KEY_PAGE_ORIENTATION, value)

    /**
     * Stores a page count, not an enum name, and defaults to PagePerScreen.SINGLE.count.
     */
    var pagePerScreen: Int
        get() = MMKVUtils.getInt(KEY_PAGE_PER_SCREEN, PagePerScreen.SINGLE.count)
        set(value) = MMKVUtils.putInt(KEY_PAGE_PER_SCREEN, value)

    var scrollerHorizontalGravity: Int
        get() = MMKVUtils.getInt(KEY_SCROLLER_HORIZON_GRAVITY, Gravity.END)
        set(value) = MMKVUtils.putInt(KEY_SCROLLER_HORIZON_GRAVITY, value)

    var scrollerVerticalGravity: Int
        get() = MMKVUtils.getInt(KEY_SCROLLER_VERTICAL_GRAVITY, Gravity.TOP)
        set(value) = MMKVUtils.putInt(KEY_SCROLLER_VERTICAL_GRAVITY, value)

    /**
     * Writes the gravity under only one of the two keys, chosen by isHorizontal.
     */
    fun setGlobalDocScrollerGravity(gravity: Int, isHorizontal: Boolean) {
        if (isHorizontal) {
            scrollerHorizontalGravity = gravity
        } else {
            scrollerVerticalGravity = gravity
        }
    }

    /**
     * Defaults to true and is persisted. It is separate from
     * AppConfig.isEnabledAdaptiveStrokeWidth, which is fixed at false.
     */
    var isEnabledAdaptiveStrokeWidth: Boolean
        get() = MMKVUtils.getBoolean(KEY_ENABLE_ADAPTIVE_STROKE_WIDTH, true)
        set(value) = MMKVUtils.putBoolean(KEY_ENABLE_ADAPTIVE_STROKE_WIDTH, value)

    var isEnabledContinuousPage: Boolean
        get() = MMKVUtils.getBoolean(KEY_ENABLE_CONTINUOUS_PAGE, true)
        set(value) = MMKVUtils.putBoolean(KEY_ENABLE_CONTINUOUS_PAGE, value)

    var isEnabledFreeMovePaper: Boolean
        get() = MMKVUtils.getBoolean(KEY_ENABLE_FREE_MOVE_PAPER, false)
        set(value) = MMKVUtils.putBoolean(KEY_ENABLE_FREE_MOVE_PAPER, value)

    var isTextSelectVibrate: Boolean
        get() = MMKVUtils.getBoolean(KEY_TEXT_SELECT_VIBRATE, false)
        set(value) = MMKVUtils.putBoolean(KEY_TEXT_SELECT_VIBRATE, value)

    /**
     * These strings are the stored key names; renaming one leaves existing saved values
     * unreachable.
     */
    const val KEY_LAYOUT_TYPE = "layout_type"

    const val KEY_PAGE_ORIENTATION = "page_orientation"

    const val KEY_PAGE_PER_SCREEN = "page_per_screen"

    /**
     * The key text differs from the property name. The property must keep this exact string to
     * read values already saved.
     */
    const val KEY_SCROLLER_HORIZON_GRAVITY = "page_num_display_gravity"

    const val KEY_SCROLLER_VERTICAL_GRAVITY = "page_num_display_gravity_vertical"

    const val KEY_ENABLE_ADAPTIVE_STROKE_WIDTH = "key_enable_adaptive_stroke_width"

    const val KEY_ENABLE_CONTINUOUS_PAGE = "key_enable_continuous_page"

    const val KEY_ENABLE_FREE_MOVE_PAPER = "enable_free_move_paper"

    const val KEY_CONTENT_PAGE_SCALE_TYPE = "content_page_scale_type"

    const val KEY_TEXT_SELECT_VIBRATE = "text_select_vibrate"
}
