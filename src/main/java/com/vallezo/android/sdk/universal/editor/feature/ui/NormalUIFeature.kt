/*
 * Overrides nothing, so every UIFeature default applies, including TEMPLATE_TYPE_NORMAL.
 */
package com.vallezo.android.sdk.universal.editor.feature.ui

class NormalUIFeature : UIFeature {
}
