/*
 * Declares an empty final class; it holds no state or behavior.
 */
package com.vallezo.android.sdk.universal.editor.data;

public final class DataSourceListener {
}
