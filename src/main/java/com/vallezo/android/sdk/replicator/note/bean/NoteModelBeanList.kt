/*
 * An ArrayList of note beans. addToHead inserts another list at the front, keeping its order, and
 * returns this so calls can be chained. A null argument leaves the list unchanged.
 */
package com.vallezo.android.sdk.replicator.note.bean

class NoteModelBeanList: ArrayList<NoteModelBean>() {

    override val size: Int
        get() = super.size

    override fun removeAt(i: Int): NoteModelBean {
        return super.removeAt(i)
    }

    fun addToHead(newNoteModelBeanList: NoteModelBeanList?): NoteModelBeanList {
        newNoteModelBeanList?.let { addAll(0, it) }
        return this
    }
}
