package com.vallezo.android.sdk.statistics

import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsManagerTest {

    /** Before any analytics SDK is set up, events go to the empty provider, and only set-up types can be switched to. */
    @Test
    fun eventsBeforeInitGoToTheEmptyProvider() {
        val manager = StatisticsManager()
        assertFalse(manager.switchStatistics(StatisticsType.UMeng))
        assertFalse(manager.switchStatistics(StatisticsType.Empty))

        val fallback = manager.getCurrentStatistics()
        assertTrue(fallback is EmptyStatistics)
        assertSame(fallback, manager.getCurrentStatistics())
        assertTrue(manager.switchStatistics(StatisticsType.Empty))
    }
}
