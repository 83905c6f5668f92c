/*
 * Converts handwriting pointer events to and from geometry touch points, copies them, splits them
 * into strokes at each DOWN event, resamples them, and writes or reads debug point files. Event
 * lists pass through TouchPoint lists for resampling and debug JSON, and come back as new
 * HWRPointerEvent objects whose first and last events are marked DOWN and UP. The shared
 * saveDebugPoints flag gates debug writes started from an HWRInput.
 */
package com.vallezo.android.sdk.hwr.utils

import android.graphics.PointF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.config.GlobalConfig
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.hasStoragePermission
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.geometry.extension.createPathFrom
import com.vallezo.android.sdk.geometry.extension.resample
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerEventType
import java.io.IOException
import java.util.Date

object HWRDataUtils {

    /**
     * Checked only by HWRInput.saveToDebugFile; the list form writes whenever storage permission
     * is granted.
     */
    var saveDebugPoints = false

    // Canvas is the bounding box of all points, enlarged by half
    fun HWRInput.updateCanvasSize() {
        // maxOf and minOf throw NoSuchElementException on an empty event list. Example: x from 10
        // to 110 gives width 100 and viewWidth 150.
        val width = pointerEvents.maxOf { it.x } - pointerEvents.minOf { it.x }
        val height = pointerEvents.maxOf { it.y } - pointerEvents.minOf { it.y }
        viewWidth = width * 1.5f
        viewHeight = height * 1.5f
    }

    fun HWRPointerEvent.toTouchPoint(): TouchPoint {
        return TouchPoint().also {
            it.x = x
            it.y = y
            it.timestamp = t
            it.pressure = f
        }
    }

    fun TouchPoint.toPointerEvent(): HWRPointerEvent {
        return HWRPointerEvent().also {
            it.x = x
            it.y = y
            // Time and force are not mapped back, so each converted point becomes a MOVE at time 0
            // and resampled strokes lose their timing and pressure.
            it.t = 0L
            it.eventType = HWRPointerEventType.MOVE
        }
    }

    fun HWRPointerEvent.copy(): HWRPointerEvent {
        return HWRPointerEvent().also {
            it.eventType = eventType
            it.x = x
            it.y = y
            it.t = t
            it.f = f
            it.pointerType = pointerType
            it.pointerId = pointerId
        }
    }

    fun List<HWRPointerEvent>.copy(): List<HWRPointerEvent> {
        return this.map { it.copy() }
    }

    fun List<TouchPoint>.asDebugJson(): String {
        return JSONUtils.asPrettyJson(this.map { PointF(it.x, it.y) })
    }

    // Starts a new stroke at each DOWN event
    fun List<HWRPointerEvent>.group(): List<List<HWRPointerEvent>> {
        val mergedList = mutableListOf<MutableList<HWRPointerEvent>>()
        var eventList = mutableListOf<HWRPointerEvent>()
        // UP does not close a stroke, so events after UP stay in the current stroke until the next
        // DOWN. Events before the first DOWN go into a list that is never added to mergedList, so
        // they are not returned. Example: DOWN, MOVE, UP, DOWN, UP gives [[DOWN, MOVE, UP], [DOWN,
        // UP]].
        this.forEach { hwrPointerEvent ->
            if (hwrPointerEvent.eventType == HWRPointerEventType.DOWN) {
                eventList = mutableListOf()
                mergedList.add(eventList)
            }
            eventList.add(hwrPointerEvent)
        }
        return mergedList
    }

    fun HWRConvertBean.convert() {
        // Adds one candidate only when the recognizer gave none, so an existing candidate list is
        // never replaced.
        if (this.candidates.isEmpty() && this.chars.isNotEmpty()) {
            candidates.add(candidateFromChar())
        }
    }

    fun HWRConvertBean.candidateFromChar(): HWRCandidate {
        // Takes the top candidate of each char and uses an empty string where a char has none;
        // chars with candidates [a, o], [], [b] give ab.
        val text = concat(*this.chars.map { hwrChar ->
            hwrChar.candidates.firstOrNull() ?: ""
        }.toTypedArray())
        return HWRCandidate.text(text)
    }

    fun HWRInput.saveToDebugFile() {
        if (!saveDebugPoints) {
            return
        }
        val fileName = DateTimeUtil.DATE_FORMAT_YMDHMS.format(Date())
        this.pointerEvents.saveToDebugFile(fileName)
    }

    fun List<HWRPointerEvent>.saveToDebugFile(name: String) {
        val context = ResManager.appContext
        if (!context.hasStoragePermission(GlobalConfig.isStorageManagerEnable())) {
            return
        }
        // Without storage permission nothing is written. The path is relative, and the JSON holds
        // only the x and y of each point, so event types, timestamps and pressure are not saved.
        val debugPointsPath = "sdcard/debug-temp/$name.json"
        FileUtils.ensureFileExists(debugPointsPath)
        val debugPointsJson = this.toTouchPointList().asDebugJson()
        FileUtils.saveContentToFile(debugPointsJson, debugPointsPath)
        Debug.d("handwrite debug file saved : $debugPointsPath")
    }

    @Throws(IOException::class)
    fun readFromDebugFile(file: String): HWRPointerEvent.HWRPointEventList {
        val json = FileUtils.readContentOfFile(file)
        val pointEventList = JSONUtils.parseObject(json, HWRPointerEvent.HWRPointEventList::class.java)
            ?: HWRPointerEvent.HWRPointEventList()
        // The file holds only coordinates, so every event is reset to MOVE and the list is treated
        // as one stroke; with a single event, the last assignment leaves it as UP.
        pointEventList.forEach {
            it.eventType = HWRPointerEventType.MOVE
        }
        pointEventList.firstOrNull()?.eventType = HWRPointerEventType.DOWN
        pointEventList.lastOrNull()?.eventType = HWRPointerEventType.UP
        return pointEventList
    }

    fun List<HWRPointerEvent>.toTouchPointList(): List<TouchPoint> {
        return this.map { it.toTouchPoint() }
    }

    fun List<HWRPointerEvent>.resample(): List<HWRPointerEvent> {
        val touchPoints = this.toTouchPointList()
        val spacing = GeometryUtils.getResampleSpacing(touchPoints)
        val resampledPoints = createPathFrom(touchPoints).resample(spacing)
        val resampledPointerEvents = resampledPoints.map { it.toPointerEvent() }.toMutableList()
        // An empty result is returned unchanged, because first() and last() would throw on it.
        if (resampledPointerEvents.isEmpty()) {
            return resampledPointerEvents
        }
        resampledPointerEvents.first().eventType = HWRPointerEventType.DOWN
        resampledPointerEvents.last().eventType = HWRPointerEventType.UP
        return resampledPointerEvents
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("copyOfList") fun copy(receiver: List<HWRPointerEvent>): List<HWRPointerEvent> = receiver.copy()

    @JvmName("saveToDebugFileOfHWRInput") fun saveToDebugFile(receiver: HWRInput) = receiver.saveToDebugFile()

    @JvmName("saveToDebugFileOfList") fun saveToDebugFile(receiver: List<HWRPointerEvent>, name: String) = receiver.saveToDebugFile(name)

    @JvmName("toTouchPointListOfList") fun toTouchPointList(receiver: List<HWRPointerEvent>): List<TouchPoint> = receiver.toTouchPointList()

    @JvmName("resampleOfList") fun resample(receiver: List<HWRPointerEvent>): List<HWRPointerEvent> = receiver.resample()

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("toPointerEventOfTouchPoint") fun toPointerEvent(receiver: TouchPoint): HWRPointerEvent = receiver.toPointerEvent()
    @JvmName("copyOfHWRPointerEvent") fun copy(receiver: HWRPointerEvent): HWRPointerEvent = receiver.copy()
    @JvmName("groupOfList") fun group(receiver: List<HWRPointerEvent>): List<List<HWRPointerEvent>> = receiver.group()
}
