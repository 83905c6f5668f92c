/*
 * Uploads stored statistic records with any of three event codes to the configured endpoint, but
 * only while the device has a network connection. create checks connectivity, obtains a provider
 * and stores it in a lateinit field, then uploads in batches. The field must be set before any
 * load or delete runs, because uploadAllModels and its helpers all read it. Each batch that
 * uploads successfully is deleted from the store, so the next query returns the records that
 * remain.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.OnyxStatisticModel
import com.vallezo.android.sdk.data.OnyxStatisticReportBean
import com.vallezo.android.sdk.data.OnyxStatisticReportService
import com.vallezo.android.sdk.data.StatistConfig
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

class ReportPriorOnyxStatisticModelAction(private val config: StatistConfig): OnyxStatisticBaseAction<Boolean>() {

    private lateinit var provider: OnyxStatisticProvider
    /**
     * Only stored records whose event_code is in this list are queried, uploaded and deleted.
     */
    private val eventCodes = listOf(
        "click_galaxy_app_0001",
        "state_huawei_pay",
        "state_starnote_payment_popups_pay_result"
    )

    /**
     * When this returns false, filter drops the single emission, so the stream completes without
     * creating a provider or uploading anything.
     */
    object ReportPriorNetworkCheck : Predicate<ReportPriorOnyxStatisticModelAction> {
        override fun test(action: ReportPriorOnyxStatisticModelAction): Boolean {
            return NetworkUtils.isNetworkConnected(ResManager.getAppContext())
        }
    }

    override fun create(): Observable<Boolean> {
        // observeOn moves the work off the caller's thread, and doOnNext assigns provider before
        // map starts reading it.
        return Observable.just(this)
            .observeOn(observeOn)
            .filter(ReportPriorNetworkCheck)
            .flatMap { createOnyxStatisticProviderObservable() }
            .doOnNext { provider = it }
            .map { uploadAllModels() }
    }

    // Uploads batch after batch until none is left or one upload fails.
    private fun uploadAllModels(): Boolean {
        // Each pass queries the store again instead of paging, because successful batches are
        // deleted. For example, 250 records go up as 100, 100 and 50, and the fourth query comes
        // back empty. A failed batch ends the loop, and its records stay stored for a later run.
        var next = loadModels()
        var success = true
        while (next.isNotEmpty() && success) {
            success = uploadBatch(next)
            next = loadModels()
        }
        return true
    }

    private fun uploadBatch(list: List<OnyxStatisticModel>): Boolean {
        if (list.isEmpty()) {
            return true
        }
        val response = ServiceFactory.getSpecifyService(OnyxStatisticReportService::class.java, config.apiUrl)
            .eventRecord(config.apiUrl, OnyxStatisticReportBean(list))
            .execute()
        // Records are deleted only when both the HTTP status and the response body report success.
        // Otherwise they are kept and false stops the loop.
        if (response.isSuccessful && response.body()!!.isSuccessful) {
            deleteUploadedModels(list)
            return true
        }
        return false
    }

    private fun deleteUploadedModels(list: List<OnyxStatisticModel>) {
        // Records are removed by uniqueId, so only the records that were just uploaded go.
        provider.deleteOnyxStatisticByIds(list.map { it.uniqueId })
    }

    private fun loadModels(): List<OnyxStatisticModel> {
        return provider.loadOnyxStatisticList(buildQueryArgs())
    }

    private fun buildQueryArgs(): CBQueryArgs {
        return CBQueryArgs().apply {
            // Each query returns at most 100 records, which caps the size of one upload request.
            setLimit(100)
            andWith(CouchUtils.inExpression("event_code", eventCodes))
        }
    }
}
