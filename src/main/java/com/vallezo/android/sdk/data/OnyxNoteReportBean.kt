/*
 * Turns a list of OnyxNoteModel records into a request body with one Item per model, in the same
 * order as the list.
 */
package com.vallezo.android.sdk.data

class OnyxNoteReportBean(var items: List<Item>) {
    data class Item(var noteId: String = "",
                    var size: Long = 0,
                    var eventAt: Long = 0,
                    var uid: String = "",
                    var udid: String = "")

    companion object {
        fun createOnyxNoteReportBean(list: List<OnyxNoteModel>): OnyxNoteReportBean =
            OnyxNoteReportBean(list.map {
                it.run{
                    // Each model's uniqueId becomes the item's noteId; size, eventAt, uid and udid
                    // copy across unchanged.
                    Item(uniqueId, size, eventAt, uid, udid)
                }
            })
    }
}
