/*
 * Carries the single MetadataViewModel that this change event is about.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class MetadataChangedEvent(val metadata: MetadataViewModel)
