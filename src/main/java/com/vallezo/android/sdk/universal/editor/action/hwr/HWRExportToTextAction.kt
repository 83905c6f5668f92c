/*
 * Runs handwriting recognition over a list of shapes and turns the result into text-conversion
 * events. create() builds one Rx chain. It segments the shapes into blocks and lines, builds one
 * merged HWRInput per line, fills in activation settings on the account data scheduler, and then
 * prepares and exports each input on the HWR scheduler. Each block's outputs are converted and
 * appended to hwrBlockOutputs, and the chain finally emits this action. postShapesConvertTextEvent
 * reads hwrBlockOutputs, so it only sees recognized text after create() has run.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.action.HWRExportAction
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.getEngineType
import com.vallezo.android.sdk.hwr.service.manager.HWRActivationManager
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.ShapesConvertTextEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.util.HWRUtils

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.concatText
import com.vallezo.android.sdk.hwr.utils.HWRStrokeUtils.applyMatrix
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils.convert

/**
 * @Description: HWR识别、导出纯文本
 * 1、Shape转HWRInput
 * 2、填充授权信息
 * 3、触发识别、导出候选词列表
 */
class HWRExportToTextAction(
        editorBundle: EditorBundle,
        var shapeList: List<Shape>,
        private val segmentation: Boolean,
        private val lang: String,
        private val functionKey: String
) : RxBaseAppAction<HWRExportToTextAction>(editorBundle) {

    /**
     * Holds one output list per segmented block, appended by addBlockOutputs. It is never cleared
     * here, so running create() again adds to the earlier results.
     */
    val hwrBlockOutputs = arrayListOf<List<HWROutput>>()
    private val hwrBundle = editorBundle.aiBundle.hwrBundle

    override fun create(): Observable<HWRExportToTextAction> {
        return Observable.just(this)
                .observeOn(hwrBundle.hwrObserveOn)

                .flatMap {
                    // The segmentation flag is passed straight to HWRInputSegmentAction, which
                    // splits shapeList into blocks and lines.
                    val action = HWRInputSegmentAction(editorBundle, shapeList, segmentation)
                    action.build()
                }

                .flatMap {
                    // Emits one list of inputs per block, so the activation, export and
                    // addBlockOutputs steps below run once for each block.
                    convertSegmentsToInputs(it)
                }

                .observeOn(AccountDataBundle.dataObserveOn)
                .flatMap {
                    applyActivationConfig(it)
                }

                .observeOn(hwrBundle.hwrObserveOn)
                .flatMap {
                    exportInputs(it)
                }
                .map {
                    addBlockOutputs(it)
                }

                .takeLastOne()
                .map {
                    // Maps to the action itself, so subscribers read the results from
                    // hwrBlockOutputs rather than from the emitted value.
                    this
                }
    }

    // Activation states 3 and 4 count as activated when the device itself is activated
    private fun isEngineActivated(model: HWRActivationModel): Boolean {
        // An empty model counts as not activated, whatever its state.
        if (model.isEmpty()) {
            return false
        }

        // For example, state 3 with deviceActivated false gives false, and state 4 with
        // deviceActivated true gives true. Any other state gives false.
        return when (model.state) {
            3, 4 -> {
                model.deviceActivated
            }
            else -> false
        }
    }

    /**
     * concatMap handles the inputs one at a time and in list order. HWRPrepareAction runs first,
     * and its hwrInput is what gets exported. toList then gathers every output of the block into a
     * single emission.
     */
    private fun exportInputs(inputs: List<HWRInput>): Observable<List<HWROutput>> {
        return Observable.fromIterable(inputs)
                .concatMap {
                    HWRPrepareAction(editorBundle, it).build()
                }

                .concatMap {
                    HWRExportAction(hwrBundle, it.hwrInput).build()
                }

                .toList()
                .toObservable()
    }

    /**
     * 将输入分段转换为引擎输入格式对象
     */
    private fun convertSegmentsToInputs(hwrInputSegmentResult: HWRInputSegmentResult): Observable<List<HWRInput>> {
        // Each block becomes one emitted list with one HWRInput per line. Blocks with no lines
        // emit an empty list.
        return Observable.fromIterable(hwrInputSegmentResult.blocks)
                .flatMap { hwrInputSegmentBlock ->
                    val outHWRInputs = mutableListOf<HWRInput>()

                    hwrInputSegmentBlock.lines.forEach { hwrInputSegmentLine ->
                        val hwrInput = HWRInput()
                        // This recognizer type comes from functionKey and may be replaced later by
                        // the default in applyActivationConfig.
                        hwrInput.recognizerType = HWRUtils.getRecognizerTypeByFunction(functionKey)
                        hwrInput.contentType = "Text"
                        hwrInput.isShapeEnable = false
                        hwrInput.isGestureEnable = false
                        hwrInput.isTextEnable = true

                        // 使用文本块作为识别区域
                        hwrInput.pointMatrix = hwrInputSegmentLine.mtx
                        hwrInput.viewWidth = hwrInputSegmentLine.region.width()
                        // The height is the line's character size, not the height of its region.
                        hwrInput.viewHeight = hwrInputSegmentLine.characterSize

                        // 输入是一个合并的HWRInput
                        // 因此合成一笔，并能区分开Shape
                        var pointerStartTime: Long = 0
                        // All shapes in the line are concatenated into one pointer stream, and
                        // their timestamps are rewritten so that the shapes stay separable.
                        hwrInputSegmentLine.shapes.forEach { shape ->
                            // 基于 Shape开始时间 与 原始笔笔迹点总时长 计算 Shape结束时间
                            // 避免 不同Shape点时间重叠
                            val lastTime = shape.sourceShape.createdAt!!.time
                            // Each shape's first event starts at its creation time, unless that
                            // would not move forward. Example: shape A created at 1000 with events
                            // at t=5,15,25 becomes 1000,1010,1020. Shape B created at 1015 then
                            // starts at 1020+200=1220.
                            pointerStartTime = if (pointerStartTime < lastTime) {
                                lastTime
                            } else {
                                pointerStartTime + 200
                            }
                            var lastPoint: HWRPointerEvent? = null
                            shape.events.forEach {
                                lastPoint?.let { last ->
                                    pointerStartTime += it.t - last.t
                                }
                                // The event is copied and only its time is overwritten. lastPoint
                                // keeps the original event, so gaps are measured on the original
                                // times.
                                hwrInput.pointerEvents.add(HWRPointerEvent(it).apply {
                                    t = pointerStartTime
                                })
                                lastPoint = it
                            }
                            hwrInput.sourceShapes.add(shape.sourceShape)
                        }
                        hwrInput.lang = lang

                        // 使用同样的变换矩阵
                        hwrInput.pointerEvents.applyMatrix(hwrInputSegmentLine.mtx)

                        // 重新计算压感点包围盒
                        hwrInput.region = if (hwrInput.pointerEvents.isEmpty()) {
                            RectF()
                        } else {
                            val initPoint = hwrInput.pointerEvents.first()
                            val region = RectF(initPoint.x, initPoint.y, initPoint.x, initPoint.y)
                            hwrInput.pointerEvents.forEach {
                                region.union(it.x, it.y)
                            }
                            region
                        }
                        outHWRInputs.add(hwrInput)
                    }
                    Observable.just(outHWRInputs)
                }
    }

    /**
     * Each non-null result is converted in place before the block's list is stored.
     */
    private fun addBlockOutputs(outputs: List<HWROutput>): HWRExportToTextAction {
        outputs.forEach { hwrOutput ->
            hwrOutput.result?.let {
                it.convert()
            }
        }
        hwrBlockOutputs.add(outputs)
        return this
    }

    private fun applyActivationConfig(inputs: List<HWRInput>): Observable<List<HWRInput>> {
        // Only the first input's recognizer type is checked. Every input here was given the same
        // type from functionKey, so one lookup covers the whole block.
        val input = inputs.firstOrNull() ?: return Observable.just(emptyList())
        val engineType = getEngineType(input.recognizerType)
        val activationState = HWRActivationManager.getHWREngineActivationState(engineType)
        if (isEngineActivated(activationState).not()) {
            // If the engine is not activated, recognition falls back to the default recognizer and
            // no credentials are set.
            inputs.forEach { it.recognizerType = HWRUtils.DEFAULT_RECOGNIZER }
        } else {
            val activationConfig = HWRActivationManager.getHWRActivationConfig(engineType)
            inputs.forEach {
                it.appId = activationConfig.appId
                it.productKey = activationConfig.productKey
                it.userOpenId = AccountDataBundle.getSyncUserId()
            }
        }
        return Observable.just(inputs)
    }

    /**
     * penText joins, across every block, each result's label, or the first candidate's text when
     * the label is empty. charText comes straight from the char shapes.
     */
    fun postShapesConvertTextEvent(charShapes: List<Shape>, penShapes: List<Shape>) {
        val charText = charShapes.concatText()
        var penText = ""
        hwrBlockOutputs.forEach {
            it.forEach { hwrOutput ->
                hwrOutput.result?.let { hwrResult ->
                    if (hwrResult.label.isNotEmpty()) {
                        penText += hwrResult.label ?: ""
                    } else if (hwrResult.candidates.isNonBlank()) {
                        penText += hwrResult.candidates?.first()?.text ?: ""
                    }
                }
            }
        }

        // 是否是上标
        var posAscender = false
        // posAscender is true only when both lists are non-empty and direction() of the pair,
        // taken from the char-shapes' center to the pen-shapes' center, is positive.
        if (charShapes.isNotEmpty() && penShapes.isNotEmpty()) {
            val charRect = RectUtils.union(charShapes.map { it.boundingRect })
            val penRect = RectUtils.union(penShapes.map { it.boundingRect })
            val centerPair = TouchPointPair(GeometryUtils.center(charRect), GeometryUtils.center(penRect))
            posAscender = centerPair.direction() > 0.0f
        }
        // posAscender only changes the order: the char event is posted before the pen event when
        // it is true and after it otherwise. Any empty list posts no event.
        if (charShapes.isNotEmpty() && posAscender) {
            editorBundle.postEvent(ShapesConvertTextEvent(charShapes, charText))
        }
        if (penShapes.isNotEmpty()) {
            editorBundle.postEvent(ShapesConvertTextEvent(penShapes, penText))
        }
        if (charShapes.isNotEmpty() && posAscender.not()) {
            editorBundle.postEvent(ShapesConvertTextEvent(charShapes, charText))
        }
    }

}
