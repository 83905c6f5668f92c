package com.vallezo.android.sdk.note.common.data.shape

enum class ExcerptType {
    RECTANGLE,
    TEXT;

    companion object {
        // maps shape type codes to excerpt types
        fun fromShapeType(shapeType: Int) = when (shapeType) {
            // Only code 44 gives TEXT; 41 and any unknown code give RECTANGLE.
            44 -> TEXT
            41 -> RECTANGLE
            else -> RECTANGLE
        }
    }
}
