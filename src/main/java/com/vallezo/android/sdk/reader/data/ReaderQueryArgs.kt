/*
 * Extends the Couchbase query arguments with a library id and six string filter sets, which are
 * built up through chaining add methods. clone makes a new instance, copies the base query
 * settings into it, then merges each filter set into the new object's own sets.
 */
package com.vallezo.android.sdk.reader.data

import com.couchbase.lite.Expression
import com.couchbase.lite.Ordering
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs

class ReaderQueryArgs : CBQueryArgs() {

    var libraryUniqueId: String = ""
    val fileType: MutableSet<String> = HashSet()
    val author: MutableSet<String> = HashSet()
    val title: MutableSet<String> = HashSet()
    val tags: MutableSet<String> = HashSet()
    val series: MutableSet<String> = HashSet()
    val category: MutableSet<String> = HashSet()

    override fun clone(): ReaderQueryArgs {
        val cloned = ReaderQueryArgs()
        // groupBy and ordering may be null, and are then spread as empty arrays; selectResults is
        // spread as it is.
        cloned.setVarargSelectResults(*selectResults)
                .setLimit(limit)
                .setVarargGroupBy(*(groupBy ?: arrayOf<Expression>()))
                .setVarargOrdering(*(ordering ?: arrayOf<Ordering>()))
                .setOffset(offset)
                .setDistinct(distinct)
                .setWhereEx(whereEx)

        // addAll copies the elements into the clone's own HashSets, so later changes to either
        // object's sets do not affect the other.
        cloned.setLibraryUniqueId(libraryUniqueId)
                .addFileTypeList(fileType)
                .addAuthorList(author)
                .addTitleList(title)
                .addTagsList(tags)
                .addSeriesList(series)
                .addCategoryList(category)

        return cloned
    }

    /**
     * Merges into the existing set instead of replacing it, and since it is a HashSet duplicates
     * collapse: adding [A, A, B] to {B} leaves {A, B}.
     */
    fun addAuthorList(list: Collection<String>): ReaderQueryArgs {
        author.addAll(list)
        return this
    }

    fun addCategoryList(list: Collection<String>): ReaderQueryArgs {
        category.addAll(list)
        return this
    }

    fun addFileTypeList(list: Collection<String>): ReaderQueryArgs {
        fileType.addAll(list)
        return this
    }

    fun addSeriesList(list: Collection<String>): ReaderQueryArgs {
         series.addAll(list)
        return this
    }

    fun addTagsList(list: Collection<String>): ReaderQueryArgs {
        tags.addAll(list)
        return this
    }

    fun addTitleList(list: Collection<String>): ReaderQueryArgs {
        title.addAll(list)
        return this
    }

    fun setLibraryUniqueId(libraryUniqueId: String): ReaderQueryArgs {
        this.libraryUniqueId = libraryUniqueId
        return this
    }
}
