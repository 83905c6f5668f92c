package com.vallezo.android.sdk.reader.statistics

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo

/**
 * Reading statistics of one reader: the document events go to the provider of the current type
 * (OnyxStatistics records them, EmptyStatistics drops them, e.g. for one-time files).
 */
class StatisticsManager {

    enum class StatisticsType {
        Onyx,
        Empty
    }

    private val providers = mutableMapOf<StatisticsType, StatisticsBase>()
    private var currentType: StatisticsType = StatisticsType.Empty

    /**
     * Creates the provider for type on first use and makes it current when its init succeeds.
     * A provider whose init fails (EmptyStatistics always does) still becomes current, so its
     * events are dropped rather than sent to the previous type.
     */
    fun init(type: StatisticsType): Boolean {
        val provider = providers.getOrPut(type) { createStatistics(type) }
        val result = provider.init()
        currentType = type
        Debug.d(StatisticsManager::class.java, "init type:${type.name}, result:$result")
        return result
    }

    private fun createStatistics(type: StatisticsType): StatisticsBase {
        return when (type) {
            StatisticsType.Onyx -> OnyxStatistics()
            StatisticsType.Empty -> EmptyStatistics()
        }
    }

    fun getCurrentStatistics(): StatisticsBase {
        return providers.getOrPut(currentType) { createStatistics(currentType) }
    }

    fun onDocumentOpenedEvent(documentInfo: DocumentInfo) {
        getCurrentStatistics().onDocumentOpenedEvent(documentInfo)
    }

    fun onDocumentPageChangedEvent(duration: Long) {
        getCurrentStatistics().onDocumentPageChangedEvent(duration)
    }

    fun onDocumentClosed(duration: Long) {
        getCurrentStatistics().onDocumentClosed(duration)
    }

    fun onDocumentActivated() {
        getCurrentStatistics().onDocumentActivated()
    }

    fun onDocumentDeactivated() {
        getCurrentStatistics().onDocumentDeactivated()
    }
}
