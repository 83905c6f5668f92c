package com.vallezo.galaxy.booxreader

import com.vallezo.android.sdk.statistics.StatisticsManager
import com.vallezo.android.sdk.statistics.UMengStatistics
import com.vallezo.galaxy.booxreader.common.review.EmptyReview
import com.vallezo.galaxy.booxreader.common.review.ReviewConst
import com.vallezo.galaxy.booxreader.common.review.ReviewSelector
import com.vallezo.galaxy.booxreader.review.DomesticReview
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReaderAppHiltTest {

    @Test
    fun manifestAppIsBuiltThroughHiltAndItsComponentProvidesTheBindings() {
        // The manifest names ReaderApp; Hilt_ReaderApp.onCreate builds the Dagger singleton component.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ReaderApp)
        assertTrue((app as GeneratedComponentManagerHolder).generatedComponent() is ReaderApp_HiltComponents.SingletonC)

        // The code's own entry points: UmengStatisticsModule binds UMengStatistics, ReviewModule puts
        // DomesticReview under "domestic", and ReviewSelector falls back to EmptyReview for a key
        // no module binds.
        assertTrue(StatisticsManager().getStatistics() is UMengStatistics)
        assertTrue(ReviewSelector.reviewCreator.create(ReviewConst.REVIEW_DOMESTIC).getReview() is DomesticReview)
        assertTrue(ReviewSelector.reviewCreator.create(ReviewConst.REVIEW_OVERSEAS).getReview() is EmptyReview)
    }
}
