/*
 * Checks that MMKVUtils values written before a second init can still be read after it.
 */
package com.vallezo.android.sdk.data.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MMKVUtilsTest {
    @Test
    fun settingSurvivesInitAndReRead() {
        val context = RuntimeEnvironment.getApplication()
        MMKVUtils.init(context)
        MMKVUtils.putString("touch_mode", "PEN")
        // Boolean option objects write through to the same store as putString.
        MMKVUtils.booleanOption("palm_rejection", true).put(false)

        // The second init must not wipe what was written before it.
        MMKVUtils.init(context)

        // The stored "PEN" wins over the default "FINGER".
        assertEquals("PEN", MMKVUtils.getString("touch_mode", "FINGER"))
        assertEquals(false, MMKVUtils.booleanOption("palm_rejection", true).get())
    }
}
