/*
 * Carries one ReaderMoreSettingMenuItem in mode; as a plain class it has no generated equals.
 */
package com.vallezo.galaxy.booxreader.read.event

import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem

class ToggleScreenTimeoutEvent(val mode: ReaderMoreSettingMenuItem)
