/*
 * Holds a ReaderSelection, a virtual page box and a list of all page box ids.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderSelection

class TextSelectionInfo(val selection: ReaderSelection, val virtualPageBoxInfo: BoxInfo, val allPageBoxIdList: List<String>)
