/*
 * Pairs a font family name with its font location; RichEditor.reloadFont serializes a list of
 * these into JSON.
 */
package com.vallezo.android.sdk.textbox.widget

class ReloadFontArgs(val family: String, val url: String)
