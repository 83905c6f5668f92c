/*
 * A mutable settings holder with one flag, fixDiagramTextToDiagram, which is false by default.
 */
package com.vallezo.android.sdk.hwr.data.bean

class ResolverContext {
    var fixDiagramTextToDiagram = false
}
