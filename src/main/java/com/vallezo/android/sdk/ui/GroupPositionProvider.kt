/*
 * Contract that maps a position to the start position of the group containing it.
 */
package com.vallezo.android.sdk.ui

interface GroupPositionProvider {

    fun findGroupStartPosition(position: Int): Int
}
