/*
 * Marks either no page crossing or a crossing to the previous or next page.
 */
package com.vallezo.android.sdk.universal.editor.bean

sealed class CrossPageType {
    data object None : CrossPageType()
    data object PrevPage : CrossPageType()
    data object NextPage : CrossPageType()
}
