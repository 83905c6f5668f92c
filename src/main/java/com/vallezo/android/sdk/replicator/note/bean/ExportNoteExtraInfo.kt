/*
 * Records an export format version, which defaults to VERSION_V2 (2) of the two defined versions.
 */
package com.vallezo.android.sdk.replicator.note.bean

class ExportNoteExtraInfo {
    var version: Int = VERSION_V2;
    companion object {
        const val VERSION_V1 = 1
        const val VERSION_V2 = 2
    }
}
