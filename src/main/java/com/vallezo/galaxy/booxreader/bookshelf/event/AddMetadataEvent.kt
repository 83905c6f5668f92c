/*
 * Wraps a list of MetadataViewModel items as the payload of an add-metadata event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class AddMetadataEvent(val metadataList: List<MetadataViewModel>)
