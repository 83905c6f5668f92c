package com.vallezo.engine.sdk;

/**
 * Granularity of a unit of text.
 */
public enum TextGranularity {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering or inserting constants
     * changes those values.
     */
    kCharacter,
    kWord,
    kSentence,
    kLine,
    kParagraph,
    kSentenceBoundary,
    kLineBoundary,
    kParagraphBoundary,
    kDocumentBoundary,
}
