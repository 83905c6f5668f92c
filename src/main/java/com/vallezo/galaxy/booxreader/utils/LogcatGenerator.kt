/*
 * Builds diagnostic text: a timestamped file under the app's external log directory, and one-line
 * strings for launches, deleted notes and WebView crashes. The file is written in order. App build
 * info comes first, then a device info line and a separator. Then each shell command in the set
 * runs with its output appended through shell redirection, followed by a separator. The other
 * helpers only format strings or write them to the debug log, and the only state they share is the
 * date formatter and the command set.
 */
package com.vallezo.galaxy.booxreader.utils

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ShellUtils
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.getMetaData
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.utils.SecurityUtils
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.StringUtils

object LogcatGenerator {
    const val PROGRAM_EXEC_CAT_LINUX_VERSION = "/system/bin/cat /proc/version"
    const val COMMAND_LOGCAT = "/system/bin/logcat -b system -b main "
    const val COMMAND_LOGCAT_ALL = "/system/bin/logcat -b system -b main -b crash -b events "
    /**
     * -d makes logcat dump the selected buffers and exit, so the command finishes, and threadtime
     * adds thread ids and timestamps to each line.
     */
    const val PROGRAM_EXEC_LOGCAT_GET_NOTE = "/system/bin/logcat -b system -b main -b crash -b events -d -v threadtime "
    const val COMMAND_CAT = "/system/bin/cat "
    const val LOGCAT_GET_NOTE = "-d "
    const val LOGCAT_FORMAT_SET = "-v "
    const val VERSION = "version"
    const val OUTPUT_FILE_LOGCAT_PREFIX = "logcat_"
    /**
     * Uses CRLF line breaks around a star rule that divides each section of the log file.
     */
    const val SEPARATOR_STAR = "\r\n***********************************\r\n\r\n"
    
    const val OUTPUT_FILE_TXT_EXTENSION = ".txt"

    const val TAG_FORMAT_TIME = "time "

    const val TAG_FORMAT_TAG = "tag "

    const val TAG_FORMAT_THREAD_TIME = "threadtime "

    const val DIR_PROC = "/proc/"

    /**
     * The pattern has no colons or spaces, so the formatted time can sit inside a file name; one
     * shared instance serves every call.
     */
    val DATE_FORMAT_YYYY_MM_DD_HHMMSS = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
    /**
     * Commands run in this order, the logcat dump first and the kernel version last; because this
     * is a var, the set can be replaced before generateLogcatFile runs.
     */
    var commandLogcatSet = arrayOf<String>(
        PROGRAM_EXEC_LOGCAT_GET_NOTE,
        PROGRAM_EXEC_CAT_LINUX_VERSION,
    )


    @Throws(IOException::class)
    internal fun generateLogcatFile(context: Context): File {
        return generateExceptionFile(context, commandLogcatSet, OUTPUT_FILE_LOGCAT_PREFIX)
    }

    @Throws(IOException::class)
    fun generateExceptionFile(context: Context, commandSet: Array<String>, filePrefix: String): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and !! then throws
        // NullPointerException.
        val destDir = ResManager.appContext.getExternalFilesDir("log")!!
        // Names resolve to the second, as logcat_ followed by the yyyy-MM-dd_HH-mm-ss time and
        // .txt.
        val fileName = getFileNameBasedOnDate(filePrefix, OUTPUT_FILE_TXT_EXTENSION)
        val targetFile = File(destDir, fileName)
        FileUtils.appendContentToFile(generateAppInfo(), targetFile)
        FileUtils
            .appendContentToFile(generateDeviceInfoLog(), targetFile)
        FileUtils.appendContentToFile(SEPARATOR_STAR, targetFile)
        return generateExceptionFile(context, commandSet, targetFile)
    }

    @Throws(IOException::class)
    fun generateExceptionFile(context: Context?, commandSet: Array<String>, targetFile: File): File {
        for (command in commandSet) {
            var command = command
            // The sh process started by ShellUtils handles the >> redirection, so command output
            // is appended straight to the file rather than passed back through the call.
            command += " >> " + targetFile.absolutePath
            // false selects a plain sh shell instead of su.
            ShellUtils.execCmd(command, false, true)
            FileUtils.appendContentToFile(SEPARATOR_STAR, targetFile)
        }
        // Logs the file name inside the tag and the file's byte length as the message.
        Log.i("success:" + targetFile.name, "" + targetFile.length())
        return targetFile
    }

    /**
     * Keeps only the first and last character around four stars: "Hello" gives "H****o", a
     * one-character title "A" gives "A****", and a blank title gives an empty string.
     */
    fun maskTitle(title: String?): String {
        val trimTitle = title.trim()
        if (!trimTitle.isNotBlank()) {
            return ""
        }
        val maskTitle = StringBuilder("****")
        trimTitle.firstOrNull()?.also { maskTitle.insert(0, it) }
        if (trimTitle.length > 1) {
            trimTitle.lastOrNull()?.also { maskTitle.append(it) }
        }
        return maskTitle.toString()
    }

    /**
     * Build identifiers are string literals; only the SDK level, ABIs, market channel and cluster
     * metadata are read at runtime.
     */
    fun generateAppInfo(): String {
        val text = StringBuilder()
        text.append(SEPARATOR_STAR)
            .append("APPLICATION_ID: ").append("com.vallezo.galaxy.booxreader").append("\n")
            .append("BUILD_TIME: ").append("2026-07-16 18:05:09").append("\n")
            .append("BUILD_TYPE: ").append("release").append("\n")
            .append("Build.VERSION: ").append(Build.VERSION.SDK_INT).append("\n")
            .append("Build.SUPPORTED_ABIS: ").append(StringUtils.join(Build.SUPPORTED_ABIS, ",")).append("\n")
            .append("FLAVOR: ").append("domestic").append("\n")
            .append("MarketChannel: ").append(MarketUtils.getMarketChannel()).append("\n")
            .append("ClusterMetadata: ").append(ClusterManager.getClusterMetadata()).append("\n")
            .append("VERSION_CODE: ").append(30).append("\n")
            .append("VERSION_NAME: ").append("1.3.9.1").append("\n")
            .append("ENGINE VERSION: ").append("1.5.23").append("\n")
            .append(
                "JSOUP VERSION: ",
            ).append("1.13.13").append("\n")
            .append(SEPARATOR_STAR)
        return text.toString()
    }

    /**
     * Passes the note title through maskTitle, so only its first and last character reach the log,
     * followed by the unique id.
     */
    fun generateDeletedNoteLog(syncNoteModel: SyncNoteModel): String {
        val text = StringBuilder()
        text.append("title:")
            .append(maskTitle(syncNoteModel.title))
            .append(";uniqueId:")
            .append(syncNoteModel.uniqueId)
            .append("}")
        return text.toString()
    }

    /**
     * Returns one line with no trailing newline; generateExceptionFile appends the separator right
     * after it.
     */
    fun generateDeviceInfoLog(): String {
        val xdpi = ScreenUtils.getScreenXDpi()
        val ydpi = ScreenUtils.getScreenYDpi()
        val density = ScreenUtils.getScreenDensityDpi()
        val density2 = ScreenUtils.getScreenDensity()
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()
        val text = StringBuilder()
        text
            .append("deviceInfo device")
            .append(" brand:")
            .append(Build.BRAND)
            .append(" model:")
            .append(Build.MODEL)
            .append(" screenXDpi:")
            .append(xdpi)
            .append(" screenYDpi:")
            .append(ydpi)
            .append(" screenDensityDpi:")
            .append(density)
            .append(" screenDensity:")
            .append(density2)
            .append(" screenWidth:")
            .append(width)
            .append(" screenHeight:")
            .append(height)
        return text.toString()
    }

    /**
     * Puts a separator before and after the device line in the debug log.
     */
    fun printDeviceInfo() {
        Debug.e(LogcatGenerator::class.java, SEPARATOR_STAR)
        Debug.e(LogcatGenerator::class.java, generateDeviceInfoLog())
        Debug.e(LogcatGenerator::class.java, SEPARATOR_STAR)
    }

    fun printAppInfo() {
        Debug.e(LogcatGenerator::class.java, generateAppInfo())
    }

    /**
     * git is read from the application meta-data key dev_version, and device is the Android ID
     * from SecurityUtils.
     */
    fun generateLaunchLog(): String {
        val text = StringBuilder()
        text.append("time=").append(DateTimeUtil.getCurrentTime())
            .append(" device=").append(SecurityUtils.getAndroidId())
            .append(" version=").append(PackageUtils.getAppVersionNameAndCode())
            .append(" git=")
            .append(ResManager.appContext.getMetaData("dev_version"))
        return text.toString()
    }

    /**
     * 生成文件名
     * */
    internal fun getFileNameBasedOnDate(prefix: String, suffix: String): String {
        return prefix + DATE_FORMAT_YYYY_MM_DD_HHMMSS.format(Date()) + suffix
    }

    fun generateWebViewCrashLog(webView: WebView): String {
        val currentTime = DateTimeUtil.getCurrentTime()
        val contextSimpleName = webView.context.javaClass.simpleName
        // Names the foreground activity reported by getFrontActivity, which can differ from the
        // WebView's own context.
        val activitySimpleName = Activity.getFrontActivity().javaClass.simpleName
        val kernel = webView.settings.userAgentString
        // webView.url can be null before any page loads; orEmpty below prints it as an empty
        // string.
        val url = webView.url

        return "time=" + currentTime +
                " context=" + contextSimpleName +
                " activity=" + activitySimpleName +
                " kernel=" + kernel +
                " url=" + url.orEmpty()
    }

}
