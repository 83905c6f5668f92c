package com.vallezo.android.sdk.note.common.shape

/**
 * An implementation must supply every abstract member of all these combined interfaces.
 */
interface Shape : ShapeAttributes,
    ShapeStyle,
    ShapeExtraAttributes,
    ShapePoints,
    ShapeTransform,
    ShapeRender,
    ShapeHWR,
    ShapeResAttributes,
    ShapeLink,
    ShapeTag,
    ShapeRichText,
    ShapeConvert,
    ShapeRuntimeOptions,
    ShapePersistOptions,
    ShapeTest,
    ShapeConnection
{
    /**
     * Marks an Int that holds a shape type (see ShapeFactory for the values).
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
    annotation class ShapeDef
}
