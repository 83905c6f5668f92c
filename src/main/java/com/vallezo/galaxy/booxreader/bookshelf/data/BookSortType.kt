/*
 * Defines the bookshelf sort orders, and each one builds a fresh comparator over
 * MetadataViewModel. Every comparator first applies compareBefore, so pin order wins, and only
 * breaks ties inside the same pin group. None leaves those ties as they are, and Create orders
 * them by creation time. Name, Title, Author and Series compare a chosen Metadata string through
 * the pinyin-aware comparator. Because each call builds a new comparator, each one also gets its
 * own pinyin cache.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import com.vallezo.android.sdk.reader.db.extenstion.titleOrName
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.utils.PinYinStringHelper
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import java.util.function.Function

enum class BookSortType {
    None {
        override fun comparator(): Comparator<MetadataViewModel> {
            return Comparator { model1, model2 ->
                compareBefore(
                    model1,
                    model2
                )
            }
        }
    },
    Create {
        override fun comparator(): Comparator<MetadataViewModel> {
            return Comparator { model, model1 ->
                val before = compareBefore(model, model1)
                if (before == 0) {
                    // Operands are reversed, so larger createdAt values sort first: with model at
                    // 200 and model1 at 100 the result is negative and model is placed first.
                    model1.metadata.createdAt.compareTo(model.metadata.createdAt)
                } else {
                    before
                }
            }
        }
    },
    Name {
        override fun comparator(): MetadataPinYinComparator {
            return MetadataPinYinComparator {
                it.titleOrName
            }
        }
    },
    Title {
        override fun comparator(): MetadataPinYinComparator {
            return MetadataPinYinComparator {
                it.title
            }
        }
    },
    Author {
        override fun comparator(): MetadataPinYinComparator {
            return MetadataPinYinComparator {
                it.authors
            }
        }
    },
    Series {
        override fun comparator(): MetadataPinYinComparator {
            return MetadataPinYinComparator {
                it.series
            }
        }
    };

    open fun comparator(): Comparator<MetadataViewModel>? {
        return null
    }

    // Pinned books come first; among pinned books the most recently pinned comes first.
    fun compareBefore(model1: MetadataViewModel, model2: MetadataViewModel): Int =
        if (!model1.isPin() || !model2.isPin()) {
            // When at least one side is unpinned, only the pin field decides, in descending order.
            model2.metadata.pin.compareTo(model1.metadata.pin)
        } else {
            model2.metadata.pinAt.compareTo(model1.metadata.pinAt)
        }

    /**
     * Inner, so compare can reach the owning constant's compareBefore; the function picks which
     * Metadata string is compared when pin order ties.
     */
    inner class MetadataPinYinComparator(val function: Function<Metadata, String>) :
        PinYinStringHelper.PinYinSortComparator<MetadataViewModel>() {

        val pinyinCache = HashMap<String, String>()

        override fun compare(model1: MetadataViewModel, model2: MetadataViewModel): Int {
            val compare = compareBefore(model1, model2)
            return if (compare == 0) {
                compareString(function.apply(model1.metadata), function.apply(model2.metadata))
            } else {
                compare
            }
        }

        override fun getPinyin(string: String): String {
            // Memoizes PinYinStringHelper.getPinYin per distinct string for this comparator's
            // lifetime, so repeated lookups of the same string skip the conversion.
            return pinyinCache.computeIfAbsent(string) {
                PinYinStringHelper.getPinYin(string)
            }
        }
    }

    companion object {
        val DEFAULT_TYPE: BookSortType = Create
    }

}
