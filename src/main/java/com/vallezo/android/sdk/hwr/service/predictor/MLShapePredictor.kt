/*
 * Ranks the shape checks that match a set of candidate object-type labels against a stroke.
 * predict gives the events to each factory check whose similar types share a label with the input,
 * ignoring case. It keeps the checks whose verify passes, scores each by how many labels overlap,
 * and orders results by the counter's toDescList. predictWithMatchTest skips verification and
 * returns the labels themselves as results.
 */
package com.vallezo.android.sdk.hwr.service.predictor

import android.util.Log
import com.vallezo.android.sdk.base.extension.containAnyIgnoreCase
import com.vallezo.android.sdk.base.utils.ElementCounter
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent

object MLShapePredictor {
    fun predict(objectTypes: List<String>, pointerEvents: List<HWRPointerEvent>): List<VerificationResult> {
        val objTypeListCounter = ElementCounter<String>()
        val shapeResultMap = hashMapOf<String, VerificationResult>()
        val resultVerification = mutableListOf<IShapeVerification>()
        ShapeVerificationFactory.allVerifications().forEach {
            var isPass = false
            if (it.similarObjectTypes().containAnyIgnoreCase(objectTypes)) {
                it.input(pointerEvents)
                isPass = it.verify()
                if (isPass) {
                    shapeResultMap[it.shapeName()] = it.output()
                }
            }
            if (isPass) {
                resultVerification.add(it)
            }
        }

        resultVerification.forEach {
            // 取交集
            val objectTypesLowerCase = objectTypes.map { it.lowercase() }
            val shapeObjectTypesLowerCase = it.similarObjectTypes().map { it.lowercase() }
            val intersectSize = shapeObjectTypesLowerCase.intersect(objectTypesLowerCase).size
            objTypeListCounter.put(it.shapeName(), intersectSize)
        }

        // Keys come only from checks that passed, and each of those wrote its result into
        // shapeResultMap, so the !! lookup always finds an entry.
        return objTypeListCounter.toDescList().map { key -> shapeResultMap[key]!! }
    }

    fun predictWithMatchTest(objectTypes: List<String>, pointerEvents: List<HWRPointerEvent>): List<VerificationResult> {
        objectTypes.forEach {
            objectTypeCounter.put(it)
        }
        Log.d("HWRObjectType", objectTypeCounter.printDescList())
        return objectTypeCounter.toDescList().map {
            VerificationResult(it, pointerEvents)
        }
    }

    /**
     * Shared by all callers of predictWithMatchTest and never cleared, so label counts accumulate
     * across calls.
     */
    @JvmField
    val objectTypeCounter = ElementCounter<String>()
}
