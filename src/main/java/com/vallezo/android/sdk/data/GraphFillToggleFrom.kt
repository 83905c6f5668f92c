/*
 * Two-value tag marking where the graph fill toggle starts from.
 */
package com.vallezo.android.sdk.data

enum class GraphFillToggleFrom {
    EDIT_GRAPH,
    SETTING_TOOL
}
