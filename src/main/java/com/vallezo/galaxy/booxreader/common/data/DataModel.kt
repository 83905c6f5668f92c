/*
 * Base for bindable list items: subclasses override name, children and type, and each is...Type
 * flag is derived from type alone.
 */
package com.vallezo.galaxy.booxreader.common.data

import androidx.databinding.BaseObservable

abstract class DataModel : BaseObservable() {

    open val name: String
        get() = ""

    /**
     * Defaults to null, meaning the item has no child list.
     */
    open val children: List<MetadataViewModel>?
        get() = null

    open val type: Type
        get() = Type.Normal

    val isAddBookType: Boolean
        get() = type == Type.AddBook

    val isBookCountType: Boolean
        get() = type == Type.BookCount


    /**
     * Library items also count as categories, so this is true for both Category and Library.
     */
    val isCategoryType: Boolean
        get() = type == Type.Category || isLibraryType

    val isLibraryType: Boolean
        get() = type == Type.Library

    val isMetadataType: Boolean
        get() = type == Type.Metadata


    val isNormalType: Boolean
        get() = type == Type.Normal




    enum class Type {
        /*normal type.*/
        Normal,

        /*metadata type.*/
        Metadata,

        /*library type.*/
        Library,

        /*category type*/
        Category,

        /*add book type*/
        AddBook,

        /*add library type*/
        AddLibrary,

        BookCount
    }
}
