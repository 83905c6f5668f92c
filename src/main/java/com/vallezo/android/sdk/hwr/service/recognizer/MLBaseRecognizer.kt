/*
 * Serves as the abstract base for recognizers built on ML Kit digital ink. It records the init and
 * open inputs, tracks the lifecycle state and an idle flag, and uses a PublishSubject to tell
 * waiters when idle is reached. Subclasses implement open, export and close and assign the model
 * and recognizer. Stroke editing, text model compilation and pointer handling all throw
 * HWRException here.
 */
package com.vallezo.android.sdk.hwr.service.recognizer

import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.vallezo.android.sdk.geometry.extractor.GeometryArgsExtractorFactory
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.service.handler.IHWRGestureHandler
import com.vallezo.android.sdk.hwr.service.listener.IHWRRecognizerListener
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

abstract class MLBaseRecognizer : IHWRRecognizer {

    lateinit var initInput: HWRInput

    lateinit var openInput: HWRInput

    /**
     * Reading openParam, contentType or lang before openInput is assigned throws
     * UninitializedPropertyAccessException.
     */
    override val openParam: HWRInput
        get() = this.openInput

    override val contentType: String
        get() = this.openInput.contentType

    override val lang: String
        get() = this.openInput.lang

    override val gestureHandler: IHWRGestureHandler? = null

    override val outputListener: IHWRRecognizerListener? = null

    override val recognizerType: HWRRecognizerType
        get() = HWRRecognizerType.ML

    var lifecycle: HWRLifecycle = HWRLifecycle.CREATED

    /**
     * Waiters get this subject from waitForIdle; clear completes it and swaps in a new one.
     */
    var idleStatePublishObservable: Subject<Any> = PublishSubject.create()

    /**
     * Starts true, so waitForIdle answers at once until a subclass sets it false.
     */
    var idle: Boolean = true

    lateinit var model: DigitalInkRecognitionModel

    lateinit var recognizer: DigitalInkRecognizer

    override fun init(input: HWRInput) {
        this.initInput = input
        this.lifecycle = HWRLifecycle.INITIALIZED
    }

    abstract override fun open(input: HWRInput)

    /**
     * Each of these operations throws HWRException, and none of them changes the lifecycle or the
     * idle state.
     */
    override fun compileTextModel(type: String, data: String, lang: String) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onReplace(input: HWRInput): Array<String> {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onPointerEvents(input: HWRInput) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onTransform(input: HWRInput) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onAddStroke(input: HWRInput): Array<String> {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onErase(input: HWRInput) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onUndo(input: HWRInput) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onRedo(input: HWRInput) {
        throw HWRException.of("Unsupported Operation")
    }

    override fun onImport(input: HWRInput): Array<String> {
        throw HWRException.of("Unsupported Operation")
    }

    abstract override fun export(input: HWRInput): HWRConvertBean

    /**
     * Passes the result through unchanged.
     */
    override fun optimize(convertBean: HWRConvertBean, input: HWRInput): HWRConvertBean {
        return convertBean
    }

    /**
     * The subject is completed before it is replaced, so current waiters finish and later callers
     * subscribe to the fresh one.
     */
    override fun clear() {
        this.lifecycle = HWRLifecycle.CLEARED
        idleStatePublishObservable.onComplete()
        idleStatePublishObservable = PublishSubject.create()
    }

    abstract override fun close()

    /**
     * Closes first unless already CLOSED, including from CREATED or INITIALIZED, then always ends
     * in DESTROYED.
     */
    override fun destroy() {
        if (this.lifecycle != HWRLifecycle.CLOSED) {
            this.close()
        }
        this.lifecycle = HWRLifecycle.DESTROYED
    }

    override fun lifecycle(): HWRLifecycle {
        return this.lifecycle
    }

    override fun waitForIdle(): Observable<Any> {
        if (idle) {
            // Emits one string and completes, while the subject path may complete without emitting
            // any item.
            return Observable.just("Already in Idle State")
        }
        return idleStatePublishObservable
    }

    override fun isIdle(): Boolean = this.idle

    /**
     * Matches contentType case-sensitively against "Text", "Shape" and "Gesture", and anything
     * else becomes an other candidate.
     */
    fun candidateToCandidate(contentType: String, candidate: String, pointerEvents: List<HWRPointerEvent>): HWRCandidate {
        if (contentType == "Text") {
            return HWRCandidate.text(candidate)
        }

        if (contentType == "Shape") {
            val result = HWRCandidate.shape(candidate)
            val rawTouchPointList = HWRDataUtils.toTouchPointList(pointerEvents)
            // The candidate label selects the argument extractor, which reads the stroke's touch
            // points.
            result.shapeArgs = GeometryArgsExtractorFactory.create(candidate).extractArgs(rawTouchPointList)
            return result
        }

        if (contentType == "Gesture") {
            return HWRCandidate.gesture(candidate)
        }

        return HWRCandidate.other(contentType, candidate)
    }
}
