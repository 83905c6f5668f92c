@file:OptIn(ExperimentalContracts::class)

package com.vallezo.android.sdk.base.extension

import com.vallezo.android.sdk.base.data.TouchPoint
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.max
import kotlin.math.min

/**
 * Null and empty collections are both "empty". After a false result the receiver is known to be
 * non-null.
 */
fun Collection<*>?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

fun Map<*, *>?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

fun Array<*>?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(collection: Collection<*>?): Boolean {
    contract { returns(false) implies (collection != null) }
    return collection == null || collection.isEmpty()
}

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(map: Map<*, *>?): Boolean {
    contract { returns(false) implies (map != null) }
    return map == null || map.isEmpty()
}

/**
 * True for a collection that holds at least one element; null and empty give false.
 */
fun Collection<*>?.isNonBlank(): Boolean {
    contract { returns(true) implies (this@isNonBlank != null) }
    return this != null && this.isNotEmpty()
}

fun Map<*, *>?.isNonBlank(): Boolean {
    contract { returns(true) implies (this@isNonBlank != null) }
    return this != null && this.isNotEmpty()
}

fun Array<*>?.isNonBlank(): Boolean {
    contract { returns(true) implies (this@isNonBlank != null) }
    return this != null && this.isNotEmpty()
}

@JvmName("isNonBlankOf")
fun isNonBlank(collection: Collection<*>?): Boolean {
    contract { returns(true) implies (collection != null) }
    return collection.isNonBlank()
}

@JvmName("isNonBlankOf")
fun isNonBlank(map: Map<*, *>?): Boolean {
    contract { returns(true) implies (map != null) }
    return map.isNonBlank()
}

/**
 * A null collection counts as empty.
 */
fun Collection<*>?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return this == null || this.isEmpty()
}

fun Map<*, *>?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return this == null || this.isEmpty()
}

fun Collection<*>?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.size > 0
}

fun Map<*, *>?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.size > 0
}

fun FloatArray?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.size > 0
}

/**
 * True when some element matches.
 */
inline fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean = any(predicate)

/**
 * True when the two collections share an element; a null one shares nothing.
 */
fun <T> Collection<T>?.contains(other: Collection<T>?): Boolean {
    if (this == null || other == null) {
        return false
    }
    return other.any { this.contains(it) }
}

@JvmName("containsOf")
fun <T> contains(collection: Collection<T>?, other: Collection<T>?): Boolean = collection.contains(other)

/**
 * The elements of this set that other does not hold.
 */
fun <T> Set<T>.diff(other: Set<T>): Set<T> = this.filterTo(LinkedHashSet()) { !other.contains(it) }

/**
 * Compares this set, the old state, with other, the new one: added gets what only other holds,
 * removed what only this set holds.
 */
fun <T> Set<T>.diff(other: Set<T>, added: MutableSet<T>, removed: MutableSet<T>) {
    other.filterTo(added) { !this.contains(it) }
    this.filterTo(removed) { !other.contains(it) }
}

@JvmName("diffOf")
fun <T> diff(old: Set<T>, new: Set<T>, added: MutableSet<T>, removed: MutableSet<T>) = old.diff(new, added, removed)

fun Collection<*>?.getSize(): Int = this?.size ?: 0

fun Map<*, *>?.getSize(): Int = this?.size ?: 0

fun Array<*>?.getSize(): Int = this?.size ?: 0

/**
 * The collection as a mutable one, or null when it cannot be changed.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Collection<T>?.asMutable(): MutableCollection<T>? = this as? MutableCollection<T>

/**
 * Adds the element only when it is not null and the collection can take it; a null or read-only
 * collection is left alone.
 */
fun <T> Collection<T>?.safeAdd(element: T?): Boolean {
    val target = asMutable() ?: return false
    element ?: return false
    return try {
        target.add(element)
    } catch (e: UnsupportedOperationException) {
        false
    }
}

@JvmName("safeAddOf")
fun <T> safeAdd(collection: Collection<T>?, element: T?): Boolean = collection.safeAdd(element)

/**
 * Adds every element of a non-null source; null on either side, or a read-only target, adds
 * nothing.
 */
fun <T> Collection<T>?.safeAddAll(elements: Collection<T>?): Boolean {
    val target = asMutable() ?: return false
    if (elements.isNullOrEmpty()) {
        return false
    }
    return try {
        target.addAll(elements)
    } catch (e: UnsupportedOperationException) {
        false
    }
}

@JvmName("safeAddAllOf")
fun <T> safeAddAll(collection: Collection<T>?, elements: Collection<T>?): Boolean =
    collection.safeAddAll(elements)

/**
 * The same as a plain add, except that a null element is skipped.
 */
fun <T : Any> MutableCollection<T>.add(element: T?): Boolean = element != null && add(element)

/**
 * The same as a plain addAll, except that a null source or target adds nothing.
 */
fun <T> Collection<T>?.addAll(elements: Collection<T>?): Boolean = safeAddAll(elements)

@JvmName("addAllOf")
fun <T> addAll(collection: Collection<T>?, elements: Collection<T>?): Boolean =
    collection.safeAddAll(elements)

/**
 * Adds the element when the collection does not hold it yet; a read-only collection is left
 * alone.
 */
fun <T> Collection<T>?.addIfNotContains(element: T): Boolean {
    val target = asMutable() ?: return false
    if (target.contains(element)) {
        return false
    }
    return safeAdd(element)
}

/**
 * Adds the elements this collection does not hold yet, each once.
 */
fun <T> Collection<T>?.addIfNotContains(elements: Collection<T>?): Boolean {
    elements ?: return false
    var changed = false
    elements.forEach {
        if (addIfNotContains(it)) {
            changed = true
        }
    }
    return changed
}

fun <T> Collection<T>?.addIf(element: T, predicate: () -> Boolean): Boolean {
    if (!predicate()) {
        return false
    }
    return safeAdd(element)
}

/**
 * Adds the elements whose key no element of this collection, nor an earlier added one, has.
 */
fun <T, K> MutableCollection<T>.addDistinctBy(elements: Collection<T>?, selector: (T) -> K): Boolean {
    elements ?: return false
    val keys = mapTo(HashSet()) { selector(it) }
    var changed = false
    elements.forEach {
        if (keys.add(selector(it))) {
            add(it)
            changed = true
        }
    }
    return changed
}

/**
 * The list itself, or an empty list for null.
 */
fun <T> List<T>?.ensureList(): List<T> = this ?: emptyList()

@JvmName("ensureListOf")
fun <T> ensureList(list: List<T>?): List<T> = list ?: emptyList()

/**
 * This list when it is already mutable, otherwise a mutable copy of it (empty for null).
 */
fun <T> List<T>?.ensureMutableList(): MutableList<T> {
    if (this is MutableList<T>) {
        return this
    }
    return this?.toMutableList() ?: mutableListOf()
}

/**
 * The mutable list stored under key, created and stored when the key has none yet.
 */
fun <K, V> MutableMap<K, List<V>>.ensureList(key: K): MutableList<V> {
    val current = get(key)
    if (current is MutableList<V>) {
        return current
    }
    val list = current?.toMutableList() ?: mutableListOf()
    put(key, list)
    return list
}

/**
 * The list stored under key, created and stored when the key has none yet.
 */
@JvmName("ensureMutableListOf")
fun <K, V> MutableMap<K, MutableList<V>>.ensureList(key: K): MutableList<V> = getOrPut(key) { mutableListOf() }

/** A shallow copy: a new list holding the same elements, in order. */
fun <T> Collection<T>.copy(): MutableList<T> = ArrayList(this)

fun <T> Collection<T>?.getFirst(): T? = this?.firstOrNull()

@JvmName("getFirstOf")
fun <T> getFirst(collection: Collection<T>?): T? = collection?.firstOrNull()

fun <T> Collection<T>?.getLast(): T? = this?.lastOrNull()

fun <T> List<T>?.getElement(index: Int): T? = this?.getOrNull(index)

fun Collection<*>.isOutOfRange(index: Int): Boolean = index < 0 || index >= size

@JvmName("isOutOfRangeOf")
fun isOutOfRange(collection: Collection<*>?, index: Int): Boolean = collection == null || collection.isOutOfRange(index)

fun Collection<*>.isLastElement(index: Int): Boolean = size > 0 && index == size - 1

fun Collection<*>?.isSingle(): Boolean = this != null && size == 1

/**
 * Copy of the elements from fromIndex until toIndex, with both indexes clamped to the list.
 */
fun <T> List<T>.safelySubList(fromIndex: Int, toIndex: Int = size): MutableList<T> {
    val from = fromIndex.coerceIn(0, size)
    val to = toIndex.coerceIn(from, size)
    return ArrayList(subList(from, to))
}

/**
 * Copy of the points from fromPoint to toPoint, both included, whichever comes first; empty when
 * the list does not hold them both.
 */
@JvmName("safelySubListBetween")
fun List<TouchPoint>.safelySubList(fromPoint: TouchPoint, toPoint: TouchPoint): MutableList<TouchPoint> {
    val from = indexOf(fromPoint)
    val to = indexOf(toPoint)
    if (from < 0 || to < 0) {
        return mutableListOf()
    }
    return safelySubList(fromIndex = min(from, to), toIndex = max(from, to) + 1)
}

@JvmName("safelySubListOf")
fun <T> safelySubList(list: List<T>?, fromIndex: Int, toIndex: Int): MutableList<T> =
    list?.safelySubList(fromIndex, toIndex) ?: mutableListOf()

/**
 * Takes the elements from fromIndex until toIndex out of this list and returns them; a read-only
 * list gives a copy of them and keeps them.
 */
fun <T> List<T>.safelyDetachList(fromIndex: Int = 0, toIndex: Int = size): List<T> {
    val from = fromIndex.coerceIn(0, size)
    val to = toIndex.coerceIn(from, size)
    val result = ArrayList(subList(from, to))
    if (this is MutableList<T>) {
        try {
            subList(from, to).clear()
        } catch (e: UnsupportedOperationException) {
            // A read-only list keeps its elements.
        }
    }
    return result
}

/**
 * Removes the elements the comparable finds equal (compareTo gives 0): all of them, or only the
 * first one with onlyFirst.
 */
fun <T> MutableCollection<T>.safelyRemove(comparable: Comparable<T>, onlyFirst: Boolean): Boolean {
    var removed = false
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (comparable.compareTo(iterator.next()) == 0) {
            iterator.remove()
            removed = true
            if (onlyFirst) {
                break
            }
        }
    }
    return removed
}

/**
 * Removes the elements that match: all of them, or only the first one with onlyFirst.
 */
fun <T> MutableCollection<T>.removeIf(onlyFirst: Boolean, predicate: (T) -> Boolean): Boolean {
    return safelyRemove(object : Comparable<T> {
        override fun compareTo(other: T): Int = if (predicate(other)) 0 else 1
    }, onlyFirst)
}

fun <T> MutableList<T>.safeRemoveAt(index: Int): T? {
    if (isOutOfRange(index)) {
        return null
    }
    return removeAt(index)
}

/**
 * Moves the element at fromIndex to toIndex; out-of-range indexes leave the list unchanged.
 */
fun <T> MutableList<T>.moveTo(fromIndex: Int, toIndex: Int): Boolean {
    if (isOutOfRange(fromIndex) || isOutOfRange(toIndex)) {
        return false
    }
    add(toIndex, removeAt(fromIndex))
    return true
}

/**
 * Replaces the contents with the given elements.
 */
fun <T> MutableCollection<T>.reset(elements: Collection<T>?) {
    clear()
    safeAddAll(elements)
}

/**
 * Puts element in place of the equal element this list holds; false when there is none.
 */
fun <T> MutableList<T>.replace(element: T): Boolean {
    val index = indexOf(element)
    if (index < 0) {
        return false
    }
    set(index, element)
    return true
}

/**
 * Puts each value in place of its key in this list; keys the list doesn't hold are skipped.
 */
fun <T> MutableList<T>.replace(map: Map<T, T>) {
    map.forEach { (old, new) ->
        val index = indexOf(old)
        if (index >= 0) {
            set(index, new)
        }
    }
}

/**
 * Batches of at most size elements, in order.
 */
fun <T> List<T>.split(size: Int): List<List<T>> {
    if (isEmpty()) {
        return emptyList()
    }
    return chunked(size.coerceAtLeast(1))
}

@JvmName("splitOf")
fun <T> split(list: List<T>?, size: Int): List<List<T>> = list?.split(size) ?: emptyList()

fun <T> Collection<T>?.mergeList(other: Collection<T>?): List<T> = mergeList(this, other)

@JvmName("mergeListOf")
fun <T> mergeList(first: Collection<T>?, second: Collection<T>?): List<T> {
    val result = ArrayList<T>(first.getSize() + second.getSize())
    result.safeAddAll(first)
    result.safeAddAll(second)
    return result
}

/**
 * Same size and equal elements in the same order; two nulls are equal too.
 */
fun <T> List<T>?.elementsEqual(other: List<T>?): Boolean {
    if (this === other) {
        return true
    }
    if (this == null || other == null || size != other.size) {
        return false
    }
    return indices.all { this[it] == other[it] }
}

/**
 * True when every element matches; an empty collection gives true.
 */
fun <T> Iterable<T>.containsAll(predicate: (T) -> Boolean): Boolean = all(predicate)

fun <T, K> Iterable<T>.toMap(keySelector: (T) -> K): Map<K, T> = associateBy(keySelector)

fun <T, K, V> Iterable<T>.toMap(keySelector: (T) -> K, valueTransform: (T) -> V): Map<K, V> =
    associateBy(keySelector, valueTransform)

fun <T, K> Iterable<T>.toMutableMap(keySelector: (T) -> K): MutableMap<K, T> =
    associateByTo(LinkedHashMap(), keySelector)

/**
 * Groups the values by key, keeping the order of the elements.
 */
fun <T, K, V> Iterable<T>.toMapList(keySelector: (T) -> K, valueTransform: (T) -> V): Map<K, List<V>> =
    groupBy(keySelector, valueTransform)

/**
 * Groups the selector's values by element, keeping the order of the elements.
 */
fun <T, V> Iterable<T>.toMapList(valueSelector: (T) -> V): Map<T, List<V>> =
    groupBy({ it }, valueSelector)

fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    forEach { (key, value) ->
        if (value != null) {
            result[key] = value
        }
    }
    return result
}

fun <T> Iterable<T>.joinString(separator: String = ",", selector: (T) -> CharSequence): String =
    joinToString(separator, transform = selector)

fun <T> Iterable<T>.joinString2(selector: (T) -> CharSequence): String = joinToString(", ", transform = selector)

/**
 * The two indexes in ascending order.
 */
fun swapIndexAsc(first: Int, second: Int): IntArray =
    if (first <= second) intArrayOf(first, second) else intArrayOf(second, first)
