/*
 * Holds the per-editor UI state and the managers that drive touch, events, API subscriptions and
 * scheduling. init hands the shared EditorBundle to three managers and then subscribes actions;
 * destroy undoes this and releases the rest. updateContentView routes a view's touches through
 * handleTouchEvent, which checks the handler provider and the current UIStateInfo before any
 * handler sees the event. Closing a document swaps in fresh UI state and command data, logging the
 * old UI state first when it had touch disabled.
 */
package com.vallezo.android.sdk.universal.editor

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.scheduler.ActionManager
import com.vallezo.android.sdk.base.scheduler.SchedulerManager
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.universal.editor.api.ApiSubscribeManager
import com.vallezo.android.sdk.universal.editor.config.DocumentState
import com.vallezo.android.sdk.universal.editor.data.CommandDataInfo
import com.vallezo.android.sdk.universal.editor.data.NoteInfo
import com.vallezo.android.sdk.universal.editor.data.UIStateInfo
import com.vallezo.android.sdk.universal.editor.display.EditorView
import com.vallezo.android.sdk.universal.editor.eventhandler.EventHandlerManager
import com.vallezo.android.sdk.universal.editor.feature.ui.UIFeatureManager
import com.vallezo.android.sdk.universal.editor.handler.finger.HandlerManager
import com.vallezo.android.sdk.universal.editor.helper.ActivityHelper
import org.greenrobot.eventbus.EventBus

class UIBundle {

    /**
     * Set by destroy and never cleared here, so a destroyed bundle stays marked.
     */
    var isDestroyed: Boolean = false
    var isPrimary: Boolean = true

    var eventBus = EventBus()
    var eventHandlerManager = EventHandlerManager()
    var handlerManager = HandlerManager()
    var activityHelper = ActivityHelper()
    var apiManager = ApiSubscribeManager()
    var uiFeatureManager = UIFeatureManager()
    var schedulerManager = SchedulerManager()
    var actionManager = ActionManager()

    var documentState = DocumentState.PENDING
    var uiStateInfo = UIStateInfo()
    var commandDataInfo = CommandDataInfo()
    var noteInfo = NoteInfo()

    fun attachActivity(activity: Activity) {
        activityHelper.attachActivity(activity)
    }

    /**
     * When touch is disabled by the UI state, writes the state as JSON inside a Throwable's stack
     * trace to the log file, so the entry also records the call path that reached it.
     */
    fun checkUIState() {
        if (!uiStateInfo.isEnabledTouchEventByUIState()) {
            LogUtils.file(Throwable(JSONUtils.toJson(uiStateInfo)).stackTraceToString())
        }
    }

    /**
     * Actions are unsubscribed before the managers they may call are torn down; the same order as
     * init, reversed for the subscription.
     */
    fun destroy() {
        isDestroyed = true
        actionManager.unsubscribe()
        eventHandlerManager.destroy()
        handlerManager.destroy()
        activityHelper.detachActivity()
        apiManager.destroy()
        commandDataInfo.destroy()
        noteInfo.destroy()
    }

    /**
     * The same EditorBundle goes to all three managers, and actions are subscribed only after
     * those managers are initialized.
     */
    fun init(editorBundle: EditorBundle) {
        eventHandlerManager.init(editorBundle)
        handlerManager.init(editorBundle)
        apiManager.init(editorBundle)
        actionManager.subscribe()
    }

    fun onDocumentClosed() {
        Debug.d(this.toSimpleNameString(), "onDocumentClosed")
        resetUIStateInfo()
        // A new instance replaces the old one, which is not destroyed here, unlike in destroy.
        commandDataInfo = CommandDataInfo()
    }

    /**
     * The check runs before the replacement so the state being discarded is the one logged.
     */
    fun resetUIStateInfo() {
        checkUIState()
        uiStateInfo = UIStateInfo()
    }

    fun updateContentView(view: View, listener: View.OnTouchListener? = null) {
        // Called on every update, so each new content view subscribes touch events again.
        handlerManager.subscribeTouchEvent()
        view.setOnTouchListener { v, event -> handleTouchEvent(this, listener, v, event) }
        if (view is EditorView) {
            // Only EditorView gets this extra path; null events from the callback are dropped.
            view.dispatchTouchCallback = {
                it?.let { x -> handlerManager.dispatchTouchEvent(x) }
            }
        }
    }

    companion object {
        /**
         * Returns whether the view consumes the event; a dummy provider returns false so nothing
         * is handled.
         */
        fun handleTouchEvent(bundle: UIBundle, listener: View.OnTouchListener?, view: View, event: MotionEvent): Boolean {
            if (bundle.handlerManager.isDummyProvider()) {
                return false
            }
            // When touch is disabled, neither the listener nor handlerManager sees the event, and
            // the configured flag decides whether it is still consumed.
            if (!bundle.uiStateInfo.isEnabledTouchEvent(event)) {
                return bundle.uiStateInfo.isConsumeTouchEventWhenDisableTouchEvent()
            }
            // The listener's own return value is ignored; handlerManager's result decides
            // consumption.
            listener?.onTouch(view, event)
            return bundle.handlerManager.onTouchEvent(view, event)
        }
    }

}
