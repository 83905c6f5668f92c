/*
 * Fetches the handwriting-recognition activation state for one engine from the cloud API, stores
 * it locally and reports whether that worked. create() runs the steps in order: skip if no user is
 * logged in, fetch on the cloud scheduler, persist on the data scheduler, reload every cached
 * state into AccountDataBundle, then post ActivationStateChangedEvent. Values pass between steps
 * through the activationState, fetchTime and activationModel fields. Any error in the fetch or
 * persist steps becomes false, and the reload and event still follow.
 */
package com.vallezo.android.sdk.universal.editor.action.hwr

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.HWRActivationState
import com.vallezo.android.sdk.data.account.event.ActivationStateChangedEvent
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetResponse
import com.vallezo.android.sdk.data.utils.SecurityUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.hwr.UserDataProvider
import io.reactivex.rxjava3.core.Observable
import java.text.ParseException

class HWRFetchActivationStateAction(private val engine: String) : BaseRxAccountAction<Boolean>() {

    private var activationState: HWRActivationState = HWRActivationState()
    private var activationModel: HWRActivationModel = HWRActivationModel()
    /**
     * Starts at device time but is replaced by the server time before persistActivationState can
     * run, because persisting only follows a successful fetch.
     */
    private var fetchTime = DateTimeUtil.millisOfNow()

    companion object {
        // 30 days in milliseconds
        const val CACHE_DURATION = 1000L * 3600 * 24 * 30
    }

    /**
     * When no user is logged in, the filter empties the stream, so nothing is emitted, refreshed
     * or posted.
     */
    override fun create(): Observable<Boolean> =
            Observable.just(this)
                    .filter { AccountDataBundle.isAlreadyLogin() }
                    .observeOn(ClusterManager.cloudObserveOn)
                    .doOnNext { fetchActivationState() }
                    .observeOn(AccountDataBundle.dataObserveOn)
                    .doOnNext { persistActivationState() }
                    .doOnError { Debug.d(it) }
                    .map { true }
                    .onErrorReturn { false }
                    .doOnNext { refreshActivationStates() }
                    .doOnNext { AccountDataBundle.postEvent(ActivationStateChangedEvent) }

    private fun fetchActivationState() {
        val service = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
        val response = service.queryHWRActivationState().executeAndGetResponse()
        // A response with null data throws here, which create() turns into false without
        // persisting anything.
        activationState = response.data ?: throw OnyxException.of("Data Format Error")
        fetchTime = response.serverTime
    }

    private val provider: UserDataProvider by lazy {
        KSyncBundle.getUserDataProvider()
    }

    @Throws(ParseException::class)
    private fun persistActivationState() {
        // The model is built before the delete, so a ParseException from a bad date leaves the
        // stored row for this engine in place.
        buildActivationModel()
        // Deleting first keeps a single saved row for each engine.
        provider.deleteActivationStateByEngine(engine)
        provider.saveActivationState(activationModel)
    }

    private fun refreshActivationStates() {
        AccountDataBundle.hwrActivationStates = provider.queryAllActivationStates()
    }

    @Throws(ParseException::class)
    private fun buildActivationModel(): HWRActivationModel {
        activationModel.user = AccountDataBundle.getSyncUserId()
        activationModel.deviceId = SecurityUtils.getAndroidId()
        activationModel.engine = engine
        activationModel.state = activationState.state
        activationModel.encryptedContent = activationState.encryptedContent
        activationModel.deviceActivated = activationState.deviceActivated
        // An empty date string skips the field, so the reused model keeps its earlier or default
        // time.
        if (activationState.startedAt.isNotEmpty())
            activationModel.activateTime = DateTimeUtil.rfcTimeToLong(activationState.startedAt)
        if (activationState.endedAt.isNotEmpty())
            activationModel.expireTime = DateTimeUtil.rfcTimeToLong(activationState.endedAt)
        activationModel.exceedDeviceLimit = activationState.exceedDeviceLimit
        activationModel.deviceLimitCount = activationState.deviceLimitCount
        // Expiry is measured from server time, for example serverTime 1,000 gives 1,000 +
        // 2,592,000,000 ms.
        activationModel.cacheValidityTime = fetchTime + CACHE_DURATION
        return activationModel
    }

}
