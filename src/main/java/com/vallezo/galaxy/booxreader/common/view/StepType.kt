/*
 * Tick length for a step: SHORT draws half height, LONG draws full height.
 */
package com.vallezo.galaxy.booxreader.common.view

enum class StepType {
    SHORT,
    LONG;
}
