package com.vallezo.galaxy.booxreader.read.ui

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.settings.data.MiscConfig
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Text selection on the reading screen: a long press on a word, then the selection menu's jobs. One class a job:
 * each runs in its own JVM, as the app's singletons (the reader's shared scheduler among them) live for one start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ReaderSelectionTest {
    @get:Rule val tmp = TemporaryFolder()

    /** Runs the main looper while the reader's threads and its Rx timers (on the wall clock) run, until done() or 15 s. */
    protected fun settleUntil(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    protected fun texts(root: View): List<TextView> = when (root) {
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        is TextView -> if (root.isShown) listOf(root) else emptyList()
        else -> emptyList()
    }

    /** A finger on the page at fractions (fx, fy) of its size, held `hold` ms of both clocks, as on a device. */
    protected fun finger(page: View, fx: Float, fy: Float, hold: Long) {
        val at = IntArray(2).also { page.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val e = MotionEvent.obtain(t, t + i * hold, action, at[0] + page.width * fx, at[1] + page.height * fy, 0)
            page.rootView.dispatchTouchEvent(e)
            e.recycle()
            val end = System.currentTimeMillis() + hold
            settleUntil { System.currentTimeMillis() >= end }
        }
    }

    protected lateinit var reader: ReaderActivity
    protected lateinit var viewModel: ReaderBookViewModel
    protected lateinit var page: View
    protected fun shown(root: View = reader.window.decorView) = texts(root).map { it.text.toString() }

    /** Opens a one-line book in the reader and waits for its page. */
    protected fun openBook() {
        val file = tmp.newFile("harbour.txt").apply { writeText("The lighthouse keeper climbed the stairs at dusk.\n") }
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup().get()
        val fragment = reader.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
            .childFragmentManager.fragments.first { it is ReaderBookFragment }
        viewModel = ViewModelProvider(fragment)[ReaderBookViewModel::class.java]
        assertTrue(settleUntil { viewModel.editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo() != null })
        page = reader.findViewById(R.id.editor_read_book)!!
    }

    /** A tap on the selection menu's item `label` once it shows. */
    protected fun tap(label: String) {
        assertTrue(settleUntil { label in shown() })
        generateSequence(texts(reader.window.decorView).first { it.text == label } as View) { it.parent as? View }
            .first(View::isClickable).performClick()
    }
}

/** A long press selects a word; Save keeps it, and it is listed in the book's notes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTextSelectionTest : ReaderSelectionTest() {
    @Test
    fun longPressSelectsAWordAndSaveListsItInTheBooksNotes() {
        openBook()
        finger(page, 0.5f, 0.5f, 80) // the first tap closes the page guide
        finger(page, 0.3f, 0.05f, 1000) // a long press on "lighthouse"
        tap("Save")
        assertTrue(settleUntil { "Delete" in shown() }) // the saved annotation is selected

        viewModel.toggleReadMainMenu(ReadMainMenuType.TOC)
        reader.findViewById<View>(R.id.ivAnnotation)!!.performClick()
        assertTrue(settleUntil { "lighthouse" in shown() })
    }
}

/** The menu's Copy puts the word on the clipboard, Excerpt opens its quote card, Note saves it with a note. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderSelectionMenuTest : ReaderSelectionTest() {
    @Test
    fun copyExcerptAndNoteActOnTheSelectedWord() {
        openBook()
        finger(page, 0.5f, 0.5f, 80) // the first tap closes the page guide
        finger(page, 0.3f, 0.05f, 1000) // a long press on "lighthouse"
        tap("Copy")
        val clipboard = reader.getSystemService(ClipboardManager::class.java)!!
        // Copy also closes the selection (a long press onto a menu still shown would tap its item).
        assertTrue(settleUntil { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "lighthouse" && "Copy" !in shown() })

        MiscConfig.quoteCardStyleFetched = true // the card styles are already synced: no network
        finger(page, 0.3f, 0.05f, 1000) // "lighthouse" again
        tap("Excerpt")
        assertTrue(settleUntil { ShadowDialog.getLatestDialog()?.let { "lighthouse" in shown(it.window!!.decorView) } == true })
        ShadowDialog.getLatestDialog().onBackPressed()

        tap("Note") // the word is still selected
        assertTrue(settleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvDone)?.isShown == true })
        val note = ShadowDialog.getLatestDialog().window!!.decorView
        note.findViewById<EditText>(R.id.editAnnotationNote)!!.setText("Keeps the lamp at night")
        note.findViewById<View>(R.id.tvDone)!!.performClick()
        assertTrue(settleUntil { "Note" !in shown() }) // saved, the selection closes
        viewModel.toggleReadMainMenu(ReadMainMenuType.TOC)
        reader.findViewById<View>(R.id.ivAnnotation)!!.performClick()
        assertTrue(settleUntil { shown().containsAll(listOf("lighthouse", "Keeps the lamp at night")) })
    }
}
