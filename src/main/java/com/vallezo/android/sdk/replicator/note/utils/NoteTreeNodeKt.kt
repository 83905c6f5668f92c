/*
 * Declares an empty class with no members in this package.
 */
package com.vallezo.android.sdk.replicator.note.utils

class NoteTreeNodeKt
