/*
 * Turns quick-function triggers into editor events posted on an EventBus. The triggers are stylus
 * and finger broadcasts, a device stylus engine callback, and stylus key events. Each trigger
 * resolves to a settings key, and the function code stored under that key in MMKV chooses which
 * event is posted. Broadcasts go through a throttled RxFilter, then dispatchClickIntent, then
 * handleClickKey. Engine callbacks call handleClickKey directly. Each register call is paired with
 * its unregister call.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.device.IDevice
import com.vallezo.android.sdk.universal.editor.events.note.FunctionLongPressEraserEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionPaperAdaptiveEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionScreenShotEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchColorChangeEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchEraserEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchLassoEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchLastToolEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchPenBushEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchRedoEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchTapePenEvent
import com.vallezo.android.sdk.universal.editor.events.note.FunctionSwitchUndoEvent
import com.vallezo.android.sdk.universal.editor.feature.touch.TouchModeFeatureManager
import com.vallezo.android.sdk.universal.editor.receiver.QuicklyFunBroadCastReceiver

import org.greenrobot.eventbus.EventBus

class QuicklyFunctionHelper(var activity: Activity,
                            var eventBus: EventBus,
                            private var deviceOpt: IDevice,
                            private val stylusStateCallback: () -> Boolean) {
    /**
     * -1 is the sentinel for a key with no bound function.
     */
    companion object {
        /**
         * The throttle window, in milliseconds, for broadcast clicks.
         */
        const val FUNCTION_CLICK_TIME_INTERVAL = 200L
        fun getQuicklyClickFunc(key: String): Int = MMKVUtils.getInt(key, -1)

        fun hasQuicklyClickFunc(key: String): Boolean = getQuicklyClickFunc(key) != -1

        fun hasGestureDoubleQuicklyClickFunc(): Boolean =
            hasQuicklyClickFunc("settings_gesture_double_click")
    }

    private val receiver = QuicklyFunBroadCastReceiver()
    /**
     * Created on first use by handleStylusEvent or releaseTouchStatus.
     */
    private val stylusClickHelper by lazy {
        StylusClickHelper()
    }

    /**
     * Shared with the receiver in subscribeClickEvents. It is disposed in
     * unRegisterStylusReceiver.
     */
    private var clickFilter: RxFilter<Intent> = RxFilter()

    fun handleFingerClickIntent(intent: Intent) {
        val clickKey = intent.getStringExtra("key_code_click_key") ?: return
        handleClickKey(clickKey)
    }

    /**
     * When the touch mode does not support editing, every action except finger clicks is dropped
     * here. Finger clicks still reach handleClickKey, which can post the paper-adaptive event.
     */
    fun dispatchClickIntent(intent: Intent) {
        if (intent.action != "action_on_finger_clicked" &&
            TouchModeFeatureManager.isCurTouchModeSupportEdit().not()
        ) {
            return
        }

        // A null action returns, and unknown actions are ignored. The two vendor double-click
        // actions map to the same key.
        when (intent.action ?: return) {
            "com.oplus.ipemanager.action.PENCIL_DOUBLE_CLICK" -> {
                handleClickKey("settings_stylus_double_click")
            }
            "action_on_stylus_click" -> {
                handleStylusClickIntent(intent)
            }
            "action_on_finger_clicked" -> {
                handleFingerClickIntent(intent)
            }
            "com.hihonor.stylus.action.STYLUS_DOUBLE_CLICK" -> {
                handleClickKey("settings_stylus_double_click")
            }
        }
    }

    fun handleStylusClickIntent(intent: Intent) {
        val clickKey = intent.getStringExtra("key_code_click_key") ?: return
        handleClickKey(clickKey)
    }

    /**
     * The order of checks matters. First, background clicks are logged and dropped. Next, a bound
     * stylus double click vibrates before the stylus-pressed check, so it vibrates even if it is
     * then dropped. Then, while the stylus is pressed, every key except long press is ignored.
     * Finally, outside edit mode only code 9 acts.
     */
    fun handleClickKey(clickKey: String) {
        if (!AppUtils.isAppForeground()) {
            Debug.d("app is running at background!")
            LogUtils.file(
                QuicklyFunctionHelper::class.java.simpleName,
                "clickKey:$clickKey app is running at background!!!"
            )
            return
        }
        val isStylusPressed = stylusStateCallback.invoke()
        // -1 means no function is bound to this key
        val funcCode = MMKVUtils.getInt(clickKey, -1)
        if (clickKey == "settings_stylus_double_click" && funcCode != -1) {
            DeviceFactory.currentDevice.startVibrate(activity)
        }
        if (clickKey != "settings_stylus_long_press" && isStylusPressed) {
            Debug.d("stylus is touching")
            return
        }
        if (TouchModeFeatureManager.isCurTouchModeSupportEdit().not()) {
            if (funcCode == 9) {
                postPaperAdaptiveEvent()
            }
            return
        }
        // Codes without a branch, including -1, do nothing.
        when (funcCode) {
            0 -> {
                // Long press posts the eraser event only while the stylus is pressed. Any other
                // key bound to 0 switches to the eraser.
                if (clickKey == "settings_stylus_long_press") {
                    if (isStylusPressed) {
                        postLongPressEraserEvent(true)
                    }
                } else {
                    postSwitchEraserEvent()
                }
            }

            1 -> postSwitchPenBushEvent()
            2 -> postSwitchTapePenEvent()
            3 -> postSwitchLastToolEvent()
            4 -> postSwitchColorChangeEvent()
            5 -> postSwitchLassoEvent()
            6 -> postScreenShotEvent()
            7 -> postSwitchUndoEvent()
            8 -> postSwitchRedoEvent()
            9 -> postPaperAdaptiveEvent()
        }
    }

    fun postSwitchLastToolEvent() {
        eventBus.post(FunctionSwitchLastToolEvent())
    }

    fun postLongPressEraserEvent(isStylusPressed: Boolean) {
        eventBus.post(FunctionLongPressEraserEvent(isStylusPressed))
    }

    fun postPaperAdaptiveEvent() {
        eventBus.post(FunctionPaperAdaptiveEvent())
    }

    fun postSwitchRedoEvent() {
        eventBus.post(FunctionSwitchRedoEvent())
    }

    fun postSwitchColorChangeEvent() {
        eventBus.post(FunctionSwitchColorChangeEvent())
    }

    fun postSwitchEraserEvent() {
        eventBus.post(FunctionSwitchEraserEvent())
    }

    fun postSwitchLassoEvent() {
        eventBus.post(FunctionSwitchLassoEvent())
    }

    fun postSwitchPenBushEvent() {
        eventBus.post(FunctionSwitchPenBushEvent())
    }

    fun postScreenShotEvent() {
        eventBus.post(FunctionScreenShotEvent())
    }

    fun postSwitchTapePenEvent() {
        eventBus.post(FunctionSwitchTapePenEvent())
    }

    fun postSwitchUndoEvent() {
        eventBus.post(FunctionSwitchUndoEvent())
    }

    /**
     * Key events are dropped while the app is in the background.
     */
    fun handleStylusEvent(event: KeyEvent?) {
        if (!AppUtils.isAppForeground()) {
            return
        }
        stylusClickHelper.handleStylusEvent(event)
    }

    /**
     * The foreground check is repeated at delivery time because the app may have left the
     * foreground after the broadcast was sent.
     */
    fun subscribeClickEvents() {
        clickFilter.subscribeThrottleFirst(FUNCTION_CLICK_TIME_INTERVAL) { intent ->
            if (!AppUtils.isAppForeground()) {
                return@subscribeThrottleFirst
            }
            dispatchClickIntent(intent)
        }
        // Hands the subscribed filter to the receiver, which is why this runs before the receiver
        // is registered.
        receiver.clickFilter = clickFilter
    }

    fun registerStylusEngine() {
        // Engine clicks skip the throttle and the touch-mode gate in dispatchClickIntent, but
        // handleClickKey still applies its own checks.
        deviceOpt.registerStylusEngine(ResManager.appContext) { clickKey ->
            handleClickKey(clickKey)
        }
    }

    fun registerStylusReceiver() {
        // Subscribes first, so the receiver already holds the active filter when broadcasts begin
        // arriving.
        subscribeClickEvents()
        ResManager.appContext.registerReceiverCompat(
            receiver,
            receiver.intentFilter
        )
    }

    fun releaseTouchStatus() {
        stylusClickHelper.releaseTouchStatus()
    }

    fun unRegisterStylusEngine() {
        deviceOpt.unRegisterStylusEngine(ResManager.appContext)
    }

    fun unRegisterStylusReceiver() {
        // Stops delivery through the filter before unregistering the receiver. Android's
        // unregisterReceiver throws if the receiver was never registered, so this must only follow
        // registerStylusReceiver.
        clickFilter.dispose()
        ResManager.appContext.unregisterReceiver(receiver)
    }

}
