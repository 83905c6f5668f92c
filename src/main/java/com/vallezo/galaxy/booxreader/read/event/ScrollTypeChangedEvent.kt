/*
 * A data class wrapping one scroll type, so events with equal scroll types compare equal.
 */
package com.vallezo.galaxy.booxreader.read.event

import com.vallezo.android.sdk.reader.api.ReaderTextStyle

data class ScrollTypeChangedEvent(val scrollType: ReaderTextStyle.ScrollType)
