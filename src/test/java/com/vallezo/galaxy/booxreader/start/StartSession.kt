package com.vallezo.galaxy.booxreader.start

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.transition.TransitionManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.Locale
import kotlin.system.exitProcess

/**
 * The start: runs the program under Robolectric, which stands in for the device. The Application comes
 * from the manifest, then the launcher activity, then whatever the app starts. Input is read from standard
 * input, a command a line: `tap <visible text or view id>`, `touch <text or id> [fx fy]`, `press <text or id> [fx fy]` (held a second), `drag <text or id> fx1 fy1 fx2 fy2`, `type <view id> <text>`, `enter <view id>`, `back`, `open <file>`, `send <file>`, `push <file>`,
 * `quit`. After each, the visible texts of the screen on top are printed and a PNG of it is saved under
 * target/start/. This is the host's part only: everything else is the app's own code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceWebView::class, DeviceMediaScanner::class, DeviceAudioTrack::class])
class StartSession {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    private var shot = 0
    private val ttsAnswered = HashSet<TextToSpeech>()

    @Test
    fun run() {
        bindableServices()
        // An entry in the volume list Environment.isExternalStorageManager() reads (Robolectric's is empty).
        ShadowEnvironment.addExternalDir("emulated-0")
        // One shared storage volume, as on a device: its root holds the public folders and Android/data, and a media store indexes it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(SharingAppFiles::class.java, SharingAppFiles.AUTHORITY)
        // A device on a network: the active network reaches the internet (Robolectric's gives it a transport only).
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, shadowOf(cm.getNetworkCapabilities(cm.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            try {
                when (word) {
                    "quit" -> break
                    "tap" -> tap(rest)
                    "touch" -> touch(rest.split(' '))
                    "press" -> touch(rest.split(' '), 1000L)
                    "drag" -> drag(rest.split(' '))
                    "enter" -> enter(rest)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> back()
                    "open" -> open(File(rest))
                    "send" -> send(File(rest))
                    "push" -> push(File(rest))
                    else -> println("? commands: tap <text|id>, touch <text|id> [fx fy], press <text|id> [fx fy], drag <text|id> fx1 fy1 fx2 fy2, type <id> <text>, enter <id>, back, open <file>, send <file>, push <file>, quit")
                }
            } catch (e: Throwable) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
            settle()
            show()
        }
        stack.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            // As on a device, an intent nothing on it handles opens nothing (the app's startActivity meets ActivityNotFoundException).
            ?: return println("! no activity for $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        // As on a device, a singleTask activity already running is brought forward (those above it finish) and gets the intent.
        val running = stack.lastOrNull { it.get().javaClass == cls }
        val mode = app.packageManager.getActivityInfo(ComponentName(app, cls), 0).launchMode
        if (running != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
            stack.subList(stack.indexOf(running) + 1, stack.size).forEach { it.get().finish() }
            running.newIntent(intent)
        } else stack += Robolectric.buildActivity(cls, intent).setup().also { playSharedElementEnter(it.get()) }
        settle()
    }

    /**
     * The system's activity transition: an activity that sets a shared-element enter transition (a book's cover
     * opening into the reader) gets it played over its window once laid out, its listeners told of start and end.
     */
    private fun playSharedElementEnter(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition ?: return
        TransitionManager.beginDelayedTransition(activity.window.decorView as ViewGroup, transition)
    }

    /**
     * As on a device, a bindService to one of the app's own services reaches that service's onBind, and an
     * unbindService calls no onServiceDisconnected (a device calls that only when the service's process dies).
     */
    private fun bindableServices() {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach { s ->
            val component = ComponentName(app.packageName, s.name)
            val intent = Intent().setComponent(component)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(s.name) as Class<Service>, intent).create().get()
            val binder = service.onBind(intent) ?: return@forEach
            shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        }
    }

    /** Lets the main looper, its timers and the app's background threads run until the screen is still. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
            speechEngine()
            val top = stack.lastOrNull()?.get() ?: return
            val next = shadowOf(top).nextStartedActivity
            if (next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) allow(top)
            else if (next?.action == Intent.ACTION_CHOOSER) shareSheet(next) else if (next != null) launch(next)
            stack.removeAll { c -> c.get().isFinishing.also { if (it) c.pause().stop().destroy() } }
        }
    }

    /**
     * The device's speech engine: a new TextToSpeech gets its onInit once bound, with one voice in the device's
     * language, and each synthesis to a file completes (onStart, onDone).
     */
    private fun speechEngine() {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return
        if (!ttsAnswered.add(tts)) return
        ShadowTextToSpeech.addVoice(Voice("en-us-x-local", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val app = shadowOf(tts).utteranceProgressListener ?: return
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String) {
                shadowOf(tts).lastSynthesizeToFile?.let(::writeSilentWav)
                app.onStart(id)
            }
            override fun onDone(id: String) = app.onDone(id)
            @Deprecated("as the framework's") override fun onError(id: String) = app.onError(id)
            override fun onStop(id: String, interrupted: Boolean) = app.onStop(id, interrupted)
        })
    }

    /** What the engine writes for a sentence: one second of 16 kHz mono 16-bit PCM (silence here) in a WAV file. */
    private fun writeSilentWav(file: File) {
        val data = 32000
        val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        file.writeBytes(head.array() + ByteArray(data))
    }

    /** The system's share sheet: a line saying what is shared; the user then leaves it. */
    private fun shareSheet(intent: Intent) {
        val target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        val what = target?.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) ?: target?.getStringExtra(Intent.EXTRA_TEXT)
        println("  (share sheet: ${target?.type} $what)")
    }

    /** The device's permission prompt, where the user allows what the app asks for. */
    private fun allow(activity: Activity) {
        shadowOf(activity).nextStartedActivityForResult
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        println("  (allowed ${request.requestedPermissions.joinToString()})")
        val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
    }

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** A popup window (a list dropped from a view) showing above the rest, as the window manager holds it. */
    private fun popup(): PopupWindow? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }

    private fun screen(): View? = popup()?.contentView?.rootView ?: topDialog()?.window?.decorView ?: stack.lastOrNull()?.get()?.window?.decorView

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** Windows the app adds through the WindowManager beside its activities and dialogs (a floating player, say). */
    private fun floating(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val known = stack.map { it.get().window.decorView } + ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }
        return roots.filter { it !in known && it.isShown }
    }

    private fun find(what: String): View {
        val root = screen() ?: error("nothing on screen")
        // A dialog covers the screen; otherwise the floating windows lie over the activity, the latest on top.
        val roots = if (topDialog() != null) listOf(root) + floating() else floating().reversed() + root
        val all = roots.flatMap(::views).filter { it.isShown }
        return all.firstOrNull { it is TextView && it.text.toString() == what }
            ?: all.firstOrNull { idName(it) == what }
            ?: all.firstOrNull { it is TextView && it.text.toString().contains(what, ignoreCase = true) }
            ?: error("no view '$what' on screen")
    }

    private fun tap(what: String) {
        var v: View? = find(what)
        while (v != null && !v.isClickable) v = v.parent as? View
        // Nothing clickable there (the reader's page): a finger down and up at the view's centre, as on a device.
        if (v == null) return finger(find(what))
        val target = v
        // A finger on a disabled view does nothing on a device (performClick alone would ignore that).
        if (!target.isEnabled) error("'$what' is disabled")
        target.performClick()
    }

    /** `touch <text|id> [fx fy]`: a finger at fractions of the view's size, its centre by default; `press` holds it. */
    private fun touch(args: List<String>, hold: Long = 80L) =
        finger(find(args[0]), args.getOrNull(1)?.toFloat() ?: 0.5f, args.getOrNull(2)?.toFloat() ?: 0.5f, hold)

    /** A finger down and up at a point of the view, held for `hold` ms, as a device delivers it. */
    private fun finger(view: View, fx: Float = 0.5f, fy: Float = 0.5f, hold: Long = 80L) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * fx
        val y = at[1] + view.height * fy
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val e = MotionEvent.obtain(t, t + i * hold, action, x, y, 0)
            view.rootView.dispatchTouchEvent(e)
            e.recycle()
            // The finger's time passes for the app's timers on other threads (Rx's) too, as on a device.
            repeat((hold / 20).toInt()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        }
    }

    /** `drag <text|id> fx1 fy1 fx2 fy2`: a finger down at one point of the view, moved in steps to the other, then up. */
    private fun drag(args: List<String>) {
        val view = find(args[0])
        val (fx1, fy1, fx2, fy2) = args.drop(1).map { it.toFloat() }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        (0..11).forEach { i ->
            val f = ((i - 1).coerceIn(0, 9)) / 9f
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = at[0] + view.width * (fx1 + (fx2 - fx1) * f)
            val y = at[1] + view.height * (fy1 + (fy2 - fy1) * f)
            val e = MotionEvent.obtain(t, t + i * 40L, action, x, y, 0)
            view.rootView.dispatchTouchEvent(e)
            e.recycle()
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        }
    }

    private fun type(id: String, text: String) {
        (find(id) as EditText).setText(text)
    }

    /** The keyboard's action key on a field: its IME action (search, done, ...) as the field declares it. */
    private fun enter(id: String) {
        val field = find(id) as TextView
        field.onEditorAction(field.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION)
    }

    private fun back() {
        val dialog = topDialog()
        val popup = popup()
        if (popup != null) popup.dismiss() else if (dialog != null) dialog.onBackPressed() else stack.lastOrNull()?.get()?.onBackPressed()
    }

    private fun open(file: File) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        launch(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file.absoluteFile), type ?: "*/*"))
    }

    /** `push <file>`: the file copied into the device's Download folder, as `adb push` puts it there. */
    private fun push(file: File) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        file.copyTo(File(dir, file.name), overwrite = true)
    }

    /** A file shared from another app: ACTION_SEND with its content uri (that app's provider) in EXTRA_STREAM, readable by grant. */
    private fun send(file: File) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        launch(Intent(Intent.ACTION_SEND).setType(type ?: "*/*").putExtra(Intent.EXTRA_STREAM, SharingAppFiles.uriOf(file.absoluteFile))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun show() {
        val top = stack.lastOrNull()?.get()
        val root = screen()
        println("== ${top?.javaClass?.simpleName ?: "(no activity)"}${if (topDialog() != null) " + dialog" else ""}${if (popup() != null) " + popup" else ""}")
        if (root == null) return
        views(root).filter { it.isShown && it is TextView && it.text.isNotBlank() }
            .forEach { println("  " + (it as TextView).text.toString().replace('\n', ' ')) }
        floating().forEach { window ->
            println("== + window")
            views(window).filter { it.isShown && it is TextView && it.text.isNotBlank() }
                .forEach { println("  " + (it as TextView).text.toString().replace('\n', ' ')) }
        }
        val w = root.width.takeIf { it > 0 } ?: app.resources.displayMetrics.widthPixels
        val h = root.height.takeIf { it > 0 } ?: app.resources.displayMetrics.heightPixels
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // Drawn on a hardware canvas as on a device (the reader's pages draw only there).
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val window = if (popup() != null) null else topDialog()?.window ?: stack.lastOrNull()?.get()?.window
        if (window != null && root.width > 0) {
            PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
            shadowOf(Looper.getMainLooper()).idle()
        } else Canvas(bitmap).also { it.drawColor(Color.WHITE); root.draw(it) }
        val png = File(out, "screen-%02d.png".format(++shot))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  [${png.path}]")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartSession::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
