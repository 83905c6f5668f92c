/*
 * Turns broadcast intents into editor events posted on an EventBus. Each action string in the
 * companion maps, through the when in onReceive, to one handler that reads its extras with fixed
 * defaults and posts exactly one event. The receiver holds no editor state: whoever registers it
 * must set eventBus and use intentFilter, which lists the same 22 actions that the when handles.
 * Nothing is posted while eventBus is null, and actions without a branch are only passed to
 * Debug.d.
 */
package com.vallezo.android.sdk.universal.editor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color

import com.vallezo.android.sdk.base.extension.asList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.events.app.AdaptiveColorThemeEvent
import com.vallezo.android.sdk.universal.editor.events.app.ChangeLayoutTypeEvent
import com.vallezo.android.sdk.universal.editor.events.app.ChangePageColumnCountEvent
import com.vallezo.android.sdk.universal.editor.events.app.ClearCacheEvent
import com.vallezo.android.sdk.universal.editor.events.app.ClearRenderResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.CopyPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.DumpDisplayInfoEvent
import com.vallezo.android.sdk.universal.editor.events.app.EnableFreeMovePaperEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageEvent
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageFromPdfEvent
import com.vallezo.android.sdk.universal.editor.events.app.InvalidateEvent
import com.vallezo.android.sdk.universal.editor.events.app.MovePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.RemovePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleReset
import com.vallezo.android.sdk.universal.editor.events.app.TryCorrectShapePageEvent
import com.vallezo.android.sdk.universal.editor.events.app.TryRestorePageOrderEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeEraseTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeEraserWidthEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeShapeTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeColorEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeStrokeWidthEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeSubShapeTypeEvent

import org.greenrobot.eventbus.EventBus

class ApiBroadCastReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Every action is this prefix followed by a suffix, so senders must use the full string,
         * for example the prefix plus ".invalidate" for ACTION_INVALIDATE.
         */
        const val ACTION_PREFIX = "com.vallezo.android.sdk.universal"

        const val ACTION_INVALIDATE = "${ACTION_PREFIX}.invalidate"
        const val ACTION_DUMP_DISPLAY_INFO = "${ACTION_PREFIX}.dumpDisplayInfo"
        const val ACTION_CLEAR_CACHE = "${ACTION_PREFIX}.clearCache"
        const val ACTION_INSERT_PAGE = "${ACTION_PREFIX}.insertPage"
        const val ACTION_INSERT_PAGE_FROM_PDF = "${ACTION_PREFIX}.insertPageFromPdf"
        const val ACTION_REMOVE_PAGE = "${ACTION_PREFIX}.removePage"
        const val ACTION_COPY_PAGE = "${ACTION_PREFIX}.copyPage"
        const val ACTION_MOVE_PAGE = "${ACTION_PREFIX}.movePage"
        const val ACTION_CHANGE_PAGE_COLUMN_COUNT = "${ACTION_PREFIX}.changePageColumnCount"
        const val ACTION_CHANGE_LAYOUT_TYPE = "${ACTION_PREFIX}.changeLayoutType"
        const val ACTION_ENABLE_FREE_MOVE_PAPER = "${ACTION_PREFIX}.enableFreeMovePaper"
        const val ACTION_CHANGE_STROKE_WIDTH = "${ACTION_PREFIX}.changeStrokeWidth"
        const val ACTION_CHANGE_STROKE_COLOR = "${ACTION_PREFIX}.changeStrokeColor"
        const val ACTION_CHANGE_SHAPE_TYPE = "${ACTION_PREFIX}.changeShapeType"
        const val ACTION_CHANGE_SUB_SHAPE_TYPE = "${ACTION_PREFIX}.changeSubShapeType"
        const val ACTION_CHANGE_ERASER_WIDTH = "${ACTION_PREFIX}.changeEraserWidth"
        /**
         * The string ends in changeEraserType rather than changeEraseType, so senders must copy
         * this value, not build it from the constant's name.
         */
        const val ACTION_CHANGE_ERASE_TYPE = "${ACTION_PREFIX}.changeEraserType"
        const val ACTION_CHANGE_SCALE_VALUE = "${ACTION_PREFIX}.changeScale"
        const val ACTION_CLEAR_RENDER_RESULT = "${ACTION_PREFIX}.clearRenderResult"
        const val ACTION_TRY_RESTORE_PAGE_ORDER = "${ACTION_PREFIX}.tryRestoreOrder"
        const val ACTION_TRY_CORRECT_SHAPE_PAGE = "${ACTION_PREFIX}.tryCorrectShapePage"
        const val ACTION_ADAPTIVE_COLOR_THEME = "${ACTION_PREFIX}.adaptiveColorTheme"

        /**
         * Extra keys read by the handlers below; ARGS_SHAPE_TYPE serves both the shape and
         * sub-shape actions, and ARGS_PAGE_INDEX serves insert, insert-from-PDF, remove and copy.
         */
        const val ARGS_STROKE_WIDTH = "strokeWidth"
        const val ARGS_STROKE_COLOR = "strokeColor"
        const val ARGS_SHAPE_TYPE = "shapeType"
        const val ARGS_ERASER_WIDTH = "eraserWidth"
        const val ARGS_ERASE_TYPE = "eraseType"
        const val ARGS_PAGE_INDEX = "pageIndex"
        const val ARGS_FROM_INDEX = "fromIndex"
        const val ARGS_TO_INDEX = "toIndex"
        const val ARGS_PAGE_COLUMN_COUNT = "page_column_count"
        const val ARGS_LAYOUT_TYPE = "layout_type"
        const val ARGS_FREE_MOVE_PAPER = "is_free_move_paper"
        const val ARGS_SCALE_VALUE = "scale"
        const val ARGS_INSERT_BEFORE = "insert_before"
    }

    /**
     * Must stay in step with the when in onReceive: an action missing here never reaches a
     * receiver registered with this filter, and one added here without a branch is passed to
     * Debug.d and then dropped.
     */
    val intentFilter = IntentFilter().also {
        it.addAction(ACTION_CLEAR_CACHE)
        it.addAction(ACTION_DUMP_DISPLAY_INFO)
        it.addAction(ACTION_INVALIDATE)
        it.addAction(ACTION_INSERT_PAGE)
        it.addAction(ACTION_INSERT_PAGE_FROM_PDF)
        it.addAction(ACTION_REMOVE_PAGE)
        it.addAction(ACTION_COPY_PAGE)
        it.addAction(ACTION_MOVE_PAGE)
        it.addAction(ACTION_CHANGE_PAGE_COLUMN_COUNT)
        it.addAction(ACTION_CHANGE_LAYOUT_TYPE)
        it.addAction(ACTION_ENABLE_FREE_MOVE_PAPER)
        it.addAction(ACTION_CHANGE_STROKE_WIDTH)
        it.addAction(ACTION_CHANGE_STROKE_COLOR)
        it.addAction(ACTION_CHANGE_SHAPE_TYPE)
        it.addAction(ACTION_CHANGE_SUB_SHAPE_TYPE)
        it.addAction(ACTION_CHANGE_ERASER_WIDTH)
        it.addAction(ACTION_CHANGE_ERASE_TYPE)
        it.addAction(ACTION_CHANGE_SCALE_VALUE)
        it.addAction(ACTION_CLEAR_RENDER_RESULT)
        it.addAction(ACTION_TRY_RESTORE_PAGE_ORDER)
        it.addAction(ACTION_TRY_CORRECT_SHAPE_PAGE)
        it.addAction(ACTION_ADAPTIVE_COLOR_THEME)
    }

    /**
     * Read once per onReceive call, so setting it to null stops all posting while the receiver
     * stays registered.
     */
    var eventBus: EventBus? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call before anything reaches Debug.d.
        context ?: return
        intent ?: return

        val action = intent.action
        // Runs even while eventBus is null, because the bus check comes after it.
        Debug.d(ApiBroadCastReceiver::class, "action == ${action}, intent = ${intent}")

        // The local copy gives every handler a non-null bus even if the mutable field changes
        // during the call.
        val eventBus = eventBus ?: return
        // Actions are matched as exact strings; a null action, or one without a branch, matches
        // nothing and the call ends.
        when (action) {
            ACTION_INVALIDATE -> invalidate(eventBus)
            ACTION_DUMP_DISPLAY_INFO -> dumpDisplayInfo(eventBus)
            ACTION_CLEAR_CACHE -> clearCache(eventBus)
            ACTION_INSERT_PAGE -> insertPage(eventBus, intent)
            ACTION_INSERT_PAGE_FROM_PDF -> insertPageFromPdf(eventBus, intent)
            ACTION_REMOVE_PAGE -> removePage(eventBus, intent)
            ACTION_COPY_PAGE -> copyPage(eventBus, intent)
            ACTION_MOVE_PAGE -> movePage(eventBus, intent)
            ACTION_CHANGE_PAGE_COLUMN_COUNT -> changePageColumnCount(eventBus, intent)
            ACTION_CHANGE_LAYOUT_TYPE -> changeLayoutType(eventBus, intent)
            ACTION_ENABLE_FREE_MOVE_PAPER -> enableFreeMovePaper(eventBus, intent)
            ACTION_CHANGE_STROKE_WIDTH -> changeStrokeWidth(eventBus, intent)
            ACTION_CHANGE_STROKE_COLOR -> changeStrokeColor(eventBus, intent)
            ACTION_CHANGE_SHAPE_TYPE -> changeShapeType(eventBus, intent)
            ACTION_CHANGE_SUB_SHAPE_TYPE -> changeSubShapeType(eventBus, intent)
            ACTION_CHANGE_ERASER_WIDTH -> changeEraserWidth(eventBus, intent)
            ACTION_CHANGE_ERASE_TYPE -> changeEraseType(eventBus, intent)
            ACTION_CHANGE_SCALE_VALUE -> changeScale(eventBus, intent)
            ACTION_CLEAR_RENDER_RESULT -> clearRenderResult(eventBus, intent)
            ACTION_TRY_RESTORE_PAGE_ORDER -> tryRestoreOrder(eventBus, intent)
            ACTION_TRY_CORRECT_SHAPE_PAGE -> tryCorrectShapePage(eventBus, intent)
            ACTION_ADAPTIVE_COLOR_THEME -> adaptiveColorTheme(eventBus, intent)
        }
    }

    fun adaptiveColorTheme(eventBus: EventBus, intent: Intent) {
        eventBus.post(AdaptiveColorThemeEvent())
    }

    fun tryCorrectShapePage(eventBus: EventBus, intent: Intent) {
        eventBus.post(TryCorrectShapePageEvent())
    }

    fun tryRestoreOrder(eventBus: EventBus, intent: Intent) {
        eventBus.post(TryRestorePageOrderEvent())
    }

    fun clearRenderResult(eventBus: EventBus, intent: Intent) {
        eventBus.post(ClearRenderResultEvent())
    }


    fun changeScale(eventBus: EventBus, intent: Intent) {
        // A missing scale extra gives 1.0f. The extra must be sent as a float:
        // Intent.getFloatExtra ignores an int stored under the same key and returns the default.
        eventBus.post(ScaleReset(intent.getFloatExtra(ARGS_SCALE_VALUE, 1.0f)))
    }

    fun changeSubShapeType(eventBus: EventBus, intent: Intent) {
        // Reads the same shapeType key as changeShapeType, but falls back to 1 instead of 2.
        eventBus.post(ChangeSubShapeTypeEvent(intent.getIntExtra(ARGS_SHAPE_TYPE, 1)))
    }

    fun changeEraseType(eventBus: EventBus, intent: Intent) {
        // Without the extra, 0 is posted; like the other typed reads here, a value sent with the
        // wrong type also yields the default.
        eventBus.post(ChangeEraseTypeEvent(intent.getIntExtra(ARGS_ERASE_TYPE, 0)))
    }

    fun changeEraserWidth(eventBus: EventBus, intent: Intent) {
        // A missing width gives 20f, twice the stroke-width default below.
        eventBus.post(ChangeEraserWidthEvent(intent.getFloatExtra(ARGS_ERASER_WIDTH, 20f)))
    }

    fun changeShapeType(eventBus: EventBus, intent: Intent) {
        eventBus.post(ChangeShapeTypeEvent(intent.getIntExtra(ARGS_SHAPE_TYPE, 2)))
    }

    fun changeStrokeColor(eventBus: EventBus, intent: Intent) {
        // The string is taken without a leading hash, which is added before parsing; for example
        // "80FF0000" becomes "#80FF0000" and is read as ARGB with alpha 0x80.
        val colorString = intent.getStringExtra(ARGS_STROKE_COLOR) ?: "FF000000"
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so the exception leaves onReceive with no event posted.
        val color = Color.parseColor("#$colorString")
        eventBus.post(ChangeStrokeColorEvent(color))
    }

    fun changeStrokeWidth(eventBus: EventBus, intent: Intent) {
        // A missing width gives 10f.
        eventBus.post(ChangeStrokeWidthEvent(intent.getFloatExtra(ARGS_STROKE_WIDTH, 10f)))
    }

    fun enableFreeMovePaper(eventBus: EventBus, intent: Intent) {
        // An absent flag posts false.
        eventBus.post(EnableFreeMovePaperEvent(intent.getBooleanExtra(ARGS_FREE_MOVE_PAPER, false)))
    }

    fun changeLayoutType(eventBus: EventBus, intent: Intent) {
        // Layout type and column count below both fall back to 1 when their extras are absent.
        eventBus.post(ChangeLayoutTypeEvent(intent.getIntExtra(ARGS_LAYOUT_TYPE, 1)))
    }

    fun changePageColumnCount(eventBus: EventBus, intent: Intent) {
        eventBus.post(ChangePageColumnCountEvent(intent.getIntExtra(ARGS_PAGE_COLUMN_COUNT, 1)))
    }

    fun movePage(eventBus: EventBus, intent: Intent) {
        eventBus.post(createMovePageEvent(intent))
    }

    fun copyPage(eventBus: EventBus, intent: Intent) {
        eventBus.post(createCopyPageEvent(intent))
    }

    fun removePage(eventBus: EventBus, intent: Intent) {
        // Without pageIndex the event targets index 0.
        eventBus.post(RemovePageEvent(intent.getIntExtra(ARGS_PAGE_INDEX, 0)))
    }

    /**
     * Only the insert position is set; templateUri stays unset until InsertPageFromPdfObserver
     * receives this event, opens the picker and posts an InsertPageEvent with the chosen file.
     */
    fun insertPageFromPdf(eventBus: EventBus, intent: Intent) {
        eventBus.post(InsertPageFromPdfEvent(
            InsertPageArgs().also {
                it.insertAt = intent.getIntExtra(ARGS_PAGE_INDEX, 0)
            }
        ))
    }

    /**
     * Same position handling as insertPageFromPdf, but InsertPageEvent is posted at once without
     * setting templateUri.
     */
    fun insertPage(eventBus: EventBus, intent: Intent) {
        eventBus.post(
            InsertPageEvent(
                InsertPageArgs().also {
                    it.insertAt = intent.getIntExtra(ARGS_PAGE_INDEX, 0)
                }
            )
        )
    }

    fun clearCache(eventBus: EventBus) {
        eventBus.post(ClearCacheEvent())
    }

    fun dumpDisplayInfo(eventBus: EventBus) {
        eventBus.post(DumpDisplayInfoEvent())
    }

    fun invalidate(eventBus: EventBus) {
        eventBus.post(InvalidateEvent())
    }

    /**
     * The copy's second index is always one past the source; for example pageIndex 3 gives
     * CopyPageArgs(3, 4), and with no extra it gives CopyPageArgs(0, 1). The result is passed
     * through asList before it is posted.
     */
    fun createCopyPageEvent(intent: Intent): CopyPageEvent {
        val index = intent.getIntExtra(ARGS_PAGE_INDEX, 0)
        return CopyPageEvent(CopyPageArgs(index, index +1).asList())
    }

    /**
     * Each of the three extras falls back on its own, so a broadcast with none of them posts
     * MovePageArgs(0, 0, false), and one with only fromIndex 2 posts MovePageArgs(2, 0, false).
     */
    fun createMovePageEvent(intent: Intent): MovePageEvent {
        return MovePageEvent(
            MovePageArgs(
                intent.getIntExtra(ARGS_FROM_INDEX, 0),
                intent.getIntExtra(ARGS_TO_INDEX, 0),
                intent.getBooleanExtra(ARGS_INSERT_BEFORE, false)
            )
        )
    }
}
