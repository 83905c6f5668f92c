package com.vallezo.android.sdk.genericshape

/**
 * Text settings a template feature may carry; nothing in the app reads them yet.
 */
class TextAttr
