/*
 * TextView extensions for input validation, IME action handling, gravity checks, text height
 * measurement and placeholder text. Validation helpers report problems by setting the view's error
 * text from a string resource instead of throwing. The length listeners recheck on every text
 * change and clear the error once the measured value is back within the limit. The editor-action
 * helpers all go through onEditorActionListener, which reacts to a single action id.
 */
package com.vallezo.android.sdk.base.extension

import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.functions.Predicate

fun TextView.addCharTextChangedListener(
    @StringRes resId: Int = R.string.no_more_than_character_placeholder,
    maxLength: Int = 249
) {
    // Counts UTF-16 chars, so a character outside the basic plane, such as many emoji, counts as
    // 2.
    addTextChangedListener(resId, maxLength) { s -> s.length }
}


@Suppress("unused")
fun TextView.addFileNameTextChangedListener(
    @StringRes resId: Int = R.string.no_more_than_bytes_placeholder,
    maxFileNameLength: Int = 249
) {
    // Counts encoded bytes; with Kotlin's default UTF-8, one CJK character counts as 3 toward the
    // limit.
    addTextChangedListener(resId, maxFileNameLength) { s -> s.toByteArray().size }
}

/**
 * predicateMap turns the current text into the measured value. When that value exceeds max, error
 * shows resId formatted with max; for example, max 249 and a 250-char text.
 */
fun TextView.addTextChangedListener(
    @StringRes resId: Int,
    max: Int,
    predicateMap: (s: String) -> Int
) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            val valueCount = predicateMap(s.toString())
            // A value equal to max is still allowed; only a strictly larger value sets the error.
            if (valueCount > max) {
                error = context.getString(resId, max)
                return
            }
            error = null
        }
    })
}


private fun isNotEmptyText(t: String): Boolean = t.isNotEmpty()

/**
 * @return 输入是否为空 true为空 false不为空
 */
fun TextView.checkInputEmpty(@StringRes resId: Int = R.string.input_empty): Boolean {
    val isNotEmpty = checkInputValid(Predicate { isNotEmptyText(it) }, resId)
    if (!isNotEmpty) error = context.getString(resId)
    return !isNotEmpty
}

/**
 * Returns true when predicate accepts the current text; otherwise it sets error to resId formatted
 * with formatArgs and returns false. A passing check leaves any earlier error in place.
 */
fun TextView.checkInputValid(
    predicate: Predicate<String>, @StringRes
    resId: Int, vararg formatArgs: Any?
): Boolean {
    val input = text.toString()
    if (predicate.testSafety(input)) return true
    val message = context.getString(resId, *formatArgs)
    error = message
    return false
}

fun TextView.onEditorActionListener(
    actionId: Int, call: ()-> Boolean
) {
    // Replaces any listener set before, so only the last of these helpers on a view takes effect.
    // Returning false for other actions leaves them unconsumed.
    setOnEditorActionListener { _, actionIdReceived, _ ->
        return@setOnEditorActionListener if (actionId == actionIdReceived)  call()
        else
            false
    }
}

fun TextView.onEditorDoneActionListener(call: () -> Boolean) {
    onEditorActionListener(EditorInfo.IME_ACTION_DONE, call)
}

fun TextView.onEditorSearchListener(
    call: () -> Boolean
) {
    onEditorActionListener(EditorInfo.IME_ACTION_SEARCH, call)
}

fun TextView.setNameExitErrorTip(@StringRes resId: Int = R.string.name_exist) {
    error = context.getString(resId)
}

fun TextView.isVerticalCenter(): Boolean {
    // Masks off the horizontal bits first, so Gravity.CENTER, which combines both centers, still
    // counts as vertically centered.
    return gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL
}

fun TextView.isHorizontalCenter(): Boolean {
    return gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL
}

/**
 * Lays out content at width with the view's paint and line spacing. If the text wraps to more than
 * maxLine lines, only the text before the next line is laid out again and that height is returned;
 * otherwise the full height is returned.
 */
fun TextView.measureTextHeight(content: String, width: Int, maxLine: Int, includePad: Boolean = false): Int {
    val textPaint = TextPaint(paint)
    val layout = StaticLayout(
        content,
        textPaint,
        width,
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        includePad
    )

    return if (layout.lineCount > maxLine) {
        // 获取指定行的结束位置
        val endLineIndex = maxLine
        // getLineStart(maxLine) is where the first extra line begins; for example, maxLine 2 gives
        // the start of the third line. The substring also drops the character just before that
        // offset.
        val endLineOffset = layout.getLineStart(endLineIndex)
        val cutText = content.substring(0, endLineOffset-1)

        // The cut layout always omits font padding, whatever includePad was.
        val newCutLayout = StaticLayout(
            cutText,
            textPaint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            false
        )

        newCutLayout.height
    } else {
        layout.height
    }
}

fun TextView.setTextWithPlaceholder(
    content: String?,
    @StringRes placeholderTextRes: Int,
    color: Int,
    placeholderColor: Int
) {
    // Null and empty content both get the placeholder text and the placeholder color.
    if (content.isNullOrEmpty()) {
        text = ResManager.getStringSafely(placeholderTextRes)
        setTextColor(placeholderColor)
    } else {
        text = content
        setTextColor(color)
    }
}

fun TextView.setTextIfNotEquals(text: CharSequence) {
    // Skips setText when the text is unchanged, so no redundant update or text-change callbacks
    // happen.
    if (this.text != text) {
        this.setText(text)
    }
}


fun TextView.fontLeading(): Float {
    val fontMetrics = paint.fontMetrics
    // ascent is negative, so the span is descent minus ascent; for example, ascent -40 and descent
    // 10 give 0.2 * 50 = 10.
    return 0.2f*(fontMetrics.descent - fontMetrics.ascent)
}
