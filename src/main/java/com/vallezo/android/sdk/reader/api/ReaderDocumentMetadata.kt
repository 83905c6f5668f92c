/*
 * Holds a document's descriptive fields as a mutable data class. Authors and tags start as empty
 * lists and grow through the two add methods, which drop blank entries.
 */
package com.vallezo.android.sdk.reader.api

data class ReaderDocumentMetadata(var title: String = "",
                                  var description: String = "",
                                  var authors: MutableList<String> = mutableListOf<String>(),
                                  var tags: MutableList<String> = mutableListOf<String>(),
                                  var series: String = "",
                                  var publisher: String = "null",
                                  var options: String = "",
                                  var language: String = "") {
    fun addValidAuthor(author: String) {
        // Blank means empty or only whitespace, so " " is skipped while " A " is stored untrimmed.
        if (!author.isBlank()) {
            authors.add(author)
        }
    }

    fun addValidTag(tag: String) {
        if (!tag.isBlank()) {
            tags.add(tag)
        }
    }
}
