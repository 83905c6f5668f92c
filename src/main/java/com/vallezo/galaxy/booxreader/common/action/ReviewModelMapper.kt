/*
 * Ignores the incoming action and maps it to the review model ReaderConfigManager currently holds,
 * read fresh on each emission.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.vallezo.galaxy.booxreader.common.data.ReviewModel
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import io.reactivex.rxjava3.functions.Function

internal object ReviewModelMapper : Function<ReviewPromptAction, ReviewModel> {

    override fun apply(t: ReviewPromptAction): ReviewModel {
        return ReaderConfigManager.getReviewModel()
    }
}
