/*
 * Default scene features, inheriting every AppFeature default, so reflow stays unsupported.
 */
package com.vallezo.android.sdk.universal.editor.feature.app

class NormalAppFeature : AppFeature {
}
