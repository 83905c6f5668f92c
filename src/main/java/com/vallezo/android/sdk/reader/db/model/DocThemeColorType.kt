/*
 * Lists the five colour choices available for a document theme.
 */
package com.vallezo.android.sdk.reader.db.model

enum class DocThemeColorType {
    WHITE,
    GRAY,
    YELLOW,
    GREEN,
    BLUE;
}
