/*
 * Declares an empty final class with no members at all.
 */
package com.vallezo.android.sdk.universal.editor.data;

public final class DataSourceQuery {
}
