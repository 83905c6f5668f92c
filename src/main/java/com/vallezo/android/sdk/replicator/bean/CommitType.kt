/*
 * Integer codes for the kind of note or reader content a commit carries.
 */
package com.vallezo.android.sdk.replicator.bean

object CommitType {
    const val NOTE_TREE: Int = 0
    const val NOTE_DOCUMENT: Int = 1
    const val NOTE_RESOURCE: Int = 3
    const val READER_DOCUMENT: Int = 4
    const val READER_DATA: Int = 5
}
