/*
 * Holds the current bookshelf display, category and sort choices. It loads each one from its
 * stored option when created and writes each change back to that option. The typed toggles persist
 * only when the value actually changes, so repeating the same selection causes no write.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.settings.data.BookshelfCategoryTypeOption
import com.vallezo.galaxy.booxreader.settings.data.BookshelfDisplayTypeOption
import com.vallezo.galaxy.booxreader.settings.data.BookshelfSortTypeOption

class BookshelfConfig {

    var displayType = BookshelfDisplayTypeOption().get()
    var categoryType = BookshelfCategoryTypeOption().get()
    var sortType = BookshelfSortTypeOption().get()

    fun toggleDisplayType() {
        // Flips between Linear and Grid: any value other than Linear, Grid included, becomes
        // Linear, and the result is always stored.
        displayType = if (displayType == BookDisplayType.Linear) {
            BookDisplayType.Grid
        } else {
            BookDisplayType.Linear
        }
        BookshelfDisplayTypeOption().put(displayType)
    }

    fun toggleDisplayType(displayType: BookDisplayType) {
        if (this.displayType != displayType) {
            this.displayType = displayType
            BookshelfDisplayTypeOption().put(displayType)
        }
    }

    fun toggleCategoryType(categoryType: BookCategoryType) {
        if (this.categoryType != categoryType) {
            this.categoryType = categoryType
            BookshelfCategoryTypeOption().put(categoryType)
        }
    }

    fun toggleSortType(sortType: BookSortType) {
        if (this.sortType != sortType) {
            this.sortType = sortType
            BookshelfSortTypeOption().put(sortType)
        }
    }

    companion object {

    }

}
