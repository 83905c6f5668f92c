/*
 * Holds the mutable inputs for one handwriting pass: view size and offsets, certificate and device
 * fingerprint, recognizer type, language, command switches, and lists of item ids, shape ids and
 * pointer events. Some defaults are read when an instance is built: certificate from
 * MyCertificate, fingerprint from Build.FINGERPRINT, and lang from HWRMmkvUtils with the default
 * HWR language as fallback. copy builds a fresh instance and carries over only a few identity
 * fields.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.hwr.data.constant.HWRCommand
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.data.constant.MyCertificate
import com.vallezo.android.sdk.hwr.utils.HWRLangUtils
import com.vallezo.android.sdk.hwr.utils.HWRMmkvUtils
import com.vallezo.android.sdk.hwr.utils.HWRTransform

/**
 * HWR渲染输入数据
 *
 */
class HWRInput {

    var clusterInfo: ClusterInfo? = null
    var viewWidth = 0f
    var viewHeight = 0f
    var offsetX = 0f
    var offsetY = 0f
    var isIncremental: Boolean = false

    var certificate: ByteArray = MyCertificate.getBytes()
    var fingerprint: String = Build.FINGERPRINT
    var recognizerType = HWRRecognizerType.UNKNOWN
    var contentType: String = ""
    var lang: String = HWRMmkvUtils.getLang(HWRLangUtils.getDefaultHWRLang())
    var resetRecognizer = true

    // other modify
    var command = HWRCommand.NONE
    var preContext = ""
    var region = RectF()
    var pointMatrix = Matrix()
    var isTextEnable = true
    var isGestureEnable = true
    var isShapeEnable = true
    var argJson: String = ""

    var appId = ""
    var productKey = ""
    var userOpenId = ""
    // multi modify
    val itemIds = mutableListOf<String>()
    val shapeIds = mutableListOf<String>()
    val pointerEvents = mutableListOf<HWRPointerEvent>()
    val transform = HWRTransform()
    // recognize segment modify
    var reservedResources = mutableListOf<String>()
    val sourceShapes = arrayListOf<Any>()


    companion object {
        // Single shared instance; it is a var and all its fields are mutable, so a change made
        // through it is seen by every user of it.
        var empty = HWRInput()
    }

    /**
     * 浅拷贝
     */
    fun copy(): HWRInput {
        // Only these five fields carry over, and certificate and clusterInfo are the same
        // references as in the source. Lists, region, matrix, lang, command and all other fields
        // start at new defaults.
        var result = HWRInput()
        result.clusterInfo = clusterInfo
        result.certificate = certificate
        result.fingerprint = fingerprint
        result.recognizerType = recognizerType
        result.resetRecognizer = resetRecognizer
        return result
    }

}
