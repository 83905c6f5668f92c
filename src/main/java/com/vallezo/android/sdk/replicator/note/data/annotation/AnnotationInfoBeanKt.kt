/*
 * Null beans and null writing modes count as not vertical.
 */
@file:JvmName("AnnotationInfoBeanKt")

package com.vallezo.android.sdk.replicator.note.data.annotation

fun AnnotationInfoBean?.isVertical(): Boolean = this?.writingMode?.isVertical() ?: false
