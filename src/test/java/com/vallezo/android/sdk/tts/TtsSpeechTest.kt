/*
 * Exercises the text-to-speech pieces on a temporary folder: the sentence queue manager, the two
 * file actions that build a WAV file from PCM chunks, and the check for sentences with nothing to
 * speak. The queue test follows bags as they move between the waiting and playing states. The
 * audio test first writes a stale temp file, then appends a null chunk and a 100-byte chunk, adds
 * the header and reads back the single resulting file.
 */
package com.vallezo.android.sdk.tts

import com.vallezo.android.sdk.tts.action.AddWavHeadAction
import com.vallezo.android.sdk.tts.action.AppendAudioChunkToFileAction
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.handler.SpeechBagManager
import android.app.Application
import com.vallezo.android.sdk.base.media.WavUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TtsSpeechTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** The read-aloud queue as TtsProvider drives it: sentences queued, one moved to playing, speaker changed. */
    @Test
    fun sentencesAreQueuedPlayedAndRequeuedOnSpeakerChange() {
        val manager = SpeechBagManager(dir.root.path)
        val bags = listOf("One.", "Two.", "Three.").mapIndexed { i, s -> SpeechBag.create("u$i", s) }
        // An empty list is reported as not appended.
        assertFalse(manager.appendSpeechBagList(emptyList()))
        manager.appendSpeechBagList(bags)

        assertEquals("u0", manager.moveToPlayList("u0")?.utteranceId)
        // Moving the same utterance a second time returns null, since u0 is no longer waiting.
        assertNull(manager.moveToPlayList("u0"))
        // With u0 moved out, the bag after the first one is expected to be u2.
        assertEquals("u2", manager.getNextSpeechBag(manager.getFirstSpeechBag())?.utteranceId)

        // After a speaker change, all three bags are expected to come out again in their original
        // order, the playing one included.
        manager.speakerChange()
        assertEquals(listOf("u0", "u1", "u2"), generateSequence { manager.removeFirst() }.map { it.utteranceId }.toList())
        assertFalse(manager.hasNext())
    }

    /** Synthesised audio chunks go to the utterance's temp file and its WAV header is rewritten to their length. */
    @Test
    fun audioChunksMakeAWavFileWithTheirLength() {
        val audioDir = dir.root.path
        // A leftover temp file with other content; the final size of 144 bytes shows this content
        // does not end up in the result.
        WavUtils.getTempWavFile(audioDir, "u1").writeText("old")
        // A null chunk is expected to add nothing to the file.
        AppendAudioChunkToFileAction("u1", audioDir, null).appendContentToFile()
        val pcm = ByteArray(100) { it.toByte() }
        AppendAudioChunkToFileAction("u1", audioDir, pcm).appendContentToFile()
        AddWavHeadAction("u1", audioDir).writeWavHeader()

        val wav = dir.root.listFiles()!!.single().readBytes()
        // 144 = 44-byte WAV header + 100 PCM bytes.
        assertEquals(144, wav.size)
        assertEquals("RIFF", String(wav, 0, 4))
        // Bytes 40..43 of the canonical 44-byte header hold the data chunk size, little-endian,
        // here 100.
        assertEquals(100, ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        assertArrayEquals(pcm, wav.copyOfRange(44, 144))
    }

    /** Sentences with nothing to read aloud (only punctuation or blanks) are skipped; any letter, digit or CJK character counts. */
    @Test
    fun onlyPunctuationIsAnInvalidSentence() {
        // Punctuation-only strings, whether ASCII or full-width with blanks, are invalid; a
        // letter, digits or CJK characters make a sentence valid.
        assertEquals(listOf(true, true, false, false, false),
            listOf("...!", " 。， ", "a.", "42", "你好。").map { SpeechBag.create("u", it).isInvalidSentence() })
    }
}
