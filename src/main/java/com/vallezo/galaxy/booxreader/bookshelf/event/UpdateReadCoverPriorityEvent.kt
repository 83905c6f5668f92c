/*
 * Carries every DataModel plus the visible MetadataViewModel items; when the visible list is
 * omitted, each instance gets its own new empty ArrayList.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class UpdateReadCoverPriorityEvent(val dataModelList: List<DataModel>,
                                   val visibleModelList: List<MetadataViewModel> = arrayListOf())
