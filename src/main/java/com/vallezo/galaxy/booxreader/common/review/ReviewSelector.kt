/*
 * Chooses a review implementation by string key from a Hilt-injected map, returning the no-op
 * review when the key is unbound. The companion obtains the assisted factory once through the
 * entry point, and reviewByFlavor derives the key from the build flavor.
 */
package com.vallezo.galaxy.booxreader.common.review

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.utils.FlavorUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors

class ReviewSelector @AssistedInject constructor(
    private val reviewMap: Map<String, @JvmSuppressWildcards IReview>,
    @Assisted
    val type:String) {

    @AssistedFactory
    interface Creator {
        fun create(type: String) : ReviewSelector
    }

    // Falls back to a no-op review when no implementation is bound for the type
    fun getReview():IReview {
        return reviewMap[type] ?: EmptyReview()
    }

    companion object {
        /**
         * Deferred until first access, so ResManager.appContext must be set by then.
         */
        private val reviewCreatorLazy = lazy {
            EntryPointAccessors.fromApplication(
                ResManager.appContext,
                IReviewEntryPoint::class.java
            ).reviewCreator
        }

        val reviewCreator get() = reviewCreatorLazy.value

        val reviewByFlavor: IReview
            get() {
                val type = if (FlavorUtils.isOverseas) ReviewConst.REVIEW_OVERSEAS else ReviewConst.REVIEW_DOMESTIC
                // Each read builds a fresh selector; only the factory is cached.
                return reviewCreator.create(type).getReview()
            }
    }
}
