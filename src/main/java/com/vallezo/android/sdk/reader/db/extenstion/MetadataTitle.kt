package com.vallezo.android.sdk.reader.db.extenstion

import com.vallezo.android.sdk.reader.db.model.Metadata

/**
 * Function form of titleOrName, as some callers write it (kept out of Metadata.kt, where the
 * property's getter has this JVM name).
 */
fun Metadata.getTitleOrName(): String = titleOrName
