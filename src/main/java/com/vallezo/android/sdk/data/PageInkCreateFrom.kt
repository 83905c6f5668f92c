/*
 * Names the two origins for creating page ink: OTHER_SETTING or LONG_CLICK.
 */
package com.vallezo.android.sdk.data

enum class PageInkCreateFrom {
    OTHER_SETTING,
    LONG_CLICK
}
