/*
 * Builds a server color-set response by hand and checks that toColorSets turns it into one model,
 * keeping its id, name and preset flag and converting its colors.
 */
package unnamed

import android.app.Application
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorResponseTest {

    @Test
    fun serverColorSetBecomesModelWithOpacityAsAlpha() {
        val response = ColorSetQueryResponse().apply {
            data = ColorSetQueryResult().apply {
                resources.add(ColorSetResource().apply {
                    uniqueId = "set-1"
                    name = "Warm"
                    colors.add(ColorItem().apply { color = "#FF0000"; opacity = 0.5f })
                })
            }
        }

        val sets = response.toColorSets(isPreset = false)

        assertEquals(1, sets.size)
        assertEquals("set-1", sets[0].uniqueId)
        assertEquals("Warm", sets[0].name)
        // Opacity 0.5 times 255 is 127.5, so expecting 127 means the fraction is dropped rather
        // than rounded up to 128.
        assertEquals(listOf(Color.argb(127, 255, 0, 0)), sets[0].colors)
        assertFalse(sets[0].preset)
    }
}
