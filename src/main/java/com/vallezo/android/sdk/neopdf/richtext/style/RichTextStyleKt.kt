/*
 * JvmName sets the Java class name to RichTextStyleKt; toBuilder returns a builder preloaded with
 * this style.
 */
@file:JvmName("RichTextStyleKt")

package com.vallezo.android.sdk.neopdf.richtext.style

fun RichTextStyle.toBuilder(): RichTextStyleBuilder = RichTextStyleBuilder().fromRichTextStyle(this)
