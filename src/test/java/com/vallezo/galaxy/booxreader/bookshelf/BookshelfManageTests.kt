/*
 * Drives the bookshelf's management screens through the running app. A shared abstract base starts
 * from the launcher, agrees to the policy dialog, opens the shelf tab and checks the guide book is
 * listed. Each subclass then runs one scenario. Steps find views by shown text or by resource
 * entry name in whichever window is on top, then click, type, long-press or go back. Each step
 * ends with settle(), so posted and background work has run before the next lookup. The Wi-Fi
 * subclass also uploads a file over HTTP to the transfer address the screen shows.
 */
package com.vallezo.galaxy.booxreader.bookshelf

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.transfer.TransferServerTest
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.BookshelfViewModel
import com.vallezo.galaxy.booxreader.start.DeviceMediaScanner
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity
import com.vallezo.galaxy.booxreader.ui.activity.SplashActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.ConnectException
import java.time.Duration

/**
 * The bookshelf's management jobs from the main screen, as the user reaches them after agreeing to the policy.
 * One class a job: each runs in its own JVM, as the app's singletons live for one start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class, DeviceMediaScanner::class])
abstract class BookshelfManageTest {
    /**
     * The Robolectric application, used for the launcher intent and for the popup lookup in
     * screen().
     */
    protected val app = RuntimeEnvironment.getApplication()
    /**
     * Set in startOnTheShelf before each test; screen() falls back to its window when no popup or
     * dialog is showing.
     */
    protected lateinit var main: ReaderMainActivity

    /**
     * Each round advances the main looper 100 ms of fake time and sleeps 25 ms of real time for
     * worker threads. The default 20 rounds give 2 s of fake time; startup steps use 40.
     */
    protected fun settle(times: Int = 20) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    /**
     * Depth-first flattening, each parent before its children, so the outermost match comes first.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The window on top: a popup, else a dialog, else the main screen. */
    private fun screen(): View = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        ?: ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView ?: main.window.decorView

    /**
     * Only shown TextViews of the top window, in layout order.
     */
    protected fun texts() = views(screen()).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /**
     * A text match is tried before an id match, so a label equal to an id name wins. An id with no
     * resource entry throws inside runCatching and counts as no match. first throws when neither
     * kind of match exists.
     */
    protected fun find(what: String): View = views(screen()).filter { it.isShown }.let { all ->
        all.firstOrNull { it is TextView && it.text.toString() == what }
            ?: all.first { it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == what }
    }

    protected fun tap(what: String) {
        // Climbs from the found view to the first clickable one, itself included, since labels
        // usually sit inside a clickable row.
        generateSequence(find(what)) { it.parent as? View }.first { it.isClickable }.performClick()
        settle()
    }

    /**
     * The view found must be an EditText, else the cast throws ClassCastException.
     */
    protected fun type(id: String, text: String) {
        (find(id) as EditText).setText(text)
        settle()
    }

    /** A finger held a second on the view: a long press. */
    protected fun press(what: String) {
        val view = find(what)
        // Window coordinates of the view's top-left corner; half its size is added below, because
        // the events go to the root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        // A down at the view's centre, then an up whose event time is 1000 ms later. Between them
        // the looper advances 1 s of fake time, so the long-press timeout fires while the finger
        // is still down.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val e = MotionEvent.obtain(t, t + i * 1000L, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(e)
            // Events from obtain go back to the pool once dispatched.
            e.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        }
        settle()
    }

    protected fun back() {
        // Back goes to the top showing dialog if there is one, else to the activity's back
        // dispatcher.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed() ?: main.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    @Before
    fun startOnTheShelf() {
        // Gives Robolectric an external volume named emulated-0 and makes it the external storage
        // directory. The public Download folder used by the device-files and Wi-Fi tests then
        // resolves under it.
        ShadowEnvironment.addExternalDir("emulated-0")
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // Launches the splash screen with the launcher intent, as from the home screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle(40)
        // Clicks Agree in the last showing dialog directly, before main is assigned.
        generateSequence(views(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
            .first { it is TextView && it.text.toString() == "Agree" }) { it.parent as? View }.first { it.isClickable }.performClick()
        settle(40)
        // Builds the main screen from the intent the splash started.
        main = Robolectric.buildActivity(ReaderMainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup().get()
        settle(40)
        tap("Bookshelf")
        // The guide book must be on the shelf before any scenario starts.
        assertTrue(texts().toString(), "Boox Reader Guide" in texts())
    }
}

/**
 * Adds a text book through the view model and checks that the shelf order changes from newest
 * first to by name.
 */
class BookshelfSortTest : BookshelfManageTest() {
    @Test
    fun sortByNameFromTheShelfMenu() {
        // A file in the app's cache dir; the shelf is expected to list it as Zebra, without its
        // extension.
        val book = File(app.cacheDir, "Zebra.txt").apply { writeText("A zebra crossed the road.") }
        // ViewModelProvider on the main activity returns the view model scoped to it; the book is
        // added by path.
        ViewModelProvider(main)[BookshelfViewModel::class.java].addMetadataList(pathList = listOf(book.path))
        settle(40)
        // Keeps only the two titles, in screen order, so other labels do not affect the
        // comparison.
        fun order() = texts().filter { it == "Zebra" || it == "Boox Reader Guide" }
        // The newest book first, as the shelf sorts by default.
        assertEquals(listOf("Zebra", "Boox Reader Guide"), order())
        // These names are resource entry names, resolved by the id branch of find().
        tap("iv_bookshelf_more")
        tap("layout_sort_book")
        tap("layout_sort_name")
        // By name, the guide's title comes before Zebra.
        assertEquals(listOf("Boox Reader Guide", "Zebra"), order())
    }
}

/**
 * A long press enters selection with one book selected; delete, then confirm, takes the book off
 * the shelf.
 */
class BookshelfDeleteTest : BookshelfManageTest() {
    @Test
    fun longPressSelectsTheBookAndDeleteRemovesIt() {
        press("Boox Reader Guide")
        assertTrue(texts().toString(), "Select book count: 1" in texts())
        tap("layout_delete")
        tap("tv_confirm")
        assertFalse(texts().toString(), "Boox Reader Guide" in texts())
    }
}

/**
 * Creates a library from the selection and adds the book to it. It then finds the library under
 * the category filter, renames it and deletes it.
 */
class BookshelfLibraryTest : BookshelfManageTest() {
    @Test
    fun newLibraryTakesTheBookThenIsRenamedAndDeleted() {
        press("Boox Reader Guide")
        tap("layout_library")
        tap("layout_create_new_library")
        type("edit_text", "Classics")
        tap("tv_confirm")
        tap("tvAddOrRemove")
        // The row now offers Move out, showing the book is in Classics.
        assertTrue(texts().toString(), texts().containsAll(listOf("Classics", "Move out")))
        back()
        tap("layout_books_filter")
        tap("Book category library")
        tap("Classics")
        assertTrue(texts().toString(), "Boox Reader Guide" in texts())
        tap("iv_more")
        tap("layout_edit_library")
        type("edit_text", "Novels")
        tap("tv_confirm")
        // Back leaves the edit screen, where the renamed library must then be listed.
        back()
        assertTrue(texts().toString(), "Novels" in texts())
        tap("iv_more")
        tap("layout_delete_library")
        tap("tv_confirm")
        assertFalse(texts().toString(), "Novels" in texts())
    }
}

/**
 * The details show the format epub; after editing, the new title and author are shown with it.
 */
class BookshelfBookEditTest : BookshelfManageTest() {
    @Test
    fun detailsThenEditTitleAndAuthor() {
        press("Boox Reader Guide")
        tap("layout_info")
        assertTrue(texts().toString(), "epub" in texts())
        tap("iv_more")
        tap("layout_edit")
        type("edit_title", "My Guide")
        type("edit_author", "Ann Writer")
        tap("tv_done")
        back()
        assertTrue(texts().toString(), texts().containsAll(listOf("My Guide", "Ann Writer", "epub")))
    }
}

class BookshelfDeviceFilesTest : BookshelfManageTest() {
    @Test
    fun deviceFilesAddAFileToTheShelf() {
        // Writes a text file into the public Download folder set up in startOnTheShelf, then picks
        // it through the add-books device browser.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            .resolve("Zebra.txt").writeText("A zebra crossed the road.")
        tap("fab_add_books")
        tap("device_files_container")
        // Labels as the file browser shows them; the file itself is listed without its extension.
        tap("Sd card")
        tap("Download")
        tap("Zebra")
        assertTrue(texts().toString(), "Select book count: 1" in texts())
        // Adds the selection to the shelf; back then returns to the shelf, where both books must
        // appear.
        tap("layout_bookshelf")
        back()
        assertTrue(texts().toString(), texts().containsAll(listOf("Zebra", "Boox Reader Guide")))
    }
}

/** The device's Wi-Fi address is the loopback one here (TransferServerTest's shadow): the server listens on this machine only. */
@Config(shadows = [TransferServerTest.ShadowNetworkUtils::class], instrumentedPackages = ["com.vallezo.android.sdk.base.utils"])
class BookshelfWifiTransferTest : BookshelfManageTest() {
    /** Opens the transfer page as a browser does, once the server is up, and sends the file as its form does. */
    private fun upload(url: String, name: String, text: String): String {
        val client = OkHttpClient()
        fun call(request: Request): String {
            // Retries a refused connection every 200 ms for up to 20 s, as the server may not be
            // listening yet. Other IO errors, and a refusal past the deadline, are thrown.
            val deadline = System.currentTimeMillis() + 20_000
            while (true) try {
                // Reads the whole body as a string and closes the response; a response without a
                // body fails on the !!.
                return client.newCall(request).execute().use { it.body!!.string() }
            } catch (e: ConnectException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(200)
            }
        }
        val page = call(Request.Builder().url("$url/").build())
        // The page must hold a file input named file and the upload path, the same names the
        // multipart request below uses.
        assertTrue(page, page.contains("<input type=\"file\" name=\"file\"") && page.contains("api/storage/upload"))
        // One form part named file, carrying the given file name and a text/plain body.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, text.toRequestBody("text/plain".toMediaType())).build()
        return call(Request.Builder().url("$url/api/storage/upload").post(body).build())
    }

    @Test
    fun wifiTransferShowsTheAddressAndAnUploadedBookLandsInDownloadAndOnTheShelf() {
        tap("fab_add_books")
        tap("wifi_transfer_container")
        val url = (find("tvTransferUrl") as TextView).text.toString()
        // The shown URL is the loopback address with port 8088, because the class's shadow reports
        // that address for Wi-Fi.
        assertEquals("http://127.0.0.1:8088", url)
        val answer = upload(url, "Zebra.txt", "A zebra crossed the road.")
        settle()
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).resolve("Zebra.txt")
        // The upload must land in the public Download folder with the same content; the server's
        // answer is the failure message.
        assertTrue(answer, saved.isFile && saved.readText() == "A zebra crossed the road.")
        // The transfer screen lists the received file under its full name.
        assertTrue(texts().toString(), "Zebra.txt" in texts())
        back()
        // A longer settle after leaving, so the new file can reach the shelf before the check.
        settle(40)
        assertTrue(texts().toString(), texts().containsAll(listOf("Zebra", "Boox Reader Guide")))
    }
}
