/*
 * Mutable holder for what opening a virtual document produces: its model, background layout and
 * page box, each null until assigned.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel

class VirtualDocOpenResultInfo {
    var virtualDocModel: VirtualDocModel? = null
    var geoLayoutBackground: GeoLayout? = null
    var virtualPageBoxInfo: BoxInfo? = null
}
