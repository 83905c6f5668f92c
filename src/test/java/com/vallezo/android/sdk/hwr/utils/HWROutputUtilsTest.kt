/*
 * Builds a recogniser output from bare character labels and checks how extractTextLines groups the
 * characters into lines at each newline label.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.hwr.data.bean.HWRChar
import com.vallezo.android.sdk.hwr.data.bean.HWRConvertBean
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.utils.HWROutputUtils.extractTextLines
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HWROutputUtilsTest {

    private fun outputOf(vararg labels: String) = HWROutput().apply {
        result = HWRConvertBean().apply {
            // One HWRChar per label, kept in the order given.
            labels.forEach { l -> chars.add(HWRChar().apply { label = l }) }
        }
    }

    @Test
    fun recognizedCharsSplitIntoLinesAtNewline() {
        val lines = outputOf("a", "b", "\n", "c").extractTextLines()

        assertEquals(listOf("ab", "c"), lines.map { it.label })
        // The newline itself belongs to neither line: the first holds a and b, the second only c.
        assertEquals(listOf(2, 1), lines.map { it.chars.size })
    }

    @Test
    fun trailingNewlineAddsNoEmptyLine() {
        val lines = outputOf("a", "\n").extractTextLines()

        // A newline at the end closes the line "a" and starts no empty line after it.
        assertEquals(listOf("a"), lines.map { it.label })
    }
}
