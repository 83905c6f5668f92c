/*
 * Data class holding one Int orientation; instances are equal when the values match.
 */
package com.vallezo.galaxy.booxreader.common.event

data class OrientationChangedEvent(val orientation: Int)
