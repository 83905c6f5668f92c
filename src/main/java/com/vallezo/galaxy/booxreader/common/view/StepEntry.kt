/*
 * Holds one step's value, tick style and optional label for StepSeekBar.
 */
package com.vallezo.galaxy.booxreader.common.view

data class StepEntry<V : Any>(val value: V, val type: StepType = StepType.SHORT, val name: String = "") {

}
