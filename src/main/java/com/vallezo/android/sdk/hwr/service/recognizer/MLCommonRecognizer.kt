/*
 * Wraps one ML Kit digital ink recognizer whose model is picked from the content type and language
 * given to open. export turns the input's pointer events into Ink, runs recognition synchronously
 * through MLModelManager.execute and maps each result into an HWRCandidate. When the opened
 * content type is "Shape", the raw labels go to MLShapePredictor and the predicted shapes are
 * ordered by CandidateSort. export and close use the openInput and recognizer that open assigns,
 * so open must run first.
 */
package com.vallezo.android.sdk.hwr.service.recognizer

import com.google.mlkit.vision.digitalink.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.RecognitionResult
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import com.vallezo.android.sdk.hwr.service.comparator.CandidateSort
import com.vallezo.android.sdk.hwr.service.manager.MLModelManager
import com.vallezo.android.sdk.hwr.service.predictor.MLShapePredictor
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.MLUtils
import javax.inject.Inject

/**
 * Machine learning recognizer for a single content type.
 */
class MLCommonRecognizer @Inject constructor() : MLBaseRecognizer() {

    /**
     * Close and release resources.
     */
    override fun close() {
        // Skips the work when the lifecycle is already at or beyond CLOSED in HWRLifecycle's
        // ordering, so a second call does nothing.
        if (lifecycle >= HWRLifecycle.CLOSED) {
            return
        }
        // clear runs first unless it has already run, so cleared state never reaches the closed
        // recognizer.
        if (lifecycle != HWRLifecycle.CLEARED) {
            clear()
        }
        recognizer.close()
        lifecycle = HWRLifecycle.CLOSED
    }

    /**
     * Recognize the candidate results from the [HWRInput]
     * - [HWRInput.pointerEvents] are required.
     * @throws HWRException If an error occurs.
     * @return [HWRConvertBean]
     */
    override fun export(input: HWRInput): HWRConvertBean {
        // The lifecycle moves to PROCESSING before the empty check, so an empty input also leaves
        // it in PROCESSING.
        lifecycle = HWRLifecycle.PROCESSING
        // With no pointer events, the result is a bean with an empty label and no recognized
        // candidates; idle is not touched and nothing is published.
        if (input.pointerEvents.isEmpty()) {
            return HWRConvertBean().apply {
                type = input.contentType
                label = ""
            }
        }
        idle = false
        return try {
            // With shape enabled, the ink is built from the points without timing.
            val ink = if (input.isShapeEnable) {
                MLUtils.getTimelessInk(points = input.pointerEvents)
            } else {
                MLUtils.getInk(input = input)
            }
            // the pre-context is computed but not passed to the recognizer
            MLUtils.getPreContext(input = input)
            val task = recognizer.recognize(ink)
            // execute returns the finished task result; a value that is not a RecognitionResult
            // raises ClassCastException, which the catch below wraps.
            val results = (MLModelManager.execute(task) as RecognitionResult).candidates
            val candidates = mutableListOf<HWRCandidate>()
            // This aliases candidates, so the text branch fills the returned list directly; only
            // the shape branch swaps in a new sorted list.
            var resultCandidates: MutableList<HWRCandidate> = candidates
            // This branch follows the content type given to open, not this input's shape flag.
            // Each ML Kit candidate keeps its order and is paired with all of the input's pointer
            // events.
            if (openInput.contentType != "Shape") {
                results.forEach { result ->
                    candidates.add(
                        candidateToCandidate(
                            contentType = openInput.contentType,
                            candidate = result.text,
                            pointerEvents = input.pointerEvents
                        )
                    )
                }
            } else {
                // The ML Kit labels serve only as hints of object type for the shape predictor.
                val inputLabels = results.map { it.text }
                HWRDataUtils.saveToDebugFile(receiver = input)
                // preHandle input pointerEvents
                val inputPoints = MLUtils.preHandleInputPoints(
                    pointerEvents = input.pointerEvents
                )
                // use points to predict shape types
                val predictions = MLShapePredictor.predict(
                    objectTypes = inputLabels,
                    pointerEvents = inputPoints
                )
                // Each prediction carries its own subset of points, not the full input.
                predictions.forEach { prediction ->
                    candidates.add(
                        candidateToCandidate(
                            contentType = "Shape",
                            candidate = prediction.shape,
                            pointerEvents = prediction.points
                        )
                    )
                }
                // combine multiple candidates and set a sequence
                val recognizedPoints = HWRDataUtils.toTouchPointList(
                    receiver = input.pointerEvents
                )
                // The shape candidates are ranked against the original touch points, and the
                // sorted list becomes the result.
                val sortedCandidates = CandidateSort.compareAndSort(
                    candidates = candidates,
                    originPoints = recognizedPoints
                )
                resultCandidates = sortedCandidates
                Debug.d(
                    this::class.java.name, "shape candidates: " +
                            sortedCandidates.map { it.shapeType }
                )
            }
            // The type echoes the input's content type; optimize then post-processes the filled
            // bean.
            HWRConvertBean().apply {
                type = input.contentType
                this.candidates = resultCandidates
                optimize(convertBean = this, input = input)
            }
        } catch (e: Throwable) {
            // Any Throwable, including a cast failure or a recognizer error, reaches callers as
            // HWRException.
            throw HWRException.of(e, "Convert Error")
        } finally {
            // This runs on success and on failure alike, so subscribers always learn that
            // recognition has ended.
            idle = true
            idleStatePublishObservable.onNext("Switch to Idle State")
        }
    }

    /**
     * Prepare recognition model objects.
     * @param input [HWRInput]
     */
    override fun open(input: HWRInput) {
        // Stored so that export can pick its branch and close can act on the same configuration
        // later.
        openInput = input
        val resource = HWRResource().apply {
            engineType = "GoogleML"
            contentType = input.contentType
            lang = input.lang
        }
        // The selected model backs the single recognizer client created next.
        model = MLModelManager.selectModel(resource = resource)
        recognizer = DigitalInkRecognition.getClient(
            DigitalInkRecognizerOptions.builder(model).build()
        )
        lifecycle = HWRLifecycle.OPENED
    }
}
