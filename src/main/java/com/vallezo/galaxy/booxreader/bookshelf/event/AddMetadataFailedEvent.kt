/*
 * Holds the ErrorViewModel list carried by an add-metadata-failed event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel

class AddMetadataFailedEvent(val errorList: List<ErrorViewModel>)
