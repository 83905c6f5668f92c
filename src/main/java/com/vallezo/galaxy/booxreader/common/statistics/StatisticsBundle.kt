/*
 * Routes the app's statistics events through a private EventBus, storing and uploading them or
 * forwarding them to StatisticsManager. init picks a backend from the bundled statistics config,
 * loads the app config's enabled flag and registers this object on the bus, so events posted
 * before init are not received here. The reportEvent overloads turn document fields into a map and
 * post an OnyxStatisticEvent. onOnyxStatisticEvent serializes and saves each event, then calls
 * startReporting, which caches the remote config and runs the prior upload followed by the regular
 * upload, with one run in flight at a time.
 */
package com.vallezo.galaxy.booxreader.common.statistics

import android.content.Context
import com.vallezo.android.sdk.action.ReportOnyxStatisticModelAction
import com.vallezo.android.sdk.action.ReportPriorOnyxStatisticModelAction
import com.vallezo.android.sdk.action.SaveOnyxStatisticModelAction
import com.vallezo.android.sdk.base.eventbus.ensureRegister as registerSubscriber
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister as unregisterSubscriber
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.OnyxStatisticEvent
import com.vallezo.android.sdk.data.OnyxStatisticModel
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.StatistConfig
import com.vallezo.android.sdk.data.StatisticsConfig
import com.vallezo.android.sdk.data.utils.ConfigLoader
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.event.BaseStatisticsEvent
import com.vallezo.android.sdk.statistics.StatisticsManager
import com.vallezo.android.sdk.statistics.StatisticsType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.galaxy.booxreader.common.action.GetStatisticConfigAction
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object StatisticsBundle {
    const val STATISTICS_CONFIG_RAW_NAME = "statistics_config"

    val statisticsManager = StatisticsManager()

    /**
     * A separate bus instance rather than the default one, created on first use; every post and
     * registration in this object goes through it.
     */
    private val eventBusLazy = lazy {
        EventBus()
    }
    private val twoFloatDigitsFormat = ResManager.getStringSafely(R.string.float_format_two_float_digits)
    private val oneFloatDigitFormat = ResManager.getStringSafely(R.string.float_format_one_float_digit)
    private val twoFloatMmFormat = ResManager.getStringSafely(R.string.float_format_two_float_point_with_mm)

    /**
     * Read once on first access; Kotlin's lazy also caches a null result, so a missing config
     * keeps every later init returning early.
     */
    private val statisticsConfigLazy = lazy {
        ConfigLoader.load(
            StatisticsConfig::class.java,
            STATISTICS_CONFIG_RAW_NAME
        )
    }
    /**
     * Starts true and is overwritten by the app config and the remote config; only
     * onOnyxStatisticEvent reads it before saving an event.
     */
    @Volatile
    private var statisticsEnabled = true
    /**
     * Filled by the first successful remote fetch in loadEnabled and passed to both upload
     * actions.
     */
    private val config = AtomicReference<StatistConfig>()

    @Volatile
    private var reporting: Boolean = false
    /**
     * Set only at the end of a complete init, so an early return on a missing config or type
     * leaves it false.
     */
    var initialized = false
        private set

    private fun runIfNotNull(block: (() -> Unit)?) {
        block?.invoke()
    }

    fun preInit(appContext: Context) {
        statisticsManager.beforeInit(appContext)
    }

    fun init(
        appContext: Context,
        onInitialized: (() -> Unit)? = null
    ) {
        if (initialized) {
            return
        }
        val statisticsConfig = getStatisticsConfig() ?: return
        val statisticsType = statisticsConfig.statisticsType ?: return
        // For UMeng the callback runs in doFinally, after the SDK init action ends or fails. If
        // createInitSdkAction returns null, the callback never runs.
        if (statisticsType == StatisticsType.UMeng.name) {
            statisticsManager.createInitSdkAction(appContext)?.build()
                ?.doFinally { runIfNotNull(onInitialized) }
                ?.subscribe()
        } else if (statisticsType == StatisticsType.GOOGLE.name) {
            statisticsManager.init(appContext, mutableMapOf(), StatisticsType.GOOGLE)
            runIfNotNull(onInitialized)
        } else {
            runIfNotNull(onInitialized)
        }

        // Asynchronous, so statisticsEnabled keeps its previous value until the app config has
        // loaded.
        loadAppConfig(appContext)

        // Registers both @Subscribe methods below, so stored events and manager events start
        // flowing only after this line.
        ensureRegister(this)
        GlobalBundle.register(this)
        initialized = true
    }

    fun reportEvent(eventId: String, eventData: Map<String, Any?>? = null) {
        postEvent(OnyxStatisticEvent(eventId, eventData as Map<String, Any>?))
    }

    fun reportEvent(
        editorBundle: EditorBundle,
        event: String,
        eventType: String,
        additionInfo: List<Pair<String, Any?>>? = null
    ) {
        // Switches to the editor's note scheduler before docId and the title are read.
        Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .map {
                StatisticsBundle.reportEvent(
                    editorBundle.docId(),
                    editorBundle.workBundle.openDocArgs.title,
                    event,
                    eventType,
                    additionInfo
                )
            }
            .subscribe()
    }

    fun reportEvent(
        docID: String, docName: String, event: String, eventType: String,
        additionInfo: List<Pair<String, Any?>>?
    ) {
        // Example: docID "a1", docName "Book", eventType "open" and additionInfo [("page", 3)]
        // give four keys. An extra pair keyed "document_id" would overwrite the id.
        val eventData = mutableMapOf<String, Any?>()
        eventData["document_id"] = docID
        eventData["document_name"] = docName
        eventData["event_type"] = eventType
        additionInfo?.forEach {
            eventData[it.first] = it.second
        }
        // The map is built first, but an empty document id drops the event without posting.
        if (docID.isEmpty()) {
            return
        }
        StatisticsBundle.reportEvent(event, eventData)
    }


    private fun getEventBus(): EventBus {
        return eventBusLazy.value
    }

    fun ensureRegister(subscriber: Any) {
        getEventBus().registerSubscriber(subscriber)
    }

    fun ensureUnRegister(subscriber: Any) {
        getEventBus().unregisterSubscriber(subscriber)
    }

    private fun getStatisticsConfig(): StatisticsConfig? {
        return statisticsConfigLazy.value
    }

    val statisticsEventBus: EventBus
        get() = getEventBus()

    private fun loadAppConfig(appContext: Context) {
        AppConfigManager.ensureLoadObservable(appContext)
            .doOnNext {
                statisticsEnabled = AppConfigManager.isDefaultStatistEnable()
            }.subscribe()
    }

    private fun loadEnabled(): Observable<Boolean> {
        // Once a config is cached, later calls reuse its flag without a fetch and leave
        // statisticsEnabled unchanged.
        if (config.get() != null) {
            return Observable.just(config.get().enable)
        }
        return GetStatisticConfigAction().build().doOnNext {
            config.set(it)
        }.map {
            it.enable
        }.doOnNext {
            statisticsEnabled = it
        }
    }

    // Uploads stored events once at a time, only while statistics are enabled.
    private fun startReporting() {
        // A call while a run is in flight returns at once; events saved meanwhile wait for the
        // next trigger.
        if (reporting) {
            return
        }
        reporting = true
        Observable.just(this).flatMap {
            loadEnabled()
        }.filter {
            // When statistics are disabled the chain completes here without uploading, and
            // doFinally still clears the flag.
            it
        }.flatMap {
            // The regular upload runs once for each emission of the prior upload, always after it.
            ReportPriorOnyxStatisticModelAction(config.get()).build()
        }.flatMap {
            ReportOnyxStatisticModelAction(config.get()).build()
        }.doFinally {
            resetReporting()
        }.subscribe()
    }

    private fun resetReporting() {
        reporting = false
    }

    /**
     * Runs on a background thread from EventBus; a disabled flag drops the event before anything
     * is stored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onOnyxStatisticEvent(event: OnyxStatisticEvent) {
        if (!statisticsEnabled) {
            return
        }
        Observable.just(this)
            .map {
                StatisticsBundle.eventToJson(event)
            }.flatMap {
                SaveOnyxStatisticModelAction(listOf(OnyxStatisticModel(event.eventId, it))).build()
            }
            .doOnNext {
                // Each successful save triggers an upload attempt, which the reporting flag
                // collapses into at most one concurrent run.
                startReporting()
            }.subscribe()
    }

    /**
     * Runs on the main thread and hands the manager a mutable copy of the event's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatisticsEvent(event: BaseStatisticsEvent) {
        val eventId = event.getEventId()
        val data = event.dataToMap()
        statisticsManager.onEvent(ResManager.getAppContext(), eventId, data.toMutableMap())
    }

    fun postEvent(event: Any) {
        this.getEventBus().post(event)
    }


    /**
     * Returns an empty string when eventData is null or serialization returns null.
     */
    private fun eventToJson(event: OnyxStatisticEvent): String {
        var json = ""
        if (event.eventData != null) {
            json = JSONUtils.toJson(event.eventData) ?: return json
        }
        return json
    }


}
