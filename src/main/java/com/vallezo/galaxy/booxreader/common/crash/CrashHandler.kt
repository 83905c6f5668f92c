/*
 * Records uncaught exceptions as text files in a crash folder under the app's external files, then
 * passes each one on to the handler that was installed before. init must run first: it sets the
 * folder and replaces the default handler. writeCrashLog reads that folder, and calling
 * getCrashDir before init throws because the lateinit is unset.
 */
package com.vallezo.galaxy.booxreader.common.crash

import android.content.Context
import android.os.Process
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.io.File
import java.util.Date

object CrashHandler {

    private val logTimeFormat = DateTimeUtil.DATE_FORMAT_MMDD_HHMMSS_SSS
    private val fileTimeFormat = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS_3

    private val CRASH_DIR_NAME = "crash"
    private val CRASH_FILE_PREFIX = "crash_"
    private val LINE_SEP = System.getProperty("line.separator")
    private val BEGINNING_OF_CRASH = "--------- beginning of crash"

    /**
     * This is read when the object is first touched, which is during the init call, so it holds
     * the handler that existed before init replaced it.
     */
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var crashDirFile: File

    private fun writeCrashLog(thread: Thread, throwable: Throwable) {
        val threadName = thread.name
        val processName = ProcessUtils.getCurrentProcessName()
        val pid = Process.myPid()

        val info = "${logTimeFormat.format(Date())} E/AndroidRuntime( $pid): "
        val logName = "${info}FATAL EXCEPTION: ${threadName}"
        val logProcess = "${info}Process: $processName, PID: $pid"
        // Each crash gets a file named from the current time, and the write appends, so two
        // crashes with the same timestamp share one file.
        val fileName = CRASH_FILE_PREFIX + fileTimeFormat.format(Date()) + ".txt"
        val file = File(crashDirFile, fileName)
        val logContent = StringBuilder()

        val logBody = ThrowableUtils.getFullStackTrace(throwable)
        val lineSeparatedLogBody = logBody.split(LINE_SEP)

        logContent.append(BEGINNING_OF_CRASH).append(LINE_SEP)
        logContent.append(logName).append(LINE_SEP)
        logContent.append(logProcess).append(LINE_SEP)
        // Blank stack-trace lines are dropped, and every kept line gets the same time-and-pid
        // prefix: for pid 1234, each line begins with the time and then E/AndroidRuntime( 1234): .
        lineSeparatedLogBody.filter { it.isNotBlank() }
            .forEachIndexed { index, s ->
                logContent.append(info).append(s)
                if (index != lineSeparatedLogBody.lastIndex) {
                    logContent.append(LINE_SEP)
                }
            }

        FileIOUtils.writeFileFromString(file.absolutePath, logContent.toString(), true)

        // Delegating after the write keeps whatever crash handling was in place before init.
        defaultExceptionHandler?.uncaughtException(thread, throwable)
    }

    fun getCrashDir(): File {
        return crashDirFile
    }

    fun init(appContext: Context) {
        crashDirFile = appContext.getExternalFilesDir(CRASH_DIR_NAME)!!
        Thread.setDefaultUncaughtExceptionHandler { t, e -> writeCrashLog(t, e) }
    }

}
