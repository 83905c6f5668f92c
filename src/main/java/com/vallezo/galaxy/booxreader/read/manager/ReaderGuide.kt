/*
 * Keeps onboarding-guide state for the reader: per-key flags persisted through MMKV, and an
 * in-memory map holding at most one open GuideWindow per key. Most guides use a boolean that
 * setGuideFinished sets to true and clearAllGuide resets to false; add-to-library uses an int with
 * three states. showGuideDelay, cacheGuideWindow and isGuideWindowShow together keep a key whose
 * window is still showing from being shown again.
 */
package com.vallezo.galaxy.booxreader.read.manager

import android.view.View

import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.view.GuideWindow

object ReaderGuide {

    /**
     * Delay in milliseconds passed to View.postDelayed by showGuideDelay.
     */
    const val GUIDE_DELAY = 20L

    const val GUIDE_PAGE = "guide_page"
    const val GUIDE_THEME = "guide_theme"
    const val GUIDE_THEME_VIBE = "guide_theme_vibe"
    const val GUIDE_NOTE = "guide_note"
    const val GUIDE_BOOKMARK = "guide_bookmark"
    const val GUIDE_VOICE = "guide_voice"

    const val GUIDE_CREATE_LIBRARY = "guide_create_library"
    const val GUIDE_ADD_TO_LIBRARY = "guide_add_to_library"

    /**
     * The int states of GUIDE_ADD_TO_LIBRARY. NORMAL, which is also the unset default read by
     * getIntValue, moves to ENABLE through setShowGuideAddToLibrary; finishing or disabling sets
     * DISABLE.
     */
    const val GUIDE_STATE_NORMAL = 0
    const val GUIDE_STATE_ENABLE = 1
    const val GUIDE_STATE_DISABLE = 2

    /**
     * The keys here are the ones clearAllGuide resets, and the values are the string resource ids
     * that getGuideContent resolves.
     */
    val GUIDE_MAP = mapOf(
        GUIDE_PAGE to 0,
        GUIDE_THEME to R.string.reader_guide_theme,
        GUIDE_THEME_VIBE to R.string.reader_guide_theme_vibe,
        GUIDE_NOTE to R.string.reader_guide_note,
        GUIDE_BOOKMARK to R.string.reader_guide_bookmark,
        GUIDE_VOICE to R.string.reader_guide_tts_voice,
        GUIDE_CREATE_LIBRARY to 0,
        GUIDE_ADD_TO_LIBRARY to R.string.reader_guide_view_library
    )

    val GUIDE_WINDOW_MAP = mutableMapOf<String, GuideWindow>()

    fun cancelGuideWindow(key: String) {
        // The window leaves the map before it is cancelled, so isGuideWindowShow is false for this
        // key afterwards.
        GUIDE_WINDOW_MAP.remove(key)?.let {
            it.clearGuideKey()
            it.cancel()
        }
    }

    /**
     * With a single argument, Kotlin picks the non-vararg overload; both handle each key the same
     * way.
     */
    fun cancelGuideWindow(vararg keyArr: String) {
        keyArr.forEach { key ->
            GUIDE_WINDOW_MAP.remove(key)?.let {
                it.clearGuideKey()
                it.cancel()
            }
        }
    }

    fun showGuideDelay(view: View, key: String, block: () -> Unit) {
        view.postDelayed({
            // Both conditions are checked when the posted action runs, not when it is posted.
            if (view.isVisible() && !isGuideWindowShow(key)) {
                block()
            }
        }, GUIDE_DELAY)
    }

    fun cacheGuideWindow(key: String?, guideWindow: GuideWindow) {
        // A null key drops the window without caching it; otherwise any earlier window for the key
        // is cancelled first.
        key?.let {
            cancelGuideWindow(key)
            GUIDE_WINDOW_MAP[key] = guideWindow
        }
    }

    fun clearAllGuide() {
        GUIDE_MAP.forEach { entry ->
            if (entry.key == GUIDE_ADD_TO_LIBRARY) {
                setIntValue(entry.key, GUIDE_STATE_NORMAL)
            } else {
                setBooleanValue(entry.key, false)
            }
        }
    }

    fun disableGuideAddToLibrary() {
        setIntValue(GUIDE_ADD_TO_LIBRARY, GUIDE_STATE_DISABLE)
    }

    fun disableGuideCreateLibrary():Boolean {
        setBooleanValue(GUIDE_CREATE_LIBRARY, false)
        return true
    }

    fun getBooleanValue(key: String) = MMKVUtils.getBoolean(key, false)

    /**
     * Keys missing from GUIDE_MAP yield an empty string.
     */
    fun getGuideContent(key: String): String {
        GUIDE_MAP[key]?.let {
            return ResManager.getStringSafely(it)
        }
        return ""
    }

    fun getIntValue(key: String) = MMKVUtils.getInt(key, 0)

    fun isGuideBookmark() = getBooleanValue(GUIDE_BOOKMARK)

    fun isGuideNote() = getBooleanValue(GUIDE_NOTE)

    fun isGuidePage() = getBooleanValue(GUIDE_PAGE)

    fun isGuideTheme() = getBooleanValue(GUIDE_THEME)

    fun isGuideThemeVibe() = getBooleanValue(GUIDE_THEME_VIBE)

    fun isGuideVoice() = getBooleanValue(GUIDE_VOICE)

    fun isGuideWindowShow(key: String)=   GUIDE_WINDOW_MAP[key]?.isShowing == true

    fun needShowGuideAddToLibrary(): Boolean {
        return getIntValue(GUIDE_ADD_TO_LIBRARY) == GUIDE_STATE_ENABLE
    }

    /**
     * Here true is set by setShowGuideCreateLibrary and cleared by disableGuideCreateLibrary, and
     * both of those always return true.
     */
    fun needShowGuideCreateLibrary() = getBooleanValue(GUIDE_CREATE_LIBRARY)

    /**
     * Removes the window without calling cancel or clearGuideKey, and hands it to the caller.
     */
    fun removeGuideWindow(key: String): GuideWindow? = GUIDE_WINDOW_MAP.remove(key)

    fun setBooleanValue(key: String, value: Boolean) {
        MMKVUtils.putBoolean(key, value)
    }

    fun setGuideBookmark(value: Boolean) {
        setBooleanValue(GUIDE_BOOKMARK, value)
    }

    fun setGuideFinished(key: String) {
        if (key == GUIDE_ADD_TO_LIBRARY) {
            setIntValue(key, GUIDE_STATE_DISABLE)
        } else {
            setBooleanValue(key, true)
        }
    }

    fun setGuideNote(value: Boolean) {
        setBooleanValue(GUIDE_NOTE, value)
    }

    fun setGuidePage(value: Boolean) {
        setBooleanValue(GUIDE_PAGE, value)
    }

    fun setGuideTheme(value: Boolean) {
        setBooleanValue(GUIDE_THEME, value)
    }

    fun setGuideThemeVibe(value: Boolean) {
        setBooleanValue(GUIDE_THEME_VIBE, value)
    }

    fun setGuideVoice(value: Boolean) {
        setBooleanValue(GUIDE_VOICE, value)
    }

    fun setIntValue(key: String, value: Int) {
        MMKVUtils.putInt(key, value)
    }

    fun setShowGuideAddToLibrary():Boolean {
        // Only moves NORMAL to ENABLE and returns true; from ENABLE or DISABLE it changes nothing
        // and returns false until clearAllGuide runs.
        if (getIntValue(GUIDE_ADD_TO_LIBRARY) == GUIDE_STATE_NORMAL) {
            setIntValue(GUIDE_ADD_TO_LIBRARY, GUIDE_STATE_ENABLE)
            return true
        }
        return false
    }

    fun setShowGuideCreateLibrary():Boolean {
        setBooleanValue(GUIDE_CREATE_LIBRARY, true)
        return true
    }
}
