/*
 * A named group of books shown as a bookshelf category. It keeps a mutable list of book models and
 * a LiveData count, which each list mutator posts after changing the list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

open class CategoryViewModel(name: String) : DataModel() {

    private val categoryName: String = name

    val bookList: MutableList<MetadataViewModel> = ArrayList()

    val bookCount = MutableLiveData(0)

    /**
     * Equality needs the same concrete class, so a LibraryViewModel never equals a plain
     * CategoryViewModel with the same name; hashCode agrees by hashing only that name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as CategoryViewModel
        return categoryName == other.categoryName
    }

    fun addBookList(bookList: List<MetadataViewModel>) {
        this.bookList.safeAddAll(bookList)
        // postValue delivers later on the main thread, so observers may see only the last of
        // several quick updates.
        bookCount.postValue(this.bookList.size)
    }

    fun removeBookList(bookList: List<MetadataViewModel>): Boolean {
        // Nothing is posted when no book was removed, and the return value reports whether any
        // was.
        if (this.bookList.removeAll(bookList)) {
            bookCount.postValue(this.bookList.size)
            return true
        }
        return false
    }

    fun setBookList(bookList: List<MetadataViewModel>) {
        this.bookList.clear()
        this.bookList.safeAddAll(bookList)
        bookCount.postValue(this.bookList.size)
    }

    fun addBook(book: MetadataViewModel) {
        this.bookList.add(book)
        bookCount.postValue(this.bookList.size)
    }

    override val children: List<MetadataViewModel> get() {
        return bookList
    }

    override val name: String get() {
        return categoryName
    }

    override val type: Type get() = Type.Category

    override fun hashCode(): Int {
        return categoryName.hashCode()
    }

    val isEmpty: Boolean
        get() = bookList.isEmpty()

}
