/*
 * Starts the app from its launcher intent, agrees to the policy dialog and checks that the Recent
 * list lacks the guide book. It then opens the guide from the shelf tab, runs and closes the
 * reader, and checks that the list now shows it. The helpers settle, views and tap serve every
 * step, and each action is followed by settle so posted work and background threads finish before
 * the next view lookup.
 */
package com.vallezo.galaxy.booxreader.recent

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.recent.ui.fragment.ReaderRecentFragment
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity
import com.vallezo.galaxy.booxreader.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Recent tab: empty at first, it lists the built-in book once the bookshelf has opened it and the reader is left. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class])
class RecentAfterReadingTest {
    /**
     * Each of the 40 rounds moves the main looper 100 ms of simulated time and sleeps 25 ms of
     * real time, about 4 s simulated and 1 s real in all.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Takes the first shown TextView with exactly this text and climbs its parents to the first
     * clickable one; it throws if there is no such view or no clickable ancestor.
     */
    private fun tap(root: View, text: String) = generateSequence(views(root).first { it.isShown && it is TextView && it.text.toString() == text }) { it.parent as? View }
        .first { it.isClickable }.performClick()

    @Test
    fun bookReadFromShelfShowsInRecent() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle()
        tap(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView, "Agree")
        settle()
        // Robolectric does not launch the activity the splash started, so the main activity is
        // built from that recorded intent.
        val main = Robolectric.buildActivity(ReaderMainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        settle()
        val tabs = main.get().findViewById<TabLayout>(R.id.tab_layout)!!
        tabs.getTabAt(0)!!.select()
        settle()
        // The Recent fragment sits two child fragment managers below the activity's fragments, and
        // first throws if it is absent.
        fun recent() = main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.first { it is ReaderRecentFragment }
        fun recentTexts() = views(recent().requireView()).filter { it is TextView }.map { (it as TextView).text.toString() }
        // The message is the list of texts, so a failure shows what the list held.
        assertFalse(recentTexts().toString(), "Boox Reader Guide" in recentTexts())
        tabs.getTabAt(1)!!.select()
        settle()

        tap(main.get().window.decorView, "Boox Reader Guide")
        settle()
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, opened.component!!.className)
        // Main is paused and stopped by hand, as the reader covering it would do, before the
        // reader is built.
        main.pause().stop()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, opened).setup()
        settle()
        reader.pause().stop().destroy()
        // The same controller is restarted, so tabs still refers to this activity's TabLayout.
        main.restart().start().resume()
        tabs.getTabAt(0)!!.select()
        settle()
        assertTrue(recentTexts().toString(), "Boox Reader Guide" in recentTexts())
    }
}
