/*
 * Mutable holder for a book's thumbnail path, title and author, each empty by default.
 */
package com.vallezo.galaxy.booxreader.read.data

class ReaderDocInfo(
    var thumbPath: String = "",
    var bookName: String = "",
    var authorName: String = "",
) {
}
