/*
 * Wraps a list of document progress entries as one replaceable value.
 */
package com.vallezo.android.sdk.replicator.bean

class DocProgressListBean(var list: List<DocProgressBean>)
