/*
 * Turns reader events for the open document into OnyxStatisticsModel records saved through
 * SaveOnyxStatisticModelAction: an open record (type 0), a close record (type 2) and a running
 * page-change record (type 1) per local calendar day. onDocumentOpenedEvent has to come first,
 * since it sets the session and document ids every later model carries, and page changes are
 * dropped until docId is set. Page-change durations pile into one shared model with a counter,
 * which is saved at PAGE_FLUSH_COUNT changes, on a date change, or together with an open or close
 * record. Each save, whatever its result, then records a valid reading day.
 */
package com.vallezo.android.sdk.reader.statistics

import android.content.Context
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.statistics.action.RecordValidReadingDayAction
import com.vallezo.android.sdk.reader.statistics.action.SaveOnyxStatisticModelAction
import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo
import com.vallezo.android.sdk.reader.statistics.data.OnyxStatisticsModel
import java.time.LocalDate
import java.time.ZoneId
import org.apache.commons.lang3.StringUtils

class OnyxStatistics : StatisticsBase {
    companion object {
        /**
         * Number of page changes gathered into the page-change record before it is saved on its
         * own.
         */
        const val PAGE_FLUSH_COUNT = 5
    }
    /**
     * Pending page-change record; it is kept after each save, so later changes keep adding to it
     * until a new day replaces it.
     */
    private var pageChangedStaticsData: OnyxStatisticsModel? = null
    /**
     * Local date, in the system default zone, that the current page-change record belongs to.
     */
    private var pageChangedEventDate : LocalDate? = null
    /**
     * Page changes added since the record was last saved; zero means nothing new is pending for
     * saveWithPageChange.
     */
    private var pageChangedCount = 0
    /**
     * Empty until onDocumentOpenedEvent, which sets a fresh random id each time a document opens.
     */
    private var sessionId: String = ""
    private var docId: String = ""
    /**
     * Set only by init, which must run before context is read.
     */
    private lateinit var context: Context
    private var documentInfo: DocumentInfo? = null
    override fun onDocumentActivated() {
        Debug.d(OnyxStatistics::class.java, "onDocumentActivated docId = $docId")
        flushPageChangedIfNeeded()
    }

    override fun onDocumentClosed(duration: Long) {
        Debug.d(OnyxStatistics::class.java, "onDocumentClosed docId = $docId")
        // type 2: document closed
        val model = createSavedModel(2)
        // saveWithPageChange moves this duration into a pending page-change record, if there is
        // one, and saves that record first.
        model.durationTime = duration
        saveWithPageChange(model, false)
    }

    override fun onDocumentDeactivated() {
        Debug.d(OnyxStatistics::class.java, "onDocumentDeactivated docId = $docId")
        flushPageChangedIfNeeded()
    }

    override fun onDocumentOpenedEvent(documentInfo: DocumentInfo) {
        Debug.d(OnyxStatistics::class.java, "onDocumentOpenedEvent docId = " + documentInfo.docId)
        sessionId = UUIDUtils.randomUUID()
        docId = documentInfo.docId
        this.documentInfo = documentInfo
        // type 0: document opened
        val model = createSavedModel(0)
        model.path = documentInfo.path
        model.user = documentInfo.userId
        model.docId = docId
        saveWithPageChange(model, true)
    }

    override fun onDocumentPageChangedEvent( duration: Long) {
        // Page changes that arrive before any document has opened are ignored.
        if (StringUtils.isEmpty(docId)) {
            return
        }
        Debug.d(OnyxStatistics::class.java, "onDocumentClosed onDocumentPageChangedEvent = $docId")
        if (pageChangedStaticsData == null) {
            // type 1: page changed
            pageChangedStaticsData = createSavedModel(1)
            pageChangedStaticsData!!.durationTime += duration
            pageChangedEventDate = LocalDate.now(ZoneId.systemDefault())
            pageChangedCount = 1
        } else {
            val currentDate = LocalDate.now(ZoneId.systemDefault())
            // Example: three same-day events of 2000 each add 6000 to durationTime and leave the
            // count at 3; the first event on the next day saves that record and starts a new one
            // that holds only its own duration.
            if (currentDate == pageChangedEventDate) {
                pageChangedStaticsData!!.durationTime = pageChangedStaticsData!!.durationTime + duration
                pageChangedCount++
            } else {
                // a new day starts a new page-change record
                saveStatistics(listOf(pageChangedStaticsData!!))
                pageChangedStaticsData = createSavedModel(1)
                pageChangedStaticsData!!.durationTime = duration
                pageChangedEventDate = LocalDate.now(ZoneId.systemDefault())
                pageChangedCount = 1
            }
        }
        // Saves only once the count reaches PAGE_FLUSH_COUNT, e.g. the fifth same-day change saves
        // the record and resets the count to 0.
        flushPageChangedIfNeeded()
    }

    override fun init(): Boolean {
        // Caches the application context from ResManager and reports success.
        context = ResManager.appContext
        return true
    }

    override fun onEvent(eventID: String) {
    }

    override fun onEvent(eventID: String, map: MutableMap<String, String>) {
    }

    private fun onStatisticsSaved(statistics:OnyxStatistics, success: Boolean) {
        Debug.i(statistics::class.java, "flushStatistics docId = ${statistics.docId}, result = $success")
        // Runs whatever the save result was.
        statistics.recordValidReadingDay()
    }
    private fun createSavedModel(actionType: Int): OnyxStatisticsModel {
        val model = createStatisticsModel(actionType, "add")
        model.docId = docId
        // Each model gets the current docId and beforeSave before the caller fills in the rest.
        model.beforeSave()
        return model
    }

    private fun createStatisticsModel(actionType: Int, actionAdd: String): OnyxStatisticsModel {
        return OnyxStatisticsModel(sessionId, actionType,actionAdd)
    }
    private fun saveWithPageChange(onyxStatisticsModel: OnyxStatisticsModel,  openingBook: Boolean) {
        val list = mutableListOf(onyxStatisticsModel)
        // The pending page-change record joins this save only if changes came in since its last
        // save; clearing the count restarts the flush threshold.
        if (pageChangedCount > 0 && pageChangedStaticsData != null) {
            pageChangedCount = 0
            if (openingBook) {
                list.add(pageChangedStaticsData!!)
            } else {
                // Example on close: a record at 5000 plus a close duration of 8000 gives a record
                // of 13000, a close model of 0, and the record placed first in the list.
                pageChangedStaticsData!!.durationTime = (pageChangedStaticsData!!.durationTime + onyxStatisticsModel.durationTime )
                onyxStatisticsModel.durationTime = 0L
                list.add(0,pageChangedStaticsData!!)
            }
        }
        saveStatistics(list)
    }

    private fun flushPageChangedIfNeeded() {
        if (pageChangedStaticsData == null) {
            return
        }
        // Below the threshold nothing is written, so activation changes alone save no record.
        if (pageChangedCount < PAGE_FLUSH_COUNT) {
            return
        }
        pageChangedCount = 0
        saveStatistics(listOf(pageChangedStaticsData!!))
    }

    private fun recordValidReadingDay() {
        RecordValidReadingDayAction(ReaderDBBundle.instance).execute()
    }

    private fun saveStatistics(models: List<OnyxStatisticsModel>) {
        // The callback hands the save result to onStatisticsSaved.
        SaveOnyxStatisticModelAction(ReaderDBBundle.instance, models).execute({ success: Boolean ->
            onStatisticsSaved(this,success)
        })
    }
}
