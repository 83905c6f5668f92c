/*
 * Hilt entry point that lets non-injected code fetch the ReviewSelector factory from the
 * application-level component.
 */
package com.vallezo.galaxy.booxreader.common.review

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface IReviewEntryPoint {
    val reviewCreator: ReviewSelector.Creator
}
