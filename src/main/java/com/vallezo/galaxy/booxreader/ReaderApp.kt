/*
 * Application class that sets the reader up at process start. onCreate runs initFrameworks in
 * every process: language, resources, RxJava error handling and the Couchbase store. Only the main
 * process then runs initAppComponents, which stores the singleton and initialises storage, SDK
 * identity, logging, fonts, account, cloud storage, themes, crash handling, receivers and
 * first-open statistics in a fixed order. Some of that order is required: ResManager must be ready
 * before initThemes reads a color, and MMKVUtils before the theme receiver setup writes an option.
 * The theme receiver and app status listener are kept in fields so onTerminate can unregister
 * them.
 */
package com.vallezo.galaxy.booxreader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.vallezo.android.sdk.base.extension.eIgnorable
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.extension.runInIO
import com.vallezo.android.sdk.base.extension.updateLocaleConfiguration
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.LanguageManager
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.base.utils.debug.PerformanceWatcher
import com.vallezo.android.sdk.cloudstorage.common.action.InitCloudStorageAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import com.vallezo.android.sdk.data.common.data.ProjectConstant
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.SecurityUtils
import com.vallezo.android.sdk.filepicker.PickerManager
import com.vallezo.android.sdk.note.NoteThemeUtils
import com.vallezo.android.sdk.reader.statistics.manager.StatisticsConfigManager
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.action.DebugAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.DebugConfig
import com.vallezo.android.sdk.universal.editor.config.EditorThemeConfig
import com.vallezo.android.sdk.universal.editor.receiver.DebugBroadCastReceiver
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import com.vallezo.galaxy.booxreader.common.SdkInitializer
import com.vallezo.galaxy.booxreader.common.action.InitBuiltInFontsAction
import com.vallezo.galaxy.booxreader.common.action.InitGlobalConfigAction
import com.vallezo.galaxy.booxreader.common.action.NetworkChangeAction
import com.vallezo.galaxy.booxreader.common.callback.OrientationListener
import com.vallezo.galaxy.booxreader.common.crash.CrashHandler
import com.vallezo.galaxy.booxreader.common.data.AppConfigManager
import com.vallezo.galaxy.booxreader.common.theme.ThemeExt
import com.vallezo.galaxy.booxreader.read.extension.DocThemeStyleExtension
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.receiver.AppStatusChangeListener
import com.vallezo.galaxy.booxreader.receiver.ReaderDebugReceiver
import com.vallezo.galaxy.booxreader.receiver.SystemLanguageReceiver
import com.vallezo.galaxy.booxreader.receiver.ThemeChangeReceiver
import com.vallezo.galaxy.booxreader.utils.ReaderNoteThemeCallbackImpl
import com.vallezo.galaxy.booxreader.utils.ReaderThemeResource
import com.vallezo.galaxy.booxreader.utils.ReaderUniversalColorCallbackImpl
import com.vallezo.galaxy.booxreader.utils.ToastBackgroundImpl
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

@HiltAndroidApp
class ReaderApp : Hilt_ReaderApp() {
    /**
     * Assigned in registerThemeChangeReceiver and read in onTerminate for unregistration; it stays
     * null in processes that skip initAppComponents.
     */
    var statusListener: AppStatusChangeListener? = null
    /**
     * Created and registered in registerThemeChangeReceiver; onTerminate passes it to
     * unregisterReceiver.
     */
    var themeReceiver: ThemeChangeReceiver? = null
    companion object {
        /**
         * Assigned at the start of initAppComponents, so it stays null in non-main processes.
         */
        var instance: ReaderApp? = null
    }

    /**
     * Runs before onCreate. When base is non-null, Utils gets the application and LanguageManager
     * applies its language to the incoming base context. When base is null, neither step runs.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        base?.let {
            Utils.init(this)
            LanguageManager.applyAppLanguage(base)
        }
    }

    /**
     * Re-applies the locale configuration after any configuration change reaches the application.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLocaleConfiguration()
    }

    /**
     * Global RxJava error handler: a Throwable that RxJavaPlugins cannot deliver goes to Debug's
     * eIgnorable extension. Without it, RxJava's default handler would pass the error to the
     * thread's uncaught exception handler.
     */
    class ErrorLogConsumer(private val debug: Debug) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        fun handleError(throwable: Throwable) {
            debug.eIgnorable(throwable)
        }
    }

    /**
     * Runs in every process, before the main-process check in onCreate. Language, resources, Rx
     * setup and Couchbase therefore exist in secondary processes too.
     */
    fun initFrameworks() {
        LanguageManager.applyAppLanguage(this)
        ResManager.init(this)
        initRxBaseAction()
        RxJavaPlugins.setErrorHandler(ErrorLogConsumer(Debug))

        // 初始化Couchbase
        KSyncBundle.initCouchbase()
    }

    fun initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}

        })
    }

    /**
     * Main-process setup. MMKVUtils.init must come before initThemes, because
     * registerThemeChangeReceiver writes an MMKV option.
     */
    fun initAppComponents() {
        // Set first so every later step in this method runs with the singleton already published.
        instance = this
        PerformanceWatcher.beginAppCreate()

        AppConfigManager.init(this)

        MMKVUtils.init(this)

        initSdkConfigs()

        // 初始化调试动作和日志收集
        initLogging()
        // 初始化全局配置
        initGlobalConfig()

        //初始化字体
        initBuiltInFonts()

        //初始化网络监听
        initNetworkChange()

        //加载账号
        AccountDataBundle.loadOnyxAccount()

        //初始化云存储
        initCloudStorage()

        // 初始化主题
        initThemes()

        //初始化crashHandler
        CrashHandler.init(this)

        // 监听生命周期回调
        initActivityLifecycleCallbacks()

        // 方向监听器
        registerOrientationListener()

        // 广播监听器
        registerReceivers()

        //初始化友盟
        initUmengSupport()

        initSdkWithAgreement()

        // 记录首次打开时间
        recordFirstOpen()
    }

    fun initSdkWithAgreement() {
        if (!SecurityUtils.isUserAgreementPassed()) return
    }

    /**
     * Stores the current uiMode under key_is_system_theme_night before any configuration broadcast
     * arrives; -1 is only the option's default.
     */
    fun registerThemeChangeReceiver() {
        val uiMode = applicationContext.resources.configuration.uiMode
        MMKVUtils.intOption("key_is_system_theme_night", -1).put(uiMode)
        themeReceiver = ThemeChangeReceiver()
        // 注册主题切换广播
        registerReceiver(themeReceiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))

        // 注册应用前后台切换监听
        statusListener = AppStatusChangeListener()
        // The !! holds because statusListener was assigned on the line above. The field keeps the
        // reference so onTerminate can unregister the same object.
        AppUtils.registerAppStatusChangedListener(statusListener!!)
    }

    fun registerOrientationListener() {
        registerComponentCallbacks(OrientationListener)
    }

    fun initRxBaseAction() {
        RxBaseAction.init(this)
        RxBaseAction.setReportTimeMs(0)
    }

    fun initSdkConfigs() {
        SdkInitializer.initBooxReader()
        ProjectConstant.initBooxReader()
        AppConfig.initBooxReader()
    }

    fun initBuiltInFonts() {
        InitBuiltInFontsAction(this).execute()
    }

    fun initCloudStorage() {
        // subscribe() without callbacks ignores results. Under RxJava 3, an error is wrapped and
        // sent to the global handler, which here is ErrorLogConsumer from initFrameworks.
        InitCloudStorageAction(this).build().subscribe()
    }

    fun initLogging() {
        runInIO {
            // Enabled for debuggable builds, or whenever the current cluster is a test cluster.
            // For example, a release build pointed at a test cluster still turns logging on.
            val enable = DebugConfig.isDebuggable() || ClusterUtils.isTestCluster(ClusterManager.getCurClusterId())
            DebugAction(enable).execute()
        }
    }

    fun initGlobalConfig() {
        InitGlobalConfigAction().execute()
    }

    fun initUmengSupport() {
        MarketUtils.supportUMeng()
    }

    fun initThemes() {
        ThemeExt.initTheme()
        ThemeUtils.init(this, ReaderThemeResource())
        // Relies on ResManager.init, which initFrameworks ran earlier in onCreate.
        EditorThemeConfig.splitScreenReceiverHintColor = ResManager.getColor(R.color.color_split_screen_receiver_hint)
        registerThemeChangeReceiver()
        UniversalThemeUtils.universalColorCallback = ReaderUniversalColorCallbackImpl
        NoteThemeUtils.noteThemeCallback = ReaderNoteThemeCallbackImpl
        // A lambda, so the night-mode state is read from ReaderConfigManager each time the picker
        // asks instead of being fixed at startup.
        PickerManager.isReaderSystemBarNightMode = {DocThemeStyleExtension.isNightTheme(ReaderConfigManager.getReaderNightMode())}
        ToastUtils.toastBackground = ToastBackgroundImpl
    }

    fun recordFirstOpen() {
        // firstOpenDate is written in epoch milliseconds, and only while isFirstOpen is true.
        if (StatisticsConfigManager.isFirstOpen) {
            StatisticsConfigManager.firstOpenDate = System.currentTimeMillis()
            StatisticsConfigManager.markFirstOpenComplete()
        }
    }

    fun registerReceivers() {
        registerLocaleReceiver()
        DebugBroadCastReceiver().register(this)
        ReaderDebugReceiver().register(this)
    }

    fun registerLocaleReceiver() {
        registerReceiverCompat(SystemLanguageReceiver(), IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    fun initNetworkChange() {
        NetworkChangeAction().execute()
    }

    /**
     * initFrameworks runs for every process. Secondary processes get no account, theme, receiver
     * or crash handler setup because initAppComponents is skipped.
     */
    override fun onCreate() {
        super.onCreate()
        initFrameworks()
        if (ProcessUtils.isMainProcess()) {
            initAppComponents()
        }
    }

    /**
     * Releases what registerThemeChangeReceiver set up. Android calls onTerminate only in emulated
     * process environments, never on production devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterReceiver(themeReceiver)
        statusListener?.let { AppUtils.unregisterAppStatusChangedListener(it) }
    }
}
