/*
 * Extension helpers for Android app plumbing: unwrapping a Context to its Activity, watching a
 * window's decor view for on-screen moves, finding and launching text-processing activities,
 * permission checks for storage and overlays, clipboard reads and writes, night mode, locale and
 * RTL queries, receiver registration, and opening or sharing files through content URIs. The
 * process-text lookups query the package manager on the RxJava computation scheduler and deliver
 * results on the main thread, and nothing runs until they are subscribed. The location-listener
 * helpers return the listener object, and that same object must be handed back to unregister it.
 */
package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.BatteryManager
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import android.content.pm.ResolveInfo
import android.webkit.MimeTypeMap

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.vallezo.android.sdk.base.data.config.GlobalConfig
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.IntentUtils
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TextProcessorHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.Locale

/**
 * Passed as the flags argument to queryIntentActivities; zero asks for no extra matching options.
 */
const val NO_FLAG = 0

fun Context?.isActivity(): Boolean {
    return this is Activity
}

/**
 * Walks the baseContext chain through both android.view.ContextThemeWrapper and the appcompat
 * ContextThemeWrapper, which are separate classes, so each needs its own check; any other wrapper,
 * including a plain ContextWrapper, ends the walk, and the final cast throws if it ended on null
 * or on a non-Activity.
 */
fun Context?.toActivitySafety(): Activity {
    var ctx: Context? = this
    while (!ctx.isActivity()) {
        if (ctx is ContextThemeWrapper) {
            ctx = ctx.baseContext
            continue
        }
        if (ctx !is androidx.appcompat.view.ContextThemeWrapper) {
            break
        }
        ctx = ctx.baseContext
    }
    return ctx as Activity
}

/**
 * The second cast throws when the unwrapped Activity is not an AppCompatActivity.
 */
fun Context?.toAppCompatActivitySafety(): AppCompatActivity = toActivitySafety() as AppCompatActivity

/**
 * Unlike toActivitySafety this does no unwrapping: a null receiver yields null, and a non-null
 * receiver that is not itself an Activity fails the cast.
 */
fun Context?.registerWindowLocationChangeListener(onChanged: () -> Unit): View.OnLayoutChangeListener? = (this as Activity?)?.window?.registerWindowLocationChangeListener(onChanged)

/**
 * Expects the exact listener returned by registerWindowLocationChangeListener; a null listener is
 * ignored.
 */
fun Context?.unregisterWindowLocationChangeListener(listener: View.OnLayoutChangeListener?) {
    if (listener != null) {
        (this as Activity?)?.window?.decorView?.removeOnLayoutChangeListener(listener)
    }
}

fun Window?.registerWindowLocationChangeListener(onChanged: () -> Unit): View.OnLayoutChangeListener? {
    return this?.decorView?.registerWindowLocationChangeListener(onChanged)
}

/**
 * Fires only when the left or top edge of the view's screenVisibleRect moves, not on size changes;
 * lastRect starts from the rect at registration time. Example: lastRect top 100, a layout pass
 * puts top at 80, so onChanged runs and lastRect becomes 80; a later pass that only widens the
 * view calls nothing.
 */
fun View.registerWindowLocationChangeListener(onChanged: () -> Unit): View.OnLayoutChangeListener {
    val listener = object : View.OnLayoutChangeListener {
        val lastRect: Rect = this@registerWindowLocationChangeListener.screenVisibleRect()

        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (v == null) {
                return
            }
            val rect = v.screenVisibleRect()
            // notify only when the on-screen position has moved
            if (lastRect.left != rect.left || lastRect.top != rect.top) {
                onChanged()
                // Updating after the callback makes each move report once and compares the next
                // pass with the newest position.
                lastRect.set(rect)
            }
        }
    }
    addOnLayoutChangeListener(listener)
    return listener
}

fun View?.unregisterWindowLocationChangeListener(listener: View.OnLayoutChangeListener?) {
    if (listener != null) {
        this?.removeOnLayoutChangeListener(listener)
    }
}

/**
 * getApplicationInfo throws when the package is unknown; any Throwable is treated as not
 * installed.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (ignored: Throwable) {
        false
    }
}

/**
 * Builds the helper at call time, then per subscription lists text processors on the computation
 * thread, keeping those this context may launch and that support functionType, and on the main
 * thread launches the first match; it emits false when nothing matches, otherwise
 * launchTextProcessor's result.
 */
fun Context.launch3rdTextProcessorApp(functionType: TextProcessorHelper.AppFunctionType,
                                      text: String): Observable<Boolean> {
    val textProcessorHelper = TextProcessorHelper(this)
    return Observable.just(this)
            .observeOn(Schedulers.computation())
            .map { context ->
                textProcessorHelper.getAllTextProcessors()
                        .asSequence()
                        .filter { context.isSupportedActivity(it.resolveInfo) }
                        .filter { it.supportsFunctionType(functionType) }
                        .toList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (it.isEmpty()) {
                    false
                } else {
                    textProcessorHelper.launchTextProcessor(it.first(), text)
                }
            }
}

/**
 * NEW_TASK lets a non-Activity context open this app's draw-over-other-apps settings screen;
 * startActivity is not guarded here, so a missing handler throws.
 */
fun Context.requestOverlayPermission() {
    startActivity(Intent().also {
        it.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
        it.data = Uri.parse("package:$packageName")
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

fun Context.hasOverlayPermission(): Boolean {
    return Settings.canDrawOverlays(this)
}

/**
 * Resolves handlers for the generic process-text intent and keeps only those isSupportedActivity
 * accepts, in the order the package manager returns.
 */
fun Context.querySupportedProcessTextActivities(): Observable<List<ResolveInfo>> {
    return Observable.just(this)
            .observeOn(Schedulers.computation())
            .map { context ->
                context.packageManager
                        .queryIntentActivities(IntentUtils.createProcessTextIntent(), NO_FLAG)
                        .filter { context.isSupportedActivity(it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Fire-and-forget: the start goes through startActivitySafely, so a missing handler is logged
 * rather than thrown.
 */
fun Context.sendProcessTextIntent(text: String) {
    createProcessTextIntent(text)
            .map { startActivitySafely(it) }.subscribeWithDefault()
}

/**
 * With no supported handler it falls back to the untargeted intent; otherwise it targets the first
 * resolved activity.
 */
fun Context.createProcessTextIntent(text: String): Observable<Intent> {
    return querySupportedProcessTextActivities()
            .map {
                if (it.isEmpty()) {
                    IntentUtils.createProcessTextIntent(text)
                } else {
                    IntentUtils.createProcessTextIntentFromResolveInfo(it.first(), text)
                }
            }
}

/**
 * Activities in this app's own package always pass; others must be exported and either need no
 * permission or one this app already holds. Example: an exported activity guarded by a permission
 * this app lacks returns false.
 */
fun Context.isSupportedActivity(info: ResolveInfo): Boolean {
    val activityInfo = info.activityInfo
    return packageName == activityInfo.packageName ||
            (activityInfo.exported &&
                    (activityInfo.permission == null ||
                            checkSelfPermission(activityInfo.permission) == PackageManager.PERMISSION_GRANTED))
}

/**
 * Catches any Exception from startActivity, such as a missing handler, logs it with the intent and
 * reports false.
 */
fun Context.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        Debug.e(javaClass, "startActivitySafely fail:$intent", e)
        false
    }
}

/**
 * When isApiLevelAbove(TIRAMISU) holds, the media image and video read permissions are checked;
 * otherwise legacy read and write external storage. Every permission in the chosen pair must be
 * granted.
 */
fun Context.hasRedAndWritePermission(): Boolean {
    val strAry: List<String> = if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
        // read image or video
        arrayListOf(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        // write or read storage
        arrayListOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    return strAry.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}

/**
 * Newer levels use all-files access status; older ones fall back to the legacy storage pair.
 */
fun Context.hasStorageManagerPermission(): Boolean {
    return if (isApiLevelAbove(Build.VERSION_CODES.R)) {
        Environment.isExternalStorageManager()
    } else {
        arrayListOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE).all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}

/**
 * The GlobalConfig flag picks all-files access over the media or legacy storage permissions.
 */
fun Context.hasStoragePermissionByConfig() = hasStoragePermission(GlobalConfig.isStorageManagerEnable())

fun Context.hasStoragePermission(storageManagerEnable: Boolean) = when {
    storageManagerEnable -> hasStorageManagerPermission()
    else -> hasRedAndWritePermission()
}

/**
 * The app-wide AppCompat default decides: YES and NO are fixed, FOLLOW_SYSTEM reads this context's
 * uiMode, and every other mode, including unspecified, returns false.
 */
fun Context.isNightMode(): Boolean {
    when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> {
            return true
        }
        AppCompatDelegate.MODE_NIGHT_NO -> {
            return false
        }
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
        }
        else -> {
            return false
        }
    }
    // The mask keeps only the night bits: uiMode 0x21 & 0x30 gives 0x20, which equals
    // UI_MODE_NIGHT_YES.
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Applies the locale from LocaleUtils.getNoteLanguageLocale.
 */
fun Configuration.updateLocale() = updateLocale(LocaleUtils.getNoteLanguageLocale())

fun Configuration.updateLocale(locale: Locale) {
    setLocale(locale)
}

fun Context?.updateLocaleConfiguration() = updateLocaleConfiguration(LocaleUtils.getNoteLanguageLocale())

/**
 * Mutates the resources' own Configuration in place and pushes it with updateConfiguration; the
 * context returned by createConfigurationContext is dropped, so only updateConfiguration changes
 * anything. A null receiver does nothing.
 */
fun Context?.updateLocaleConfiguration(locale: Locale) {
    this?.let {
        val resources = it.resources
        val configuration = resources.configuration
        configuration.updateLocale(locale)
        it.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}

/**
 * The API gate comes first because layoutDirection only exists from JELLY_BEAN_MR1.
 */
fun Context.isRTL() = isApiLevelAbove(Build.VERSION_CODES.JELLY_BEAN_MR1) &&
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Kills this process at once, so no lifecycle callbacks or pending work run afterwards.
 */
fun finishProcess() {
    Process.killProcess(Process.myPid())
}

/**
 * A null value copies an empty string; the application context from ResManager lets callers
 * without a Context use it.
 */
fun copyToClipboard(any: Any?) {
    val text = if (any == null) "" else any.toString()
    val clip = ClipData.newPlainText("simple text", text)
    ResManager.getAppContext().getClipboardManager().setPrimaryClip(clip)
}

/** The receiver form: puts this value's text on the clipboard. */
@JvmName("copyReceiverToClipboard")
fun Any?.copyToClipboard() = copyToClipboard(this)

fun Context.clearClipboard() {
    getClipboardManager().clearPrimaryClip()
}

/**
 * The cast throws if the service lookup returns something other than a ClipboardManager.
 */
fun Context.getClipboardManager() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/**
 * Only the first clip item is read; its uri is returned when the clip description declares any
 * image subtype, else null.
 */
fun Context.getClipImageData(): Uri? {
    getClipboardManager().primaryClip?.let { clipData ->
        if (clipData.itemCount > 0) {
            val item: ClipData.Item = clipData.getItemAt(0)
            return if (clipData.description.hasMimeType("image/*")) {
                item.uri
            } else {
                null
            }
        }
    }

    return null
}

/**
 * Returns the first item's text with styling dropped by toString, or null for items that carry no
 * text.
 */
fun Context.getClipTextData(): String? {
    getClipboardManager().primaryClip?.let { clipData ->
        if (clipData.itemCount > 0) {
            val item: ClipData.Item = clipData.getItemAt(0)
            return item.text?.toString()
        }
    }
    return null
}

fun Context.getClipLinkData(): Pair<String?, String?>? {
    getClipboardManager().primaryClip?.let { clipData ->
        if (clipData.itemCount > 0) {
            val item: ClipData.Item = clipData.getItemAt(0)
            if (isApiLevelAbove(Build.VERSION_CODES.S)) {
                if (item.textLinks?.links.isNonBlank()) {
                    var url = item.textLinks!!.links.first()
                    var protocol = item.textLinks!!.text.subSequence(url.start, url.end).toString()
                    var prefix: String? = null
                    if (url.start > 0) {
                        prefix = item.textLinks!!.text.subSequence(0, url.start).toString()
                    }
                    return Pair<String?, String?>(prefix, protocol)
                }
            } else {
                var urlContent = item.text?.toString() ?: return null
                if (urlContent.contains("http://") || urlContent.contains("https://")) {
                    // The contains checks are case-sensitive, but the index search runs on a
                    // lowercased copy.
                    var position = urlContent.lowercase(Locale.ROOT).indexOf("http")
                    var url = if (position >= 0) urlContent.substring(position) else null
                    var prefix = if (position > 0) urlContent.substring(0, position) else null
                    return if (url != null) Pair(prefix, url) else null
                }
            }
        }
    }
    return null
}

/**
 * Builds a one-action filter; any registration failure is swallowed in registerReceiverCompat.
 */
fun Context.ensureRegisterReceiver(receiver: BroadcastReceiver, action: String) {
    val intentFilter = IntentFilter()
    intentFilter.addAction(action)
    registerReceiverCompat(receiver, intentFilter)
}

fun Context.ensureRegisterReceiver(receiver: BroadcastReceiver, actionList: List<String>) {
    val intentFilter = IntentFilter()
    actionList.forEach { intentFilter.addAction(it) }
    registerReceiverCompat(receiver, intentFilter)
}

/**
 * On TIRAMISU and later an exported or not-exported flag must be passed; RECEIVER_EXPORTED lets
 * other apps deliver to this receiver. Failures are discarded, so callers cannot tell whether
 * registration took place.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }
}

/**
 * unregisterReceiver throws for a receiver that is not registered; swallowing it makes repeated or
 * unmatched calls harmless.
 */
fun Context.ensureUnregisterReceiver(receiver: BroadcastReceiver) {
    runCatching {
        unregisterReceiver(receiver)
    }
}

// using this only if you exactly know where you can do.
fun Context.openFile(path: String, defaultMimeType: String? = null) {
    // The MIME type comes from FileExtensionUtils, then MimeTypeMap, then defaultMimeType, and may
    // end up null. The content URI from toProviderUri carries a read grant, and startActivity is
    // unguarded, so a missing viewer throws.
    val extension = FileUtils.getFileExtension(path);
    var mimeType = FileExtensionUtils.mimeType(extension)
    if (mimeType.isNullOrEmpty()) {
        // fall back to the system mime type map if not detected.
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
    Debug.d(javaClass, "openFile:$path,mimeType:$mimeType")
    val tempIntent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(File(path).toProviderUri(this), mimeType ?: defaultMimeType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(tempIntent)
}

fun Context.openAudioFile(path: String) {
    openFile(path, "audio/*")
}

// prefer openFile if possible.
fun Context.openWithLocalApplication(uri: String, packageName: String? = null, safeCheck: Boolean = true) {
    // A null packageName leaves the intent open to any app; setFlags replaces all flags with
    // NEW_TASK.
    val tempIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            .setPackage(packageName)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // With safeCheck off, a missing handler throws instead of being logged.
    if (!safeCheck) {
        startActivity(tempIntent)
        return
    }

    if (!startActivitySafely(tempIntent)) {
        Debug.e(javaClass, "unsupported uri: $uri")
    }
}

/**
 * A null mineType sets no type on the send intent. The read-grant flag on the send intent lets the
 * chosen app open uri, and grantUriPermission also grants read access to this app's own package.
 */
fun Context.shareUri(uri: Uri, title: String, mineType: String? = null) {
    val sendIntent = Intent(Intent.ACTION_SEND)
            .setType(mineType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_STREAM, uri)
    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(sendIntent, title))
}

fun Context.shareFile(path: String) {
    // A one-argument call resolves to this overload rather than the one with a defaulted type; the
    // type comes only from FileExtensionUtils, with no MimeTypeMap fallback.
    shareFile(path, FileExtensionUtils.mimeType(FileUtils.getFileExtension(path)));
}

fun Context.shareFile(path: String, mineType: String?=null) {
    val file = File(path)
    // The file's name becomes the chooser title.
    shareUri(file.toProviderUri(this), file.name, mineType)
}

/**
 * Clamps the reading into 0..100 (Int.MIN_VALUE becomes 0, 150 would become 100); a failed service
 * lookup or property read reports 100.
 */
fun Context.getBatteryPropertyCapacity(): Int {
    return runCatching {
        val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val capacity = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        if (Debug.debug) {
            Debug.d(javaClass, "getBatteryPropertyCapacity, capacity: $capacity")
        }
        capacity.coerceAtLeast(0).coerceAtMost(100)
    }.onFailure {
        if (Debug.debug) {
            Debug.d(javaClass, "getBatteryPropertyCapacity, error: $it")
        }
    }.getOrDefault(100)
}

/**
 * Reads a string meta-data entry from this app's manifest, and defaultValue runs on every call
 * even when the key exists. A missing key, or a value that is not a String, yields the default; if
 * the application declares no meta-data at all, metaData is null and the call throws.
 */
fun Context.getMetaData(key: String, defaultValue: () -> String = { "" }): String {
    val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return ai.metaData.getString(key, defaultValue())
}
