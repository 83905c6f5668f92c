package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.cbox.CBoxDocument
import com.vallezo.engine.sdk.SearchOptions
import com.vallezo.engine.sdk.SearchParaChar

/**
 * 内部用于构建和执行 CBox 文档搜索的策略接口。
 */
internal interface CBoxDocumentSearchStrategy {

    /**
     * 执行具体的搜索逻辑。
     * @param cBoxDocument 目标 CBox 文档。
     * @return 搜索是否成功。
     */
    fun executeSearch(cBoxDocument: CBoxDocument): Boolean

    /**
     * 根据用户传入的 ReaderSearchOptions 转换为 CBox 支持的 SearchOptions。
     * @param options 用户搜索选项。
     * @param cBoxDocument 当前文档。
     * @return 构建好的 SearchOptions。
     */
    fun createSearchOptions(options: ReaderSearchOptions, cBoxDocument: CBoxDocument): SearchOptions {
        // Case sensitivity, pattern, context length and limit come straight from the reader
        // options. Paragraph breaks are set to SearchParaChar.SPACE.
        val searchOptions = SearchOptions()
        searchOptions.setCaseSensitive(options.isCaseSensitive())
        searchOptions.setParaChar(SearchParaChar.SPACE)
        searchOptions.setSearchText(options.pattern())
        searchOptions.setContextLength(options.contextLength())
        searchOptions.setLimit(options.limit())
        return searchOptions
    }

    /**
     * 根据用户选项确定搜索的起始位置（可能根据 excludeStartPosition 调整）。
     * @param options 用户搜索选项。
     * @param cBoxDocument 当前文档。
     * @return 搜索起始位置。
     */
    fun getStartPosition(options: ReaderSearchOptions, cBoxDocument: CBoxDocument): Int {
        // The reader position is converted to an engine position first, so exclusion steps one
        // engine position forward. A start of 120 with excludeStartPosition searches from 121,
        // which skips a match at the current spot.
        val startPosition = cBoxDocument.toEnginePosition(options.fromPosition()).getPositionInt()
        return if (options.isExcludeStartPosition()) startPosition + 1 else startPosition
    }
}
