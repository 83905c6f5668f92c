package com.vallezo.android.sdk.universal.editor.doc.reader

// range mode point
const val TMP_RANGE_POINT_UNIQUE_ID = "TMP_RANGE_POINT_UNIQUE_ID"
