/*
 * Wraps one ActionBindingEntry as menu; it is not a data class, so equality is by identity.
 */
package com.vallezo.galaxy.booxreader.read.event

import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry

class SingleTapActionBindingEntryEvent(val menu: ActionBindingEntry)
