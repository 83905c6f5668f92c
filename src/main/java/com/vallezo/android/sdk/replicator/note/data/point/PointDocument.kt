package com.vallezo.android.sdk.replicator.note.data.point

/**
 * One page's point file (<pageId>_<revisionId>, see PointDocumentUtils), which a
 * [PointDocumentLoader] parses into and saves from.
 */
class PointDocument
