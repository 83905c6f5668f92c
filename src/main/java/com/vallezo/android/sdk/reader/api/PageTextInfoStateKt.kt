/*
 * Tells whether OCR has run, with or without text; null gives false.
 */
@file:JvmName("PageTextInfoStateKt")

package com.vallezo.android.sdk.reader.api

fun PageTextInfoState?.isOCRFinish(): Boolean = this == PageTextInfoState.OCR || this == PageTextInfoState.OCR_NOTHING
