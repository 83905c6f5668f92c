/*
 * Data class wrapping a nullable SDCardViewModel, so receivers must handle a null value.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel

data class SDCardFilesChangedEvent(val sdCardViewModel: SDCardViewModel?)
