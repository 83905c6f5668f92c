/*
 * Base activity that registers itself as ResManager's UI context on create. On destroy it removes
 * that registration only if no other activity has replaced it. When a subclass enables the
 * compact-portrait orientation policy, it is applied on create and again on resume, and lifecycle
 * callbacks are logged through Debug. On a configuration change the new font scale is compared
 * with ResManager's stored configuration, and by default the activity finishes when they differ.
 * Subclasses can override either the test or the reload action.
 */
package com.vallezo.galaxy.booxreader.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.WindowOrientationPolicy

open class BaseCompatActivity: AppCompatActivity() {

    open val enableCompactPortraitPolicy = false

    internal open val savedInstanceState: Boolean = true

    fun applyCompactPortraitPolicy() {
        if (enableCompactPortraitPolicy) {
            WindowOrientationPolicy.applyCompactPortraitPolicy(this)
        }
    }

    open fun needReloadOnConfigurationChanged(newConfig: Configuration): Boolean {
        // Example: a stored fontScale of 1.0 and a new one of 1.15 return true; a rotation with an
        // unchanged scale returns false.
        return !(ResManager.configuration.fontScale == newConfig.fontScale)
    }

    open fun reloadOnConfigurationChanged(newConfig: Configuration) {
        // The default reload only finishes the activity; a subclass that wants to rebuild its UI
        // must override this.
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (needReloadOnConfigurationChanged(newConfig)) {
            reloadOnConfigurationChanged(newConfig)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Debug.d(javaClass, "onNewIntent")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCompactPortraitPolicy()
        ResManager.installUiContext(this)
        Debug.d(javaClass, "onCreate")
    }

    override fun onStart() {
        super.onStart()
        Debug.d(javaClass, "onStart")
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only on create.
        applyCompactPortraitPolicy()
        Debug.d(javaClass, "onResume")
    }

    override fun onPause() {
        super.onPause()
        Debug.d(javaClass, "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard keeps this activity from clearing a UI context that a newer activity has
        // installed.
        if (ResManager.uiContext == this) {
            ResManager.uninstallUiContext()
        }
        Debug.d(javaClass, "onDestroy")
    }
}
