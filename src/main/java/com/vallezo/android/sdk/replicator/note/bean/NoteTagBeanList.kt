/*
 * A list of NoteTagBean that behaves the same as an ArrayList: each override only forwards to the
 * superclass, so lookups and removals compare elements with NoteTagBean's equals.
 */
package com.vallezo.android.sdk.replicator.note.bean

class NoteTagBeanList : ArrayList<NoteTagBean>() {

    override val size: Int get() {
        return super.size
    }

    override fun contains(element: NoteTagBean): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NoteTagBean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NoteTagBean): Int {
        return super.lastIndexOf(element)
    }

    /**
     * An index outside 0 until size throws IndexOutOfBoundsException, as in ArrayList.
     */
    override fun removeAt(index: Int): NoteTagBean {
        return super.removeAt(index)
    }

    override fun remove(element: NoteTagBean): Boolean {
        return super.remove(element)
    }
}
