package com.vallezo.galaxy.booxreader.read.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.widgets.CustomBackgroundView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.read.ui.ReaderBookFragment
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import org.junit.Assert.assertEquals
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
 * The reading screen's menu on a TXT book. One class a job: each runs in its own JVM, as the app's singletons (the
 * reader's shared scheduler among them) live for one start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ReaderMenuPanelTest {
    @get:Rule val tmp = TemporaryFolder()

    protected fun settleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    protected fun texts(root: View): List<TextView> = when (root) {
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        is TextView -> if (root.isShown) listOf(root) else emptyList()
        else -> emptyList()
    }

    /** The typography panel of a reflowable book (the fixed-layout panel has views of the same ids). */
    protected fun panel(controller: ActivityController<ReaderActivity>): View = controller.get().findViewById(R.id.layoutReflowStyle)!!

    /** Opens the book as the bookshelf does, waits for its page and shows the typography panel. */
    protected fun open(file: File): ActivityController<ReaderActivity> {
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

}

/** A theme picked from the typography panel's list is the book's theme when it is opened again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderStyleMenuTest : ReaderMenuPanelTest() {
    @Test
    fun chosenThemeIsKept() {
        val file = tmp.newFile("harbour.txt").apply { writeText("The boats came in early that morning.\n\nOld Martin stood on the quay.\n") }
        var controller = open(file)
        val list = panel(controller).findViewById<View>(R.id.rvThemeList)!!
        val focus = controller.get().getString(R.string.title_theme_menu_focus)
        assertTrue(settleUntil { texts(list).any { it.text.toString() == focus } })
        generateSequence(texts(list).first { it.text.toString() == focus } as View) { it.parent as? View }.first(View::isClickable).performClick()
        assertTrue(settleUntil { panel(controller).findViewById<TextView>(R.id.tvThemeName)!!.text.toString() == focus })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        controller = open(file)
        assertEquals(focus, panel(controller).findViewById<TextView>(R.id.tvThemeName)!!.text.toString())
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Night mode, switched on in the menu's night mode panel, darkens the page; the volume-keys switch among the
 * other settings makes a volume key turn the page (while it is off, the key is left to the system's volume).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderNightModeTest : ReaderMenuPanelTest() {
    @Test
    fun nightModeAndVolumeKeysFromTheMenu() {
        val file = tmp.newFile("tide.txt").apply {
            writeText((1..40).joinToString("\n\n") { "Part $it: the tide came in slowly over the flat grey sand of the bay." })
        }
        val controller = open(file) // the typography panel first: it shows once the book's themes are loaded
        val reader = controller.get()
        fun pageColour() = (reader.findViewById<CustomBackgroundView>(R.id.ivBackground)!!.getDrawable() as ColorDrawable).color
        val dayColour = pageColour()
        reader.findViewById<View>(R.id.ivNightMode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        reader.findViewById<View>(R.id.ivNightModeNight)!!.performClick()
        assertTrue("page colour: ${Integer.toHexString(pageColour())}", settleUntil { Color.luminance(pageColour()) < Color.luminance(dayColour) - 0.3f })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        fun page() = reader.findViewById<TextView>(R.id.tvStatusPageNumber)!!.text.toString()
        fun volumeDown() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
            .map { reader.window.callback.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_VOLUME_DOWN)) }
        assertEquals("1", page().substringBefore('/'))
        assertEquals(listOf(false, false), volumeDown())
        reader.findViewById<View>(R.id.ivOther)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        reader.findViewById<View>(R.id.tvTabSetting)!!.performClick()
        reader.findViewById<View>(R.id.ivVolumeTurnPage)!!.performClick()
        assertEquals(listOf(true, true), volumeDown())
        assertTrue("page: ${page()}", settleUntil { page().substringBefore('/') == "2" })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
