package com.vallezo.galaxy.booxreader.read.view

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.read.ui.ReaderBookFragment
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The typography menu's font size on a TXT book (its own class, so its own JVM: a style changed in an
 * earlier test leaves the next test's reopened book without its theme list).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderFontSizeTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun settleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    /** The typography panel of a reflowable book (the fixed-layout panel has views of the same ids). */
    private fun panel(controller: ActivityController<ReaderActivity>): View = controller.get().findViewById(R.id.layoutReflowStyle)!!

    /** Opens the book as the bookshelf does, waits for its page and shows the typography panel. */
    private fun open(file: File): ActivityController<ReaderActivity> {
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup()
        val reader = controller.get()
        assertTrue(settleUntil { reader.findViewById<TextView>(R.id.tvStatusPageNumber)!!.text.isNotBlank() })
        val fragment = reader.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
            .childFragmentManager.fragments.first { it is ReaderBookFragment }
        ViewModelProvider(fragment)[ReaderBookViewModel::class.java].toggleReadMainMenu(ReadMainMenuType.PROGRESS)
        shadowOf(Looper.getMainLooper()).idle()
        reader.findViewById<View>(R.id.ivTheme)!!.performClick()
        assertTrue(settleUntil { panel(controller).findViewById<TextView>(R.id.tvThemeName)!!.text.isNotBlank() })
        return controller
    }

    /** Dragging the font size bar to its end lays the book out again in the larger size: more pages. */
    @Test
    fun largerFontSizeLaysThePageOutAgain() {
        val file = tmp.newFile("storm.txt").apply {
            writeText((1..12).joinToString("\n\n") { "Part $it: the boats came in early and the sea was calm and grey." })
        }
        val controller = open(file)
        val reader = controller.get()
        fun pages() = reader.findViewById<TextView>(R.id.tvStatusPageNumber)!!.text.toString().substringAfter('/').toIntOrNull() ?: 0
        val before = pages()
        val bar = panel(controller).findViewById<View>(R.id.fontSeekbar)!!.findViewById<View>(R.id.seekbar)!!
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.02f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.98f).forEach { (action, fx) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, action, bar.width * fx, bar.height / 2f, 0))
        }
        assertTrue("pages before: $before, after: ${pages()}", settleUntil { pages() > before })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
