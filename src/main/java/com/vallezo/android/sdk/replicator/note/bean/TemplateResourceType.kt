package com.vallezo.android.sdk.replicator.note.bean

/**
 * These are plain Int constants, so the type does not reject other values.
 */
object TemplateResourceType {
    /*
       used to represent the page background
    */
    const val PAPER = 0
    /*
        used to represent the book cover
     */
    const val COVER = 1
}
