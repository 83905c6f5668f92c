/*
 * Adapts the shared device behaviour to OPPO hardware in three areas: touch filtering for
 * multi-finger gestures, stylus vibration through the pencil SDK, and notch and refresh-rate
 * handling. Stylus state flows from initStylusVibrate, which obtains the client and registers
 * listeners, to the connection-success handler, which stores the PencilManager that enableVibrate
 * and startVibrate later read. A failed connection clears that manager, so those calls then do
 * nothing. Notch detection reads a system property by reflection, parses two corner points into a
 * Rect and reports the result through a callback.
 */
package com.vallezo.android.sdk.device

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.utils.ReflectUtils
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.text.TextUtils
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallezo.android.sdk.device.bean.NotchType
import com.oplus.ocs.base.common.ConnectionResult
import com.oplus.ocs.ipemanager.sdk.PencilManager
import com.oplus.ocs.ipemanager.sdk.PencilManagerUnit
import com.oplus.ocs.ipemanager.sdk.PencilManagerUnitClient
import com.oplus.ocs.ipemanager.sdk.Vibration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class OppoDevice : CommonBaseDevice() {

    companion object {

        /**
         * Highest rate, in Hz, that isDynamicRefreshSupport accepts.
         */
        const val OPPO_MAX_DYNAMIC_SUPPORT_REFRESH_VALUE = 91f

        /**
         * Rate written to the window's preferred refresh rate by setHighRefresh.
         */
        const val OPPO_PREFERRED_REFRESH_RATE: Float = 120f
    }

    /**
     * Only onReleased acts; the other pencil events are received and ignored.
     */
    private val pencilCallback = object : PencilManager.Callback {
        override fun onVibrationSwitchStateChange(state: Boolean) {
        }

        override fun onDemoModeEnableChange(enable: Boolean) {
        }

        /* 连接状态改变 */
        override fun onConnectionChanged(state: Int) {
        }

        override fun onReleased(state: Int) {
            // A release state of -1 drops the client, so later stylus calls on it become no-ops
            // through the null checks.
            if (state == -1) {
                client?.release()
                client = null
            }
        }

        override fun onFunctionFeedbackStateChange(enable: Boolean) {
        }
    }

    private var client: PencilManagerUnitClient? = null
    private var pencilManager: PencilManager? = null

    /**
     * Runs once the pencil service connects: caches the PencilManager singleton for the vibration
     * methods and selects the ball-pen vibration pattern.
     */
    private fun PencilManagerUnitClient.onPencilConnectionSucceeded() {
        PencilManager.getInstance().apply {
            pencilManager = this
        }?.setVibrationType(Vibration.BALLPEN)
    }

    /**
     * Clearing the manager turns enableVibrate and startVibrate into no-ops; the result itself is
     * not inspected.
     */
    private fun PencilManagerUnitClient.onPencilConnectionFailed(result: ConnectionResult?) {
        pencilManager = null
    }

    /**
     * When isMoreThanTwoFinger holds for pointerCount, distance is not checked: the result is true
     * only for an up or cancel event, and false for a null event; otherwise the base check
     * decides.
     */
    override fun filterByUpToDownDistance(currentEvent: MotionEvent?, downPointF: PointF?, upPointF: PointF?, pointerCount: Int, distanceThreshold: Int): Boolean {
        /* 有多少根手指 */
        if (isMoreThanTwoFinger(pointerCount)) {
            return currentEvent?.actionMasked == MotionEvent.ACTION_UP
                    || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
        }
        return super.filterByUpToDownDistance(currentEvent, downPointF, upPointF, pointerCount, distanceThreshold)
    }

    /**
     * 判断动作在多少毫秒内，OPPO多指KeyBack不做判断。
     */
    override fun filterByUpToDownTime(downTimeMillisecond: Long, upTimeMillisecond: Long, pointerCount: Int, upDownTimeMin: Long, upDownTimeMax: Long): Boolean {
        // A non-positive up time means the gesture has not ended, so the current time is used.
        val realUpTime = if (upTimeMillisecond <= 0) System.currentTimeMillis() else upTimeMillisecond
        val upToDownTimeMillis = realUpTime - downTimeMillisecond
        val realUpTimeMin = if (isMoreThanTwoFinger(pointerCount)) {
            0L
        } else {
            upDownTimeMin
        }
        // The range includes the minimum and excludes the maximum: with down 1000, up 1150, min
        // 100 and max 500 the gap of 150 is in range and true is returned; for a multi-finger
        // gesture the minimum drops to 0, so a 50 ms tap also passes.
        val isInRange = (realUpTimeMin..<upDownTimeMax).contains(upToDownTimeMillis)
        if (!isInRange) {
            LogUtils.v(this::class.java, "filter by up to down time")
        }
        return isInRange
    }

    /**
     * 多指的时候直接返回true。
     */
    override fun filterByCancel(event: MotionEvent?, pointerCount: Int): Boolean {
        // Multi-finger gestures are filtered on cancel whatever the event is.
        if (isMoreThanTwoFinger(pointerCount)) {
            return true
        }
        return super.filterByCancel(event, pointerCount)
    }

    /**
     * Any event with three or more pointers is filtered, regardless of its action.
     */
    override fun filterByDispatchTouchEvent(event: MotionEvent): Boolean {
        return event.pointerCount >= 3
    }

    override fun filterByTouchUp(currentEvent: MotionEvent?): Boolean {
        // up或cancel时返回true。
        return currentEvent?.actionMasked == MotionEvent.ACTION_UP
                || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
    }

    override fun initStylusVibrate(context: Context) {
        // The client may be null; every later step uses safe calls, so a null client leaves stylus
        // vibration disabled.
        val pencilManager = PencilManagerUnit.getPencilManagerClient(context.applicationContext)
        client = pencilManager
        pencilManager?.setPencilCallback(pencilCallback)
        // Listener registration only routes connection results to the two handlers; pencilManager
        // stays null until success arrives.
        client?.apply {
            addOnConnectionSucceedListener { onPencilConnectionSucceeded() }
            addOnConnectionFailedListener { onPencilConnectionFailed(it) }
        }
        GlobalScope.launch(Dispatchers.IO) {
            client?.apply {
                addOnConnectionSucceedListener { onPencilConnectionSucceeded() }
                addOnConnectionFailedListener { onPencilConnectionFailed(it) }
            }
        }
    }

    override fun destroyStylusVibrate(context: Context) {
        client?.release()
    }

    /**
     * Works only when the context is an AppCompatActivity, because the coroutine runs in its
     * lifecycle scope and is cancelled with it; other contexts are ignored.
     */
    override fun enableVibrate(context: Context, isEnable: Boolean) {
        (context as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
            // Vibration starts only if requested and the pen's own switch reports on; any other
            // case, including a null switch state, stops it.
            if (isEnable && pencilManager?.vibrationSwitchState == true) {
                pencilManager?.startFeedBackVibration()
            } else {
                pencilManager?.stopFeedBackVibration()
            }
        }
    }

    /**
     * 检查是否存在刘海，存在就将其位置信息返回。
     */
    override fun getNotchRect(activity: Activity, callback: (Boolean, NotchType?) -> Unit) {
        // Without the system feature the callback reports no notch at once and the property is
        // never read.
        if (!hasNotch(activity)) {
            callback?.invoke(false, null)
            return
        }
        try {
            val result = getHeteromorphismProperty()
            if (TextUtils.isEmpty(result)) {
                return
            }
            // The property holds two points separated by a colon, each as two comma-separated
            // integers; a missing piece or a non-number throws and the catch below reports no
            // notch.
            val array = result.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            /* index = 0 为左顶点位置，index = 1 为右顶点位置。 */
            val leftArray = array[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val rightArray = array[1].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val left: Int
            val top: Int
            val right: Int
            val bottom: Int
            // Example: for "10,0:200,80" portrait gives Rect(10, 0, 200, 80), while landscape
            // swaps each pair and gives Rect(0, 10, 80, 200).
            if (ScreenUtils.isPortrait()) {
                left = leftArray[0].toInt()
                top = leftArray[1].toInt()
                right = rightArray[0].toInt()
                bottom = rightArray[1].toInt()
            } else { // 横屏左右需要调换位置，所以第一次读取的时候，需要调换top与left的位置。
                top = leftArray[0].toInt()
                left = leftArray[1].toInt()
                bottom = rightArray[0].toInt()
                right = rightArray[1].toInt()
            }
            val rect = Rect(left, top, right, bottom)
            // getNotchType receives the single parsed rect in a list; a null answer is reported as
            // no notch.
            val notchType = getNotchType(activity, mutableListOf<Rect>().apply {
                add(rect)
            })
            if (notchType == null) {
                callback?.invoke(false, null)
                return
            }
            callback?.invoke(true, notchType)
        } catch (e: Throwable) {
            callback?.invoke(false, null)
        }
    }

    /**
     * OPPO设备通过系统feature判断是否有刘海屏。
     */
    override fun hasNotch(appContext: Context): Boolean {
        // Only the presence of the system feature is checked; no geometry is read here.
        return appContext.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /** 是否支持动态刷新 **/
    override fun isDynamicRefreshSupport(refresh: Float): Boolean {
        // Example: 90 returns true, 91 returns true, 120 returns false.
        return refresh <= OPPO_MAX_DYNAMIC_SUPPORT_REFRESH_VALUE
    }

    override fun setHighRefresh(activity: Activity) {
        activity.window.attributes.preferredRefreshRate = OPPO_PREFERRED_REFRESH_RATE
    }

    @SuppressLint("PrivateApi")
    private fun getHeteromorphismProperty(): String {
        // Reflection reaches SystemProperties.get(String); errors from Class.forName or
        // newInstance propagate to getNotchRect, which catches them.
        val clazz = Class.forName("android.os.SystemProperties")
        val method = ReflectUtils.getMethodSafely(clazz, "get", String::class.java)
        // A null result becomes an empty string, which getNotchRect checks for before parsing.
        val oppoResultString = ReflectUtils.invokeMethodSafely(method, clazz.newInstance(), "ro.oppo.screen.heteromorphism") ?: ""
        return oppoResultString as String
    }

    override fun startVibrate(context: Context) {
        // The feedback check runs on the calling thread; only the vibration itself is dispatched
        // to IO in the activity's lifecycle scope.
        if (pencilManager?.isFunctionFeedbackEnable() == true) {
            (context as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
                pencilManager?.startVibration(Vibration.FUNCTION_VIBRATION)
            }
        }
    }
}
