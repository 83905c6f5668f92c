/*
 * Routes debug broadcasts to handlers that change editor settings at runtime. The settings are
 * whether stash shapes and deleted shapes are imported, whether draft pages stay distinct, and the
 * application locale. Other actions run a debug action or throw on purpose. The receiver only gets
 * intents after register() installs it with intentFilter. onReceive logs each intent and then
 * dispatches on its action. The boolean handlers write static fields on other classes, so a change
 * takes effect for every later reader of those fields.
 */
package com.vallezo.android.sdk.universal.editor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.LanguageManager
import com.vallezo.android.sdk.replicator.note.proto.pb.ShapePBData
import com.vallezo.android.sdk.universal.editor.action.DebugAction
import com.vallezo.android.sdk.universal.editor.action.import_.ImportFromNoteFileAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import java.util.Locale

/**
 * Receives debug broadcasts that change runtime configuration of the editor
 */
class DebugBroadCastReceiver : BroadcastReceiver() {
    /**
     * Action strings accepted by this receiver; each one is also added to intentFilter below.
     */
    companion object {
        const val ACTION_DEBUG = "com.vallezo.android.sdk.universal.debug"

        // Sets whether stash shapes are imported, from the boolean extra "args" (default true)
        const val ACTION_CONFIG_IMPORT_STASH_SHAPE = "com.vallezo.android.sdk.universal.config.importStashShape"

        // Sets whether deleted shapes are imported, from the boolean extra "args" (default true)
        const val ACTION_CONFIG_IMPORT_REMOVED_SHAPE = "com.vallezo.android.sdk.universal.config.importRemovedShape"


        // Sets whether draft pages are kept distinct, from the boolean extra "args" (default true)
        const val ACTION_CONFIG_DISTINCT_DRAFT_PAGE = "com.vallezo.android.sdk.universal.config.distinctDraftPage"

        // Set the locale of application
        const val ACTION_SET_APPLICATION_LOCALES = "com.vallezo.android.sdk.universal.setApplicationLocales"

        // crash app
        const val ACTION_TEST_CRASH = "com.vallezo.android.sdk.universal.test.crash"

    }

    /**
     * Only register() uses this filter, so an action must be added here as well as to the when in
     * onReceive, or it is never delivered.
     */
    private val intentFilter = IntentFilter().apply {
        addAction(ACTION_DEBUG)
        addAction(ACTION_CONFIG_IMPORT_STASH_SHAPE)
        addAction(ACTION_CONFIG_IMPORT_REMOVED_SHAPE)
        addAction(ACTION_CONFIG_DISTINCT_DRAFT_PAGE)
        addAction(ACTION_SET_APPLICATION_LOCALES)
        addAction(ACTION_TEST_CRASH)
    }

    /**
     * Like the two handlers below, this overwrites a global flag that stays set until another
     * broadcast changes it.
     */
    private fun applyDistinctDraftPageConfig(intent: Intent) {
        val isDistinctDraftPage = readBooleanArg(intent)
        AppConfig.isEnabledDistinctDraftPage = isDistinctDraftPage
    }

    private fun applyImportRemovedShapeConfig(intent: Intent) {
        val isImportRemovedShape = readBooleanArg(intent)
        ShapePBData.IMPORT_DELETED_SHAPE = isImportRemovedShape
    }

    private fun applyImportStashShapeConfig(intent: Intent) {
        val isImportStashShape = readBooleanArg(intent)
        ImportFromNoteFileAction.IMPORT_STASH_SHAPE = isImportStashShape
    }

    private fun triggerTestCrash() {
        // test crash
        val crashText: Any = "crash"
        // Casting a String to Int throws ClassCastException on the receiver thread, which brings
        // the app down.
        val crashValue = crashText as Int
    }

    private fun readBooleanArg(intent: Intent): Boolean {
        // A missing extra reads as true, so sending one of the config actions without "args" turns
        // that option on.
        return intent.getBooleanExtra("args", true)
    }

    private fun applyApplicationLocales(intent: Intent) {
        // The extra is a language tag such as "en-US", which Locale.forLanguageTag parses.
        val locale = intent.getStringExtra("args")
        if (locale == null) {
            Debug.d(DebugBroadCastReceiver::class.java, "setApplicationLocales fail, locale empty")
            return
        }
        LanguageManager.setLocale(Locale.forLanguageTag(locale), false)
    }

    private fun runDebugAction(intent: Intent) {
        val action = DebugAction(true)
        action.execute()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is dropped without logging.
        context ?: return
        intent ?: return
        val action = intent.action
        Debug.d(DebugBroadCastReceiver::class.java, "action == $action, intent = ${intent}")
        // Actions not listed here produce only the log line above.
        when (action) {
            ACTION_SET_APPLICATION_LOCALES -> applyApplicationLocales(intent)
            ACTION_DEBUG -> runDebugAction(intent)
            ACTION_CONFIG_IMPORT_STASH_SHAPE -> applyImportStashShapeConfig(intent)
            ACTION_CONFIG_IMPORT_REMOVED_SHAPE -> applyImportRemovedShapeConfig(intent)
            ACTION_CONFIG_DISTINCT_DRAFT_PAGE -> applyDistinctDraftPageConfig(intent)
            ACTION_TEST_CRASH -> triggerTestCrash()
        }
    }

    fun register(context: Context) {
        context.registerReceiverCompat(this, intentFilter)
    }
}
