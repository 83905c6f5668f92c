/*
 * Data class holding one guide key; equal keys give equal instances.
 */
package com.vallezo.galaxy.booxreader.common.event

data class ReaderGuideEvent(val guideKey: String)
