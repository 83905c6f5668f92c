package com.vallezo.galaxy.booxreader.read.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.tts.config.Speed
import com.vallezo.android.sdk.tts.service.TtsNotificationService
import com.vallezo.android.sdk.ui.wheelview.WheelView
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.view.TimePickerView
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.start.DeviceAudioTrack
import com.vallezo.galaxy.booxreader.tts.view.TtsDialog
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import com.vallezo.galaxy.booxreader.ui.activity.ReaderMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

/**
 * Read-aloud from the reader's menu. One class a job: each runs in its own JVM, as the app's singletons (the
 * reader's shared scheduler, the read-aloud bundle) live for one start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
abstract class ReadAloudTest {
    @get:Rule val tmp = TemporaryFolder()

    protected fun settleUntil(done: () -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    protected data class Reading(val reader: ReaderActivity, val viewModel: ReaderBookViewModel, val tts: ShadowTextToSpeech,
                                val controller: ActivityController<ReaderActivity>)

    /** Opens [text] as a book in the reader, with a TTS engine and an audio output that answer as a device's do. */
    protected fun openBook(text: String): Reading {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val service = ComponentName(app, TtsNotificationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(service,
            Robolectric.buildService(TtsNotificationService::class.java).create().get().onBind(Intent()))
        val file = tmp.newFile("harbour.txt").apply { writeText(text) }
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val controller = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup()
        val reader = controller.get()
        val fragment = reader.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
            .childFragmentManager.fragments.first { it is ReaderBookFragment }
        val viewModel = ViewModelProvider(fragment)[ReaderBookViewModel::class.java]
        settleUntil { viewModel.editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo() != null }
        // The engine answers as a device's does: initialised, and each synthesis completes.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Each sentence the engine synthesizes is half a second of silence in a WAV file, which the player plays.
        val provider = tts.utteranceProgressListener
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String) = provider.onStart(id).also { wav(tts.lastSynthesizeToFile) }
            override fun onDone(id: String) = provider.onDone(id)
            @Deprecated("as the framework's") override fun onError(id: String) = provider.onError(id)
        })
        return Reading(reader, viewModel, tts, controller)
    }

    protected fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x, y, 0)) }
    }

    protected fun wav(file: File) {
        val data = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 16000)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(16000)
        file.writeBytes(data.array() + ByteArray(16000))
    }
}

/** The TTS button starts speech of the open page, sentence by sentence. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderReadAloudTest : ReadAloudTest() {
    @Test
    fun ttsButtonSpeaksThePageSentences() {
        val (reader, viewModel, tts) = openBook("The boats came in early. Old Martin stood on the quay.\n")
        reader.findViewById<View>(R.id.ivTts)!!.performClick()
        settleUntil { tts.lastSynthesizeToFileText?.trim() == "Old Martin stood on the quay." }

        assertEquals("Old Martin stood on the quay.", tts.lastSynthesizeToFileText?.trim())
        assertTrue(viewModel.editorBundle!!.ttsBundle.isPlayingOrPaused())
        assertTrue(reader.findViewById<View>(R.id.layoutTts)!!.isShown)

        // The first sentence plays to its end, the second is read next, and after it, the document's last, reading stops.
        val reading = { viewModel.ttsViewModel.currentSentenceModel()?.readerSentence?.readerSelection?.text()?.trim() }
        assertTrue(settleUntil { reading() == "Old Martin stood on the quay." })
        assertTrue(settleUntil { viewModel.editorBundle!!.ttsBundle.isStop() })
    }
}

/**
 * The read-aloud panel's controls: its play button pauses and resumes reading, its speed bar steps the
 * speed, and a custom timer of one second stops reading long before the text's end.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTtsPanelTest : ReadAloudTest() {
    @Test
    fun ttsPanelPausesResumesStepsTheSpeedAndStopsOnItsTimer() {
        val sentences = (1..40).map { "Boat number $it came into the harbour." }
        val (reader, viewModel, tts) = openBook(sentences.joinToString(" ") + "\n")
        val bundle = viewModel.editorBundle!!.ttsBundle
        val reading = { viewModel.ttsViewModel.currentSentenceModel()?.readerSentence?.readerSelection?.text()?.trim() }
        reader.findViewById<View>(R.id.ivTts)!!.performClick()
        assertTrue(settleUntil { reading() == sentences[1] })
        val panel = reader.findViewById<View>(R.id.layoutTts)!!
        val play = panel.findViewById<View>(R.id.iv_play)!!

        // Paused, the sentence stays while the clock runs; the button takes one tap in half a second of wall clock.
        play.performClick()
        assertTrue(bundle.isPaused() && !play.isSelected)
        val pausedAt = System.currentTimeMillis()
        settleUntil { System.currentTimeMillis() - pausedAt > 600 }
        assertEquals(sentences[1], reading())
        play.performClick()
        assertTrue(bundle.isPlaying() && play.isSelected)
        assertTrue(settleUntil { reading() == sentences[2] })

        // A tap on the speed bar's next step, a user's change, sets the next speed of the list, and the button shows it.
        val before = viewModel.ttsViewModel.speed
        panel.findViewById<View>(R.id.ttsSpeed)!!.performClick()
        val bar = panel.findViewById<View>(R.id.layoutSpeedSetting)!!.findViewById<SeekBar>(R.id.stepSeekbar)!!
        assertTrue(settleUntil { bar.isShown && bar.width > 0 })
        tap(bar, bar.paddingLeft + (bar.progress + 1f) * (bar.width - bar.paddingLeft - bar.paddingRight) / bar.max, bar.height / 2f)
        val next = Speed.getSpeedList()[Speed.getSpeedList().indexOf(before) + 1]
        assertEquals(next, viewModel.ttsViewModel.speed)
        assertEquals("${next}x", panel.findViewById<TextView>(R.id.ttsSpeed)!!.text.toString())

        // The timer's custom entry (the list's last) opens the time wheels; a tap one row below the middle of the
        // seconds wheel turns it to 1 s, Done starts the timer, and a second later reading stops.
        panel.findViewById<View>(R.id.ttsTimer)!!.performClick()
        val timerPanel = panel.findViewById<View>(R.id.layoutTimerSetting)!!
        val list = timerPanel.findViewById<RecyclerView>(R.id.recyclerTimer)!!
        val custom = list.adapter!!.itemCount - 1
        list.scrollToPosition(custom)
        assertTrue(settleUntil { list.findViewHolderForAdapterPosition(custom) != null })
        list.findViewHolderForAdapterPosition(custom)!!.itemView.performClick()
        val picker = timerPanel.findViewById<TimePickerView>(R.id.timePickerView)!!
        val seconds = picker.findViewById<WheelView>(R.id.wv_second)!!
        var picked = ""
        val update = picker.timeUpdateCallback
        picker.timeUpdateCallback = { h, m, s -> update(h, m, s).also { picked = s } }
        assertTrue(settleUntil { seconds.isShown && seconds.height > 0 })
        tap(seconds, seconds.width / 2f, seconds.height / 2f + seconds.itemHeight)
        assertTrue(settleUntil { picked == "1" })
        timerPanel.findViewById<View>(R.id.tvDone)!!.performClick()
        assertTrue(panel.findViewById<View>(R.id.ttsTimer)!!.isSelected)
        assertTrue(settleUntil { bundle.isStop() })
        assertNotEquals(sentences.last(), tts.lastSynthesizeToFileText?.trim())
    }
}

/**
 * Leaving the reader while it reads aloud leaves a floating player on the main screen that reads on; a tap on
 * its cover opens the read-aloud screen of the book, whose forward button skips sentences ahead; its close
 * button stops reading and takes the player away.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTtsFloatingPlayerTest : ReadAloudTest() {
    @Test
    fun leavingTheReaderWhileReadingAloudLeavesAFloatingPlayerThatOpensTheReadAloudScreen() {
        val main = Robolectric.buildActivity(ReaderMainActivity::class.java).setup()
        val sentences = (1..40).map { "Ship number $it sailed out of the bay." }
        val (reader, viewModel, _, readerController) = openBook(sentences.joinToString(" ") + "\n")
        val sentence = { tts: TtsViewModel -> sentences.indexOf(tts.currentSentenceModel()?.readerSentence?.readerSelection?.text()?.trim()) }
        reader.findViewById<View>(R.id.ivTts)!!.performClick()
        assertTrue(settleUntil { sentence(viewModel.ttsViewModel) == 1 })

        // The reader closes; the main screen takes the reading over and shows it in a floating player, which reads on.
        readerController.pause().stop().destroy()
        assertTrue(settleUntil { AppBundle.docCollectionBundle.lastEditorBundle()?.ttsWindow?.isShowing == true })
        val player = AppBundle.docCollectionBundle.lastEditorBundle()!!.ttsWindow!!
        assertTrue(player.decorView.isAttachedToWindow)
        assertTrue(settleUntil { sentence(player.ttsViewModel) >= 3 })

        // Its cover opens the read-aloud screen of the book; there the forward button skips at once past the next
        // sentence, and reading goes on from there.
        player.decorView.findViewById<View>(R.id.iv_book_cover)!!.performClick()
        val screen = main.get().supportFragmentManager.fragments.filterIsInstance<TtsDialog>().single().requireDialog()
        assertTrue(screen.isShowing)
        assertEquals("harbour", screen.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val before = sentence(player.ttsViewModel)
        screen.findViewById<View>(R.id.iv_forward_seconds)!!.performClick()
        val skipped = sentence(player.ttsViewModel)
        assertTrue(skipped > before + 1)
        assertTrue(settleUntil { sentence(player.ttsViewModel) > skipped })

        // The player's close button stops reading and takes the player away.
        player.decorView.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(settleUntil { !player.ttsViewModel.isPlayingOrPaused() })
        assertFalse(player.isShowing)
        main.pause().stop().destroy()
    }
}
