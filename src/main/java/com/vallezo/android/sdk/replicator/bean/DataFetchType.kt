/*
 * Chooses whether a fetch returns all, only enabled, or only removed records.
 */
package com.vallezo.android.sdk.replicator.bean

enum class DataFetchType {
    ALL,
    ENABLED,
    REMOVED
}
