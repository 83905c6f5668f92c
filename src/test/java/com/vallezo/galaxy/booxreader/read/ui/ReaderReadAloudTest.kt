package com.vallezo.galaxy.booxreader.read.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.tts.service.TtsNotificationService
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.start.DeviceAudioTrack
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

/** Read-aloud from the reader's menu: the TTS button starts speech of the open page, sentence by sentence. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceAudioTrack::class])
class ReaderReadAloudTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun settleUntil(done: () -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    @Test
    fun ttsButtonSpeaksThePageSentences() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        val service = ComponentName(app, TtsNotificationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(service,
            Robolectric.buildService(TtsNotificationService::class.java).create().get().onBind(Intent()))
        val file = tmp.newFile("harbour.txt").apply { writeText("The boats came in early. Old Martin stood on the quay.\n") }
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup().get()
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

    private fun wav(file: File) {
        val data = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 16000)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(16000)
        file.writeBytes(data.array() + ByteArray(16000))
    }
}
