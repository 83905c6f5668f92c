/*
 * String names for depth-first and breadth-first strategies plus error messages used by the tree
 * code.
 */
@file:JvmName("NewTreeKt")

package com.vallezo.android.sdk.base.data

const val STRATEGY_DEPTH_FIRST = "DFS"
const val STRATEGY_BREADTH_FIRST = "BFS"
const val ERROR_NO_ROOT_NODE = "No Root Node"
const val ERROR_CANNOT_REPARENT = "Cannot Reparent"
