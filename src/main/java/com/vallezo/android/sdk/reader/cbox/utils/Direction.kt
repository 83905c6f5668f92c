/*
 * Maps each Direction value to the DirectionStrategy singleton that walks text that way: LEFT gets
 * the reverse one, RIGHT the forward one.
 */
package com.vallezo.android.sdk.reader.cbox.utils

enum class Direction {
    LEFT, RIGHT;

    companion object {

        fun getStrategy(direction: Direction): DirectionStrategy {
            return when (direction) {
                LEFT -> ReverseDirectionStrategy
                RIGHT -> ForwardDirectionStrategy
            }
        }
    }
}
