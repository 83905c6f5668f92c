/*
 * Lets a shape hold a nullable, mutable list of link id strings.
 */
package com.vallezo.android.sdk.note.common.shape

interface ShapeLink {
    var linkIdList: MutableList<String>?
}
