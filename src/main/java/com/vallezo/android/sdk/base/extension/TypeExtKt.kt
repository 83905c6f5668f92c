/*
 * Converts nullable lists and arrays into the project's typed list classes, and collapses integers
 * into runs of consecutive values. Each converter returns a new list, which is empty for null
 * input and otherwise holds all elements in their original order. groupConsecutive sorts a copy of
 * the array and splits it into runs. mergeConsecutiveIntegers renders each run as "X" or "X-Y".
 */
package com.vallezo.android.sdk.base.extension

val emptyBiFunction: (Any, Any) -> Unit = { _, _ -> }

fun List<Int>?.toIntList(): IntList = IntList().apply {
    if (this@toIntList != null) {
        this.addAll(this@toIntList)
    }
}

fun List<Long>?.toLongList(): LongList = LongList().apply {
    if (this@toLongList != null) {
        this.addAll(this@toLongList)
    }
}
fun List<Float>?.toFloatList(): FloatList = FloatList().apply {
    if (this@toFloatList != null) {
        this.addAll(this@toFloatList)
    }
}
fun List<Boolean>?.toBooleanList(): BooleanList = BooleanList().apply {
    if (this@toBooleanList != null) {
        this.addAll(this@toBooleanList)
    }
}
fun List<Double>?.toDoubleList(): DoubleList = DoubleList().apply {
    if (this@toDoubleList != null) {
        this.addAll(this@toDoubleList)
    }
}
fun List<String>?.toStringList(): StringList = StringList().apply {
    if (this@toStringList != null) {
        this.addAll(this@toStringList)
    }
}

fun IntArray?.toIntList(): IntList = IntList().apply {
    if (this@toIntList != null) {
        this.addAll(this@toIntList.toList())
    }
}

// 辅助函数：将分组转换为"X-Y"或"X"格式

private fun List<List<Int>>.toRangeStrings(): List<String> {
    // A one-element run prints only its value; longer runs print first and last, so [3,4,5]
    // becomes "3-5".
    return map { rept ->
        if (rept.size == 1) {
            "${rept[0]}"
        } else {
            "${rept.first()}-${rept.last()}"
        }
    }
}

// 核心功能：将连续整数分组
fun IntArray.groupConsecutive(): List<List<Int>> {
    if (isEmpty()) return emptyList()

    // Duplicates are kept, and a repeated value is not the previous value + 1, so it starts a new
    // group: [1,2,2,3] gives [[1,2],[2,3]].
    val sortedArray = this.sorted() // 排序确保连续性
    val result = mutableListOf<List<Int>>()

    var currentGroup = mutableListOf(sortedArray[0])

    for (i in 1 until sortedArray.size) {
        // For example, [5,1,2] sorts to [1,2,5]: 2 extends [1], and 5 closes it and starts a new
        // group, giving [[1,2],[5]].
        if (sortedArray[i] == sortedArray[i - 1] + 1) {
            // 当前元素与前一个元素连续
            currentGroup.add(sortedArray[i])
        } else {
            // 当前组结束，开始新组
            result.add(currentGroup)
            currentGroup = mutableListOf(sortedArray[i])
        }
    }

    // 添加最后一组
    result.add(currentGroup)

    return result
}

// 将连续整数合并为"X-Y"或"X"格式的字符串
fun IntArray.mergeConsecutiveIntegers(): List<String> {
    // For example, [7,1,2,3] gives ["1-3", "7"], and an empty array gives an empty list.
    return groupConsecutive().toRangeStrings()
}
