/*
 * Registers DomesticReview with Hilt under the "domestic" key in a string-keyed map of IReview
 * implementations in the singleton component, so consumers can pick an implementation by key.
 */
package com.vallezo.galaxy.booxreader.review

import com.vallezo.galaxy.booxreader.common.review.IReview

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
@InstallIn(SingletonComponent::class)
object ReviewModule {

    @Provides
    @IntoMap
    @StringKey("domestic")
    fun getDomesticReview(): IReview {
        return DomesticReview()
    }
}
