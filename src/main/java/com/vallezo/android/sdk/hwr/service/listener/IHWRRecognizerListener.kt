/*
 * Contract for a recognition listener: the engine pushes outputs through publishResult, and
 * consumers subscribe either to an ongoing stream or to a stream that completes after one result.
 */
package com.vallezo.android.sdk.hwr.service.listener

import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import io.reactivex.rxjava3.core.Observable

interface IHWRRecognizerListener {
    /**
     * This method publish output of hw recognition.
     */
    fun publishResult(output: HWROutput)

    /**
     * 返回的结果会一直持续运行直到出现异常或运行结束
     */
    fun getResultPublishObservable(): Observable<HWROutput>

    /**
     * 返回输出结果之后会自动complete
     */
    fun getSingleResultObservable() : Observable<HWROutput>
}
