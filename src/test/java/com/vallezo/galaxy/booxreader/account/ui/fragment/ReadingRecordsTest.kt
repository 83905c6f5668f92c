/*
 * Drives the app end to end under Robolectric. It starts at the launcher's splash screen, agrees
 * to the policy dialog, and opens a one-chapter EPUB written into a temporary folder in the
 * reader. After closing the reader it walks from the main screen to the reading-record list, and
 * checks that the book shows only after the "Read complete" tab is chosen. Every step is followed
 * by settle(), so main-looper and worker-thread work has run before the next view lookup. Taps
 * find a shown TextView by its text and click its nearest clickable ancestor.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity
import com.vallezo.galaxy.booxreader.ui.activity.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Mine > statistics > reading records: a book read to its last page is listed under the "Read complete" tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingRecordsTest {
    /**
     * Gives each test a fresh folder, removed afterwards, to hold the generated book file.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Forty rounds, each advancing the main looper 100 ms of fake time and then sleeping 25 ms of
     * real time. That is 4 s of posted work and about 1 s for background threads; work still
     * pending after that is not waited for.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    /**
     * Flattens the view tree depth first, each parent before its children, so a search meets the
     * outermost match first in layout order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Only shown views count, so text in hidden or gone layouts cannot satisfy the assertions.
     */
    private fun texts(root: View) = views(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /**
     * Takes the first shown TextView whose text equals the given string, then climbs to the
     * nearest clickable view, itself included. first throws NoSuchElementException when there is
     * no such text or no clickable ancestor.
     */
    private fun tap(root: View, text: String) = generateSequence(views(root).first { it.isShown && it is TextView && it.text.toString() == text }) { it.parent as? View }
        .first { it.isClickable }.performClick()

    /**
     * Writes the smallest EPUB the test needs: the mimetype entry, a container pointing at
     * content.opf, and a package whose manifest and spine hold one XHTML chapter.
     */
    private fun onePageEpub() = tmp.newFile("short.epub").also { file ->
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) = zip.run { putNextEntry(ZipEntry(name)); write(text.toByteArray()); closeEntry() }
            // The mimetype entry is written before any other entry.
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                <rootfiles><rootfile full-path="content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("content.opf", """<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id">
                <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">short-1</dc:identifier><dc:title>Short</dc:title></metadata>
                <manifest><item id="c0" href="c0.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c0"/></spine></package>""")
            // One short chapter; the test relies on opening the book to reach its last page.
            put("c0.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><h1>One</h1><p>The boats came in early.</p></body></html>""")
        }
    }

    @Test
    fun bookReadToTheEndIsListedUnderReadComplete() {
        val app = RuntimeEnvironment.getApplication()
        // Launches the splash screen with the package's launcher intent, as a tap on the app icon
        // does.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle()
        // The policy dialog must be agreed to before the splash starts the main screen; the last
        // dialog still showing is the one searched.
        tap(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, "Agree")
        settle()
        // Robolectric records started activities without running them, so the main screen is built
        // from the intent the splash started.
        val main = Robolectric.buildActivity(ReaderMainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        settle()

        // Opens the book as the shelf does, with metadata read from the file; a null result from
        // createFromFile fails here.
        ReaderActivity.openBook(main.get(), Metadata.createFromFile(onePageEpub())!!)
        settle()
        // The main screen is paused and stopped as the reader comes to the front, so its later
        // restart follows the same lifecycle as returning from the reader.
        main.pause().stop()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        settle()
        // The reader runs its full close before the main screen returns, so anything it saves on
        // pause, stop or destroy is done first.
        reader.pause().stop().destroy()
        main.restart().start().resume()
        settle()

        // Selects the tab at index 2 of the main tab layout before following the statistics entry.
        main.get().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(2)!!.select()
        settle()
        main.get().findViewById<View>(R.id.to_statistics)!!.performClick()
        settle()
        main.get().findViewById<View>(R.id.to_reading_record_list)!!.performClick()
        settle()
        val root = main.get().window.decorView
        // The book must be absent before the tab switch, so the final check proves the tab brings
        // it in; the failure message lists every shown text.
        assertFalse(texts(root).toString(), "short.epub" in texts(root))
        tap(root, "Read complete")
        settle()
        // After the switch, both the file name and the tab label must be shown.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("short.epub", "Read complete")))
    }
}
