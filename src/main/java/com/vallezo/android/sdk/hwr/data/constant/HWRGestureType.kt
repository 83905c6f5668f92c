/*
 * Defines the gesture names as string constants, most lowercase and some in a kind:position form
 * such as caret:above; only ANY starts with a capital.
 */
package com.vallezo.android.sdk.hwr.data.constant

object HWRGestureType {

    /**
     * 全部
     */
    const val ANY: String = "Any"

    /**
     * 写字
     */
    const val WRITING: String = "writing"

    /**
     * 插入⬇️符号
     */
    const val CARET_ABOVE: String = "caret:above"

    /**
     * 插入⬆️符号
     */
    const val CARET_BELOW: String = "caret:below"

    /**
     * 插入符_⌒_
     */
    const val ARCH_ABOVE: String = "arch:above"

    /**
     * 插入_ 凹_
     */
    const val ARCH_BELOW: String = "arch:below"

    /**
     * 插入右L
     */
    const val CORNER_DOWNLEFT: String = "corner:downleft"

    /**
     * The constant name and its value differ in spelling, so search by value when matching.
     */
    const val VERTIALBAR: String = "verticalbar"

    /**
     * 涂抹
     */
    const val SCRIBBLE: String = "scribble"

    const val STRIKE: String = "strike"

    const val CIRCLE: String = "circle"
}
