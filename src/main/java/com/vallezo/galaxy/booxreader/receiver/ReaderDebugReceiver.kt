/*
 * Debug broadcast receiver that, once registered, answers three custom actions. It posts a
 * ShowCurrentPageDataEvent, logs app and device info, or zips the Couchbase and MMKV directories
 * into the app's external files directory. Each backup silently writes nothing if that directory
 * or the source listing is unavailable.
 */
package com.vallezo.galaxy.booxreader.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.CouchDirUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.read.event.ShowCurrentPageDataEvent
import com.vallezo.galaxy.booxreader.utils.LogcatGenerator
import java.io.File

class ReaderDebugReceiver : BroadcastReceiver() {

    /**
     * Holds the three actions onReceive handles; register passes it when the receiver is attached.
     */
    private val intentFilter = IntentFilter()

    init {
        intentFilter.addAction(ACTION_SHOW_CURRENT_PAGE_DATA)
        intentFilter.addAction(ACTION_SHOW_APP_INFO)
        intentFilter.addAction(ACTION_PACKING_DATABASE)
    }

    fun backupDatabase(context: Context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then no archive
        // is written.
        val baseDir = context.getExternalFilesDir("")
        baseDir?.let {
            val outputZipFile = File(baseDir, "database.zip")
            val couchDir = File(CouchDirUtils.getCouchDirPath())
            // listFiles gives null when the directory is missing or unreadable; this return leaves
            // the whole function.
            val files = couchDir.listFiles() ?: return
            ZipUtils.compress(files, outputZipFile)
        }
    }

    fun backupMmkv(context: Context) {
        val baseDir = context.getExternalFilesDir("")
        baseDir?.let {
        val outputZipFile = File(baseDir, "mmkv.zip")
            val mmkvDir = File(context.filesDir, "mmkv")
            val files = mmkvDir.listFiles() ?: return
            ZipUtils.compress(files, outputZipFile)
        }
    }

    fun printAppAndDeviceInfo() {
        LogcatGenerator.printAppInfo()
        LogcatGenerator.printDeviceInfo()
    }

    /**
     * A null context or intent ends processing, and actions outside the three are only logged.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        val action = intent.action
        Debug.d(ReaderDebugReceiver::class.java, "action == $action, intent = ${intent.toString()}")
        when (action) {
            ACTION_SHOW_CURRENT_PAGE_DATA -> AppBundle.postEvent(ShowCurrentPageDataEvent())
            ACTION_SHOW_APP_INFO -> printAppAndDeviceInfo()
            ACTION_PACKING_DATABASE -> {
                // The backups run one after another on the calling thread; a missing database
                // directory does not stop the MMKV backup.
                backupDatabase(context)
                backupMmkv(context)
            }
        }
    }

    /**
     * Nothing is received until this is called.
     */
    fun register(context: Context) {
        context.registerReceiverCompat(this, intentFilter)
    }

    companion object {
        const val ACTION_PREFIX = "com.vallezo.galaxy.booxreader"
        const val ACTION_SHOW_CURRENT_PAGE_DATA = ACTION_PREFIX + ".SHOW_CURRENT_PAGE_DATA"
        const val ACTION_SHOW_APP_INFO = ACTION_PREFIX + ".SHOW_APP_INFO"
        const val ACTION_PACKING_DATABASE = ACTION_PREFIX + ".PACKING_DATABASE"
    }
}
