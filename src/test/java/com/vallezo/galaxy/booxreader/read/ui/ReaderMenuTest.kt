/*
 * Tests the reading screen's menus on a three-chapter EPUB built for each test. The abstract base
 * writes the book, opens it as the shelf would, and waits until the status line shows the first
 * chapter and a page number. It closes the reader after each test. Subclasses open the main menu
 * through the book view model rather than by touch, then click views found by id or by shown text.
 * They poll with settleUntil, since paging, search and the menu's tap throttling run on threads
 * and clocks outside the main looper.
 */
package com.vallezo.galaxy.booxreader.read.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vallezo.android.sdk.reader.db.model.Metadata
import androidx.lifecycle.ViewModelProvider
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.ui.activity.DynamicActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The reading screen's menu on a three-chapter EPUB. One class a job: each runs in its own JVM, as the app's
 * singletons (the reader's shared scheduler among them) live for one start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ReaderBookMenuTest {
    /**
     * A fresh folder per test for menu.epub; the share test reads the file back from it.
     */
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Chapter titles in spine order, used for the contents, the headings and the expected
     * status-line names.
     */
    protected val chapters = listOf("Harbour", "Lighthouse", "Storm")
    protected lateinit var controller: ActivityController<ReaderActivity>
    /**
     * Valid only after openBook has set the controller.
     */
    protected val reader get() = controller.get()

    /**
     * Up to 600 rounds of 100 ms fake looper time and 25 ms real sleep, about 15 s of real
     * waiting. It returns false instead of throwing, so callers assert the result.
     */
    protected fun settleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    /**
     * Collects shown TextViews depth first; a hidden TextView is dropped at the leaf, and isShown
     * already accounts for hidden ancestors.
     */
    protected fun texts(root: View): List<TextView> = when (root) {
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        is TextView -> if (root.isShown) listOf(root) else emptyList()
        else -> emptyList()
    }

    /**
     * The chapter name in the reader's status line, used to tell which chapter is on screen.
     */
    protected fun chapterShown() = reader.findViewById<TextView>(R.id.tvStatusChapterName)!!.text.toString()

    @Before
    fun openBook() {
        val file = tmp.newFile("menu.epub")
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) = zip.run { putNextEntry(ZipEntry(name)); write(text.toByteArray()); closeEntry() }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                <rootfiles><rootfile full-path="content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            // The manifest holds the nav document and one item per chapter, c0 to c2, while the
            // spine orders only the chapters.
            put("content.opf", """<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id">
                <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">menu-1</dc:identifier><dc:title>Menu</dc:title></metadata>
                <manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>
                ${chapters.indices.joinToString("") { """<item id="c$it" href="c$it.xhtml" media-type="application/xhtml+xml"/>""" }}</manifest>
                <spine>${chapters.indices.joinToString("") { """<itemref idref="c$it"/>""" }}</spine></package>""")
            // The navigation document's table of contents links each chapter title to its file.
            put("nav.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body><nav epub:type="toc"><ol>
                ${chapters.withIndex().joinToString("") { (i, c) -> """<li><a href="c$i.xhtml">$c</a></li>""" }}</ol></nav></body></html>""")
            chapters.forEachIndexed { i, c ->
                val word = if (c == "Storm") " An albatross passed." else ""
                // Twelve numbered paragraphs under an h1 with the chapter title.
                put("c$i.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><body><h1>$c</h1>${
                    (1..12).joinToString("") { "<p>Part $it of $c: the boats came in early and the sea was calm and grey.$word</p>" }}</body></html>""")
            }
        }
        // Opens the book from a plain activity, then builds the reader from the intent it started.
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        controller = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup()
        // Open and paged: the status line shows the chapter and the page number.
        assertTrue(settleUntil { chapterShown() == "Harbour" && reader.findViewById<TextView>(R.id.tvStatusPageNumber)!!.text.isNotBlank() })
    }

    @After
    fun closeBook() {
        // Full close after each test, then posted work is run.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the menu as a tap on the page centre does (the gesture code times a tap by the wall clock, so no touch here). */
    protected fun openMenu() {
        // Toggles the main menu with the PROGRESS type; the tests reach the table of contents,
        // search, the top more button and exit from it.
        bookViewModel().toggleReadMainMenu(ReadMainMenuType.PROGRESS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun bookViewModel(): ReaderBookViewModel {
        // The book fragment is a child of the nav host. ViewModelProvider on it returns the
        // instance already stored for that fragment.
        val fragment = reader.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
            .childFragmentManager.fragments.first { it is ReaderBookFragment }
        return ViewModelProvider(fragment)[ReaderBookViewModel::class.java]
    }

    /** Taps a shown view until done: the menu's buttons drop a tap within half a second (wall clock) of their last. */
    protected fun tapUntil(id: Int, done: () -> Boolean) = settleUntil {
        // Clicks again on every round while the view is shown, so a click dropped within the half
        // second is repeated until done() holds or settleUntil gives up.
        reader.findViewById<View>(id)!!.let { if (it.isShown) it.performClick() }
        done()
    }
}

/**
 * The menu's table of contents lists the chapters and goes to one; its search finds a word and goes to
 * its page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderMenuTest : ReaderBookMenuTest() {
    @Test
    fun contentsGoToAChapterAndSearchFindsAWord() {
        openMenu()
        // Opens the table of contents from the menu.
        reader.findViewById<View>(R.id.ivToc)!!.performClick()
        assertTrue(settleUntil { texts(reader.window.decorView).map { it.text.toString() }.containsAll(chapters) })
        // Clicks the nearest clickable ancestor of the Lighthouse title, which is the contents
        // row.
        generateSequence(texts(reader.window.decorView).first { it.text == "Lighthouse" } as View) { it.parent as? View }
            .first(View::isClickable).performClick()
        assertTrue(settleUntil { chapterShown() == "Lighthouse" })

        openMenu()
        reader.findViewById<View>(R.id.ivReaderSearch)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The search dialog is the latest one shown.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val field = dialog.findViewById<EditText>(R.id.edit_text)!!
        field.setText("albatross")
        // The keyboard's action key sends the field's own IME action.
        field.onEditorAction(field.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION)
        // Waits for a result line holding the word; only Storm's paragraphs have it.
        assertTrue(settleUntil { texts(dialog).any { it.text.contains("An albatross passed") } })
        generateSequence(texts(dialog).first { it.text.contains("An albatross passed") } as View) { it.parent as? View }
            .first(View::isClickable).performClick()
        // Closes the search dialog so that the reader shows the page found.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(settleUntil { chapterShown() == "Storm" })
    }
}

/**
 * The top "more" menu bookmarks the page and takes the bookmark off again, shares the book file and opens
 * the book's details; the menu's exit button closes the reader.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderMoreMenuTest : ReaderBookMenuTest() {
    @Test
    fun moreMenuBookmarksSharesShowsDetailsAndExits() {
        // The bookmark item's label: the add text means the page has no bookmark, the remove text
        // means it has one.
        val bookmark = { reader.findViewById<TextView>(R.id.tvBookmark)!!.text.toString() }
        // Opens the main menu, then taps the top more button until its bookmark item is shown.
        fun openMoreMenu() = openMenu().also { assertTrue(tapUntil(R.id.ivReaderTopMore) { reader.findViewById<View>(R.id.tvBookmark)!!.isShown }) }
        openMoreMenu()
        assertEquals(reader.getString(R.string.text_reader_add_bookmark), bookmark())
        // One toggle adds the bookmark, and the label turns to remove.
        assertTrue(tapUntil(R.id.tvBookmark) { bookmark() == reader.getString(R.string.text_reader_remove_bookmark) })
        openMoreMenu()
        assertTrue(tapUntil(R.id.tvBookmark) { bookmark() == reader.getString(R.string.text_reader_add_bookmark) })

        openMoreMenu()
        reader.findViewById<View>(R.id.tvShare)!!.performClick()
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        val send = shadowOf(reader).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = reader.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
        // The shared stream must hold exactly the bytes of the book file.
        assertArrayEquals(File(tmp.root, "menu.epub").readBytes(), shared)

        // The details screen finds the book among the shelf's books, as when the book was opened from the shelf.
        val shelf = AppBundle.docCollectionBundle.workBundle
        // The open book's metadata is added to the shelf list for the details screen, and removed
        // after it so the shared list is left as it was.
        val book = listOf(bookViewModel().readBookModel!!.metadata)
        shelf.addMetadataList(book)
        openMoreMenu()
        reader.findViewById<View>(R.id.tvInfo)!!.performClick()
        // Builds the details activity from the intent the info item started.
        val details = Robolectric.buildActivity(DynamicActivity::class.java, shadowOf(reader).nextStartedActivity).setup()
        // The details must show the title Menu, taken from content.opf.
        assertTrue(settleUntil { texts(details.get().window.decorView).any { it.text.toString() == "Menu" } })
        details.pause().stop().destroy()
        shelf.removeMetadataList(book)

        openMenu()
        reader.findViewById<View>(R.id.ivReaderExit)!!.performClick()
        // Exit finishes the reader; closeBook still pauses, stops and destroys it afterwards.
        assertTrue(reader.isFinishing)
    }
}
