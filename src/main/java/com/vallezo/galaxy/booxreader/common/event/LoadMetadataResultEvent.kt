/*
 * Data class with only a success flag; equality compares that flag.
 */
package com.vallezo.galaxy.booxreader.common.event

data class LoadMetadataResultEvent(val success: Boolean)
