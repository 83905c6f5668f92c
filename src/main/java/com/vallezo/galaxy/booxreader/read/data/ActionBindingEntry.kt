/*
 * Lists the actions an input can be bound to; isTurnPage is true only for NEXT_PAGE and PREV_PAGE.
 */
package com.vallezo.galaxy.booxreader.read.data

enum class ActionBindingEntry {
    NO_ACTION,
    TOGGLE_MENU,
    NEXT_PAGE,
    PREV_PAGE;

    fun isTurnPage(): Boolean {
        return this == NEXT_PAGE || this == PREV_PAGE
    }

}
