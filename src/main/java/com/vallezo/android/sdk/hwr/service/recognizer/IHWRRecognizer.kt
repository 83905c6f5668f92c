/*
 * Defines the contract for a handwriting recognizer that moves through HWRLifecycle states. The
 * default need* methods read lifecycle() and tell the caller which call is allowed now. CREATED
 * allows init; INITIALIZED or CLOSED allows open; PROCESSING allows handling; OPENED or PROCESSING
 * allows clear; OPENED, PROCESSING or CLEARED allows close; DESTROYED means discard.
 * Implementations supply the state and the operations.
 */
package com.vallezo.android.sdk.hwr.service.recognizer

import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.constant.HWRLifecycle
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.service.handler.IHWRGestureHandler
import com.vallezo.android.sdk.hwr.service.listener.IHWRRecognizerListener

import io.reactivex.rxjava3.core.Observable

interface IHWRRecognizer {

    val openParam: HWRInput

    val contentType: String

    val lang: String

    val gestureHandler: IHWRGestureHandler?

    val outputListener: IHWRRecognizerListener?

    val recognizerType: HWRRecognizerType

    fun init(input: HWRInput)

    fun needInitialize(): Boolean {
        return this.lifecycle() ==  HWRLifecycle.CREATED
    }

    fun needOpen(): Boolean {
        return this.lifecycle() in listOf(HWRLifecycle.INITIALIZED, HWRLifecycle.CLOSED)
    }

    /**
     * Only these four fields trigger a reopen; a change in lang alone does not.
     */
    fun needReopen(input: HWRInput): Boolean  {
        val openParam = this.openParam
        return input.contentType != openParam.contentType ||
            input.isTextEnable != openParam.isTextEnable ||
            input.isGestureEnable != openParam.isGestureEnable ||
            input.isShapeEnable != openParam.isShapeEnable
    }

    fun compileTextModel(type: String, data: String, lang: String)

    /**
     * Returns false unless an implementation overrides it.
     */
    fun needActivate(): Boolean {
        return false
    }

    fun open(input: HWRInput)

    fun needHandle(): Boolean {
        return this.lifecycle() in listOf(HWRLifecycle.PROCESSING)
    }

    fun onPointerEvents(input: HWRInput)

    fun needClear(): Boolean {
        return this.lifecycle() in listOf(HWRLifecycle.OPENED, HWRLifecycle.PROCESSING)
    }

    fun clear()

    fun needClose(): Boolean {
        return this.lifecycle() in listOf(HWRLifecycle.OPENED, HWRLifecycle.PROCESSING, HWRLifecycle.CLEARED)
    }

    fun close()

    fun needDestroy(): Boolean {
        // Relies on the declaration order of HWRLifecycle, so it excludes CREATED and DESTROYED
        // and admits every state declared between them.
        return this.lifecycle() >= HWRLifecycle.INITIALIZED && this.lifecycle() < HWRLifecycle.DESTROYED
    }

    fun destroy()

    fun export(input: HWRInput): HWRConvertBean

    /**
     * Observable.just takes an already computed value, so export runs when this method is called,
     * not on subscription, and any exception is thrown to the caller directly.
     */
    fun exportObservable(input: HWRInput): Observable<HWRConvertBean> {
        return Observable.just(this.export(input))
    }

    fun optimize(convertBean: HWRConvertBean, input: HWRInput): HWRConvertBean

    fun needDiscard(): Boolean {
        return this.lifecycle() == HWRLifecycle.DESTROYED
    }

    fun lifecycle(): HWRLifecycle

    fun onAddStroke(input: HWRInput): Array<String>

    fun onReplace(input: HWRInput): Array<String>

    fun onErase(input: HWRInput)

    fun onTransform(input: HWRInput)

    fun onUndo(input: HWRInput)

    fun onRedo(input: HWRInput)

    fun onImport(input: HWRInput): Array<String>

    fun waitForIdle(): Observable<Any>

    fun isIdle(): Boolean
}
