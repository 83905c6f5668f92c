/*
 * Declares an empty interface; implementing it requires no members.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderShape {
}
