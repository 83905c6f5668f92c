/*
 * Hosts the reader's navigation graph, using the launch intent extras as the start arguments.
 * onCreate sets up the view, registers with GlobalBundle and ThemeBundle, sets orientation from
 * the book's layout type, and prepares the shared element transition. onDestroy undoes those
 * registrations and posts ReaderDestroyEvent. A new intent replaces the current one and
 * re-navigates to the current destination so it receives the new extras. The companion entry
 * points open a book only when the API level check passes.
 */
package com.vallezo.galaxy.booxreader.read.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Pair
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.config.IUnSupportThemeRecreateActivity
import com.vallezo.android.sdk.theme.utils.SystemThemeChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.common.events.ConfigurationChangedEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseCompatActivity
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.databinding.ActivityReadNavigationBinding
import com.vallezo.galaxy.booxreader.read.event.ReaderDestroyEvent
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.ui.helper.ReaderActivityHelper
import com.vallezo.galaxy.booxreader.read.ui.transition.ReaderActivityTransitionExt
import com.vallezo.galaxy.booxreader.read.utils.ActivityOrientationHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderActivity : BaseCompatActivity(), IUnSupportThemeRecreateActivity {

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    val binding: ActivityReadNavigationBinding by lazy {
        ActivityReadNavigationBinding.inflate(layoutInflater)
    }

    /**
     * Read from the current intent on each access, so it reflects setIntent in onNewIntent.
     */
    val intentExtras: Bundle?
        get() = intent.extras

    /**
     * Assigned in initView; calling navigateToCurrentDestination before onCreate throws because it
     * is still uninitialized.
     */
    private lateinit var navController: NavController

    fun navigateToCurrentDestination() {
        // With no current destination there is nothing to navigate to, and the call does nothing.
        val currentDestination = navController.currentDestination ?: return
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .build()
        // Single top reuses the destination already on top instead of stacking a copy, and it
        // receives the new extras.
        navController.navigate(currentDestination.id, intentExtras, options)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun applyScreenOrientation() {
        // Parses the "arg_book" extra as a ReadBookModel; when the result or its metadata is null,
        // the orientation is left as it is.
        JSONUtils.parseObject(intent?.getStringExtra("arg_book"), ReadBookModel::class.java)
            ?.metadata
            ?.let { metadata ->
                val layoutType = Reader.Companion.getDocLayoutType(metadata.nativeAbsolutePath())
                // The screen mode is chosen from the layout type of the file at the metadata's
                // native path.
                val screenMode = ReaderConfigManager.getScreenMode(layoutType)
                ActivityOrientationHelper.rotateScreen(screenMode, this)
            }
    }

    fun initView() {
        // The cast throws if the container fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment
        navController = navHostFragment.navController
        // The extras become the start destination's arguments.
        navController.setGraph(R.navigation.reader_read_navigation, intentExtras)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebroadcasts the new configuration as a ConfigurationChangedEvent.
        GlobalBundle.postEvent(ConfigurationChangedEvent(newConfig))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because the nav host fragment is looked up
        // from this layout.
        setContentView(binding.root)
        initView()
        // Each registration here is paired with an unregister in onDestroy.
        GlobalBundle.register(this)
        GlobalBundle.registerClipChangedListener()
        ThemeBundle.register(this)
        applyScreenOrientation()
        // Receives savedInstanceState; onSaveInstanceState records in outState that the shared
        // element was handled.
        with(ReaderActivityTransitionExt) { setupSharedElementTransition(savedInstanceState) }
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalBundle.unregisterClipChangedListener()
        GlobalBundle.unregister(this)
        ThemeBundle.unRegister(this)
        // Posted after this activity has unregistered, so it does not receive its own destroy
        // event.
        GlobalBundle.postEvent(ReaderDestroyEvent())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored and leaves the current one in place.
        if (intent == null) return
        // Must come before navigating, since intentExtras reads the activity's intent.
        setIntent(intent)
        navigateToCurrentDestination()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ReaderActivityHelper.setSharedElementHandled(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemThemeChangedEvent(event: SystemThemeChangedEvent) {
        ThemeUtils.refreshUI(this)
    }

    companion object {

        /**
         * Returns the result of isApiLevelAbove(29) and shows a toast only when that result is
         * false.
         */
        fun checkApiLevel(): Boolean =
            isApiLevelAbove(29).also { isPass ->
                if (!isPass) {
                    ToastUtils.show(R.string.android_api_limit_29)
                }
            }

        fun openBook(context: Context, metadata: Metadata) {
            // When the check fails, the only effect is the toast.
            if (!checkApiLevel()) return
            ReaderActivityHelper.openBook(context, metadata)
        }

        fun openBookWithAnimation(context: Activity, metadata: Metadata, vararg sharedElement: Pair<View, String>) {
            if (!checkApiLevel()) return
            // The shared elements are forwarded unchanged as varargs.
            ReaderActivityHelper.openBookWithAnimation(context, metadata, *sharedElement)
        }
    }
}
