/*
 * Hit-test options for selectOnScreen and selectSelection; they default to false and 0.
 */
package com.vallezo.android.sdk.reader.api

class ReaderHitTestOptions(val isSelectingWord: Boolean = false, val maxTextLength: Int = 0)
