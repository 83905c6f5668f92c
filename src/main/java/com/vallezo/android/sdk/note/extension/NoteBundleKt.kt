/*
 * Exposes the excerpt collection provider held by a bundle's document, both as a Kotlin property
 * and as a function with a fixed JVM name for Java callers.
 */
package com.vallezo.android.sdk.note.extension

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.replicator.note.db.ExcerptCollectionProvider

val NoteBundle.excerptCollectionProvider: ExcerptCollectionProvider
    get() = noteDoc.providerHolder.excerptCollectionProvider

@JvmName("excerptCollectionProviderOf")
fun NoteBundle.getExcerptCollectionProvider(): ExcerptCollectionProvider = excerptCollectionProvider
