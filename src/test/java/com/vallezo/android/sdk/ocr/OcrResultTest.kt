/*
 * Converts a recogniser Text tree into the app's OcrText tree through GoogleOcrUtils and checks
 * that boxes, angle, confidence and corner points carry over; also checks that OcrProcessRequest
 * rejects an engine it does not know.
 */
package com.vallezo.android.sdk.ocr

import android.app.Application
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.google.mlkit.vision.text.Text
import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.constant.OcrException
import com.vallezo.android.sdk.ocr.request.OcrProcessRequest
import com.vallezo.android.sdk.ocr.utils.GoogleOcrUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OcrResultTest {

    /** A recognised page, as the recogniser hands it over, becomes the app's OcrText tree. */
    @Test
    fun recognisedTextBecomesOcrTree() {
        // The trailing 0.9f and 5f become the line's confidence and angle, as the asserts below
        // read them.
        val line = Text.Line("Hello world", Rect(1, 2, 30, 12), listOf(Point(1, 2)), "en", null, emptyList<Text.Element>(), 0.9f, 5f)
        val block = Text.TextBlock("Hello world", Rect(0, 0, 40, 12), emptyList<Point>(), "en", null, listOf(line))

        // convert is an extension declared inside GoogleOcrUtils, so with brings it into scope.
        val ocr = with(GoogleOcrUtils) { Text("Hello world", listOf(block)).convert() }

        assertEquals("Hello world", ocr.text)
        val block0 = ocr.blocks.single()
        // Integer Rect bounds come back as the same values in a float RectF.
        assertEquals(RectF(0f, 0f, 40f, 12f), block0.boundingBox)
        val line0 = block0.lines.single()
        assertEquals(RectF(1f, 2f, 30f, 12f), line0.boundingBox)
        assertEquals(5f, line0.angle)
        assertEquals(0.9f, line0.confidence)
        assertEquals(1f, line0.cornerPoints.single().x)
    }

    @Test
    fun unknownEngineIsRefused() {
        val input = OcrInput().apply { engine = "tesseract" }
        val e = assertThrows(OcrException::class.java) { OcrProcessRequest(input).execute() }
        // The refusal is read from the exception's type field.
        assertEquals("Unknown Engine", e.type)
    }
}
