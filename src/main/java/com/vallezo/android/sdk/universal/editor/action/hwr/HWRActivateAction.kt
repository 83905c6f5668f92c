/*
 * Activates a handwriting recognition engine as an Rx chain. After a network check it reads the
 * stored activation state and config, initialises the recognizer on the HWR scheduler, commits an
 * activation log on the cloud scheduler, and then refetches the state. It posts editor events
 * along the way, and the first-activation events are gated by a per-user, per-product flag in
 * MMKV. activationConfig must be loaded before initRecognizer and the notify methods run, since
 * they read its appId and productKey.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.action.NetworkCheckAction
import com.vallezo.android.sdk.data.account.bean.HWRActivationConfig
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.RetrofitExt
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.data.constant.HWRRecognizerType
import com.vallezo.android.sdk.hwr.data.constant.engineType
import com.vallezo.android.sdk.hwr.service.manager.HWRActivationManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.HWREngineInitFailedEvent
import com.vallezo.android.sdk.universal.editor.events.note.HWRFinishSDKFirstActivationEvent
import com.vallezo.android.sdk.universal.editor.events.note.HWRStartSDKFirstActivationEvent
import com.vallezo.android.sdk.universal.editor.events.note.HWRTrialActivatedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

class HWRActivateAction(val hwrBundle: HWRBundle, val recognizerType: HWRRecognizerType) : BaseRxAccountAction<HWRActivateAction>() {

    val engineType = recognizerType.engineType
    var activationModel: HWRActivationModel = HWRActivationModel()
    var activationConfig: HWRActivationConfig = HWRActivationConfig()
    var input: HWRInput = HWRInput()
    /**
     * Starts as the local clock time and is replaced by the server time from the response once
     * commitActivationLog succeeds.
     */
    var lastActivationTime = DateTimeUtil.millisOfNow()

    /**
     * When null, every postEvent here is skipped, but activation still runs.
     */
    var editorBundle: EditorBundle? = null

    /**
     * An empty uniqueId makes the chain complete without emitting, so no init, log, events or
     * refetch happen. The doOnError sits after the log commit, so failures up to that point post
     * the finish event with error true. Failures in the trial check or the refetch never reach it.
     */
    override fun create(): Observable<HWRActivateAction> {
        return Observable.just(this)
                .flatMap { NetworkCheckAction().build() }
                .map { HWRActivationManager.getHWREngineActivationState(engineType) }
                .filter { it.uniqueId.isNotEmpty() }
                .doOnNext { activationModel = it }
                .doOnNext { activationConfig = HWRActivationManager.getHWRActivationConfig(engineType) }
                .doOnNext { notifyFirstActivationStarted() }
                .observeOn(hwrBundle.hwrObserveOn)
                .doOnNext { initRecognizer() }
                .observeOn(ClusterManager.cloudObserveOn)
                .doOnNext { commitActivationLog() }
                .doOnNext { notifyFirstActivationFinished(false) }
                .doOnError { notifyFirstActivationFinished(true) }
                .doOnNext { notifyTrialActivated() }
                .flatMap { HWRFetchActivationStateAction(engineType).build() }
                .map { this@HWRActivateAction }
    }

    fun getSDKActivatedOption(productKey: String): BooleanOption {
        // The key combines the sync user id, the constant and the product key, so each user and
        // product pair has its own flag, which reads false until it is set.
        val key = AccountDataBundle.syncUserId.concat(KEY_SDK_FIRST_ACTIVATED, productKey)
        return MMKVUtils.booleanOption(key, false)
    }

    fun commitActivationLog() {
        lastActivationTime = with(RetrofitExt) {
            ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                    .commitHWRActivationLog().executeAndGetResponse()
        }.serverTime
    }

    fun initRecognizer() {
        try {
            input.recognizerType = recognizerType
            input.appId = activationConfig.appId
            input.productKey = activationConfig.productKey
            input.userOpenId = AccountDataBundle.syncUserId
            hwrBundle.recognizerManager.initRecognizer(recognizerType, input)
        } catch (t: Throwable) {
            editorBundle?.postEvent(HWREngineInitFailedEvent())
            throw HWRException.of(HWRException.ExceptionType.RECOGNIZER_INIT_FAIL, "")
        }
    }

    fun notifyFirstActivationFinished(error: Boolean) {
        // On error the finish event is posted whatever the flag holds, and the flag stays unset,
        // so a later run posts the start event again.
        if (error) {
            editorBundle?.postEvent(HWRFinishSDKFirstActivationEvent())
            return
        }
        val option = getSDKActivatedOption(activationConfig.productKey)
        // Example: the first successful run for a product reads false, posts the event and stores
        // true. Each later run reads true and posts nothing.
        if (option.get().not()) {
            editorBundle?.postEvent(HWRFinishSDKFirstActivationEvent())
            option.put(true)
        }
    }

    fun notifyFirstActivationStarted() {
        val option = getSDKActivatedOption(activationConfig.productKey)
        if (option.get().not()) {
            editorBundle?.postEvent(HWRStartSDKFirstActivationEvent())
        }
    }

    fun notifyTrialActivated() {
        val state = HWRActivationManager.getHWREngineActivationState(engineType).state
        // The state is read again after init and the log commit instead of being taken from
        // activationModel. Only a value of 1 posts the trial event.
        if (state == 1) {
            editorBundle?.postEvent(HWRTrialActivatedEvent())
        }
    }

    companion object {
        /**
         * This is part of every flag key, so changing it would make stored flags unreachable and
         * the first-activation events would fire again.
         */
        val KEY_SDK_FIRST_ACTIVATED = "device_fisrt_activated"
    }
}
