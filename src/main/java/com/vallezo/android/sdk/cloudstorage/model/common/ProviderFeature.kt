/*
 * Features a provider may offer; each helper only checks whether a list contains Note, Document or
 * either, so order and duplicates don't matter.
 */
package com.vallezo.android.sdk.cloudstorage.model.common

enum class ProviderFeature() {
    Note,
    Document;
    companion object {
        fun supportDocumentFeature(list: List<ProviderFeature>): Boolean {
            return list.contains(Document)
        }

        fun supportDocumentOrNoteFeature(list: List<ProviderFeature>): Boolean {
            return list.contains(Note) || list.contains(Document)
        }

        fun supportNoteFeature(list: List<ProviderFeature>): Boolean {
            return list.contains(Note)
        }
    }
}
