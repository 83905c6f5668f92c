/*
 * Shares a temporary text file through a registered content provider and sends it to the import
 * activity with an ACTION_SEND intent. It then agrees to the policy and follows each intent
 * started along the way. The import activity hands the share on to the main activity, which starts
 * the reader. The main activity is built from the exact intent the import activity started, so the
 * shared uri travels with it.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import com.vallezo.galaxy.booxreader.start.DeviceWebView
import com.vallezo.galaxy.booxreader.start.SharingAppFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A book shared from another app (ACTION_SEND of its provider's content uri): after the policy is agreed the main screen takes it and opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceWebView::class])
class ThirdPartyImportTest {
    /**
     * A fresh folder is made for each test and deleted after it; it holds the shared file.
     */
    @get:Rule val tmp = TemporaryFolder()

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun sharedBookOpensInReader() {
        val book = tmp.newFile("harbour.txt").apply { writeText("The boats came in early that morning.\n") }
        // Registering the provider under its authority lets the content uri built on the next line
        // resolve inside the test.
        Robolectric.setupContentProvider(SharingAppFiles::class.java, SharingAppFiles.AUTHORITY)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, SharingAppFiles.uriOf(book))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val import = Robolectric.buildActivity(ThirdPartyImportActivity::class.java, send).setup()
        settle()
        val agree = views(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
            .first { it is TextView && it.text.toString() == "Agree" }
        // Clicks the first clickable view among the Agree text and its parents.
        generateSequence(agree) { it.parent as? View }.first { it.isClickable }.performClick()
        settle()
        val routed = shadowOf(import.get()).nextStartedActivity
        assertEquals(ReaderMainActivity::class.java.name, routed.component!!.className)

        val main = Robolectric.buildActivity(ReaderMainActivity::class.java, routed).setup()
        settle()
        // The reader is started once the main activity has been set up and settled, with no click
        // on the main screen.
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, opened.component!!.className)
        // The shared content is copied in and that copy is the book opened.
        assertTrue(opened.getStringExtra("arg_book")!!.contains("\"name\":\"harbour.txt\""))
    }
}
