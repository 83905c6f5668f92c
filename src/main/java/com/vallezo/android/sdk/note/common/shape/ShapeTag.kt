/*
 * Holds a nullable, mutable list of tag ids attached to a shape.
 */
package com.vallezo.android.sdk.note.common.shape

interface ShapeTag {

    var tagIdList: MutableList<String>?
}
