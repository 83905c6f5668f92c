/*
 * Launches the app under Robolectric with its launcher intent, agrees to the policy dialog, then
 * builds the activity that the splash went on to start and checks its tabs and the texts on
 * screen. Each step is followed by settle, so that posted and delayed work has run before the next
 * lookup. The main screen is built from the intent the splash started, so that intent is only read
 * after the click on Agree.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import org.junit.Assert.assertEquals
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

/** The start as the manifest launches it: splash, agree to the policy, then the main screen lists the built-in book. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class])
class ReaderMainStartTest {
    /**
     * Forty rounds advance the main looper by 100 ms each, 4 s in all, with a 25 ms real sleep
     * between rounds so other threads can run and post their results back.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * isShown is false when the view or any ancestor is not visible, so text in hidden parts of
     * the screen is left out.
     */
    private fun texts(root: View) = views(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    @Test
    fun agreeOpensMainScreenWithBuiltInBookOnShelf() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        settle()
        val agree = views(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
            .first { it is TextView && it.text.toString() == "Agree" }
        generateSequence(agree) { it.parent as? View }.first { it.isClickable }.performClick()
        settle()
        val main = Robolectric.buildActivity(ReaderMainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        settle()
        val tabs = main.get().findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("Recent", "Bookshelf", "Mine"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val shown = texts(main.get().window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Recent", "Bookshelf", "Mine", "Boox Reader Guide")))
    }
}
