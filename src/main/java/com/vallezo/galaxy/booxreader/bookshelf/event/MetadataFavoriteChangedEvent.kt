/*
 * Carries the single MetadataViewModel that this favorite-change event is about.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class MetadataFavoriteChangedEvent(val metadata: MetadataViewModel)
