/*
 * Uses the inherited navigation unchanged: TOC jumps go by valid index, otherwise by page id.
 */
package com.vallezo.galaxy.booxreader.read.helper.action

import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

class DocVirtualPageActionHelper(viewModel: ReaderBookViewModel) : IDocActionHelper(viewModel) {
    // No differences in behavior
}
