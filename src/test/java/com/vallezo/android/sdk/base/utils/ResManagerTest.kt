/*
 * Checks that ResManager reads strings from the context given to init. A missing id gives an empty
 * string and a logged warning.
 */
package com.vallezo.android.sdk.base.utils

import android.util.Log
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResManagerTest {

    @Test
    fun readsResourcesOfTheInitContextAndLogsMissingOnes() {
        // init has to come first; the getters read resources from this context.
        ResManager.init(RuntimeEnvironment.getApplication())

        assertEquals("OK", ResManager.getStringSafely(android.R.string.ok))
        // A missing id gives "" and the failure is logged under ResManager's tag.
        assertEquals("", ResManager.getStringSafely(0x7f7fffff))
        // The warning has to carry the exception, not just a message.
        assertTrue(ShadowLog.getLogsForTag("ResManager").any { it.type == Log.WARN && it.throwable != null })
    }
}
