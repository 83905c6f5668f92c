/*
 * Pairs a tree node with its mutable child list, starting empty, as NewTree keeps them by id.
 */
package com.vallezo.android.sdk.base.data

class Entry<T : Any>(
    internal val node: TreeNode<T>,
    internal val children: MutableList<TreeNode<T>> = ArrayList()
)
