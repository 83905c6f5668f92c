/*
 * Searches a parsed document's body for a regular expression and reports each hit with the XPath
 * and byte position of its start and end nodes, plus optional surrounding context. traverse feeds
 * each non-blank text node into one growing buffer and records the node's range in it, adding a
 * separator before block elements. When enough unsearched text has piled up, processBuffer matches
 * a whitespace-collapsed copy of the buffer. It then maps each hit back to the raw buffer and to
 * its nodes, and holds the hit until its right context exists. The limit, the options abort flag
 * or finishSearch ends the run, and close must come last.
 */
package org.jsoup.search;

import db.TextSegment;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.SearchResult;
import org.jsoup.nodes.TextNode;

public class SearchHelper implements Closeable {
    // 搜索片段的上下文内容长度
    public static final int MAX_CONTEXT_LENGTH = 50;
    // 待搜索文本缓冲区大小
    public static final int MAX_BUFFER_SIZE = 40000;
    /**
     * Floor for bufferSize when only a few more results are needed.
     */
    public static final int MIN_BUFFER_SIZE = 2000;
    // 搜索上下文内容分隔符
    public static final String SEPARATOR = "\uFFFF";

    public SearchOptions options;
    /**
     * Node ranges in text, oldest first; recordMatch drops those that lie before each hit's end
     * segment.
     */
    public List<TextSegment> textSegments = new ArrayList<>();
    /**
     * Finished hits; this is the only list that survives abort.
     */
    public List<SearchResult> results = new ArrayList<>();
    /**
     * Positioned hits still waiting for enough following text to fill their right context.
     */
    public List<SearchResult> pendingResults = new ArrayList<>();
    /**
     * All searched text plus separators; it is never trimmed, so every offset stays valid.
     */
    public StringBuilder text = new StringBuilder();
    public Pattern pattern;
    public int bufferSize; // 待搜索文本缓冲区大小
    public int searchOffset = 0; // 当前已搜索的长度
    public int contextLength; // 搜索上下文内容长度
    /**
     * Keeps adjacent block elements from adding more than one separator; it is reset when text is
     * appended.
     */
    public boolean spaceAdded;
    public boolean aborted;

    /**
     * Walks depth-first in document order; the abort checks stop the whole recursion, not only the
     * current loop.
     */
    public static void traverse(Node node, SearchHelper helper) {
        if (helper.isAbort()) {
            return;
        }

        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            helper.addSearchText(textNode);
        } else if (node instanceof Element) {
            Element element = (Element) node;
            helper.addElementSpace(element);

            Iterator<Node> itr = element.childNodes().iterator();
            while (itr.hasNext()) {
                Node child = itr.next();
                traverse(child, helper);
                if (helper.isAbort()) {
                    return;
                }
            }
        }
    }

    /**
     * The results are copied out before close releases the helper's state.
     */
    public static List<SearchResult> search(Document doc, SearchOptions options) {
        Element body = doc.body();
        if (body == null) {
            return Collections.emptyList();
        }

        SearchHelper helper = new SearchHelper(options);
        traverse(body, helper);
        List<SearchResult> result = helper.getSearchResult();
        helper.close();

        return result;
    }

    public SearchHelper(SearchOptions options) {
        this.options = options;

        // 使用正则表达式来进行搜索
        String regexp = StringUtil.removeMultipleSpace(options.getSearchText()).trim();
        int flags = options.isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE;
        // Compiled as a regex from the collapsed, trimmed search text, because the buffer is
        // collapsed the same way before matching.
        pattern = Pattern.compile(regexp, flags);

        // 初始化结果的上下文内容长度
        contextLength = (options.getContextLength() - options.getSearchText().length()) / 2;
        updateBufferSize();
        // contextLength is half of the requested total minus the raw search text length, then
        // clamped to 0..50; e.g. a total of 60 with "abcd" gives 28 per side, and a total of 200
        // gives 98, cut to 50.
        if (contextLength > MAX_CONTEXT_LENGTH) {
            contextLength = MAX_CONTEXT_LENGTH;
        } else if (contextLength < 0) {
            contextLength = 0;
            System.err.println("Search text to long");
        }
    }

    public void addSearchText(TextNode node) {
        // Nodes whose byte range ends before the start position are never buffered.
        if (aborted || node.byteEndPos() < options.getStartPosition()) {
            return;
        }

        appendText(node);
        processBuffer(false);
    }

    /**
     * 为解决节点间内容是连续的而实际并不是时在文本中间插入分隔符
     */
    public void addElementSpace(Element element) {
        if (!spaceAdded && text.length() != 0) {
            if (element.tag().isBlock() || element.tag().formatAsBlock()) {
                text.append(SEPARATOR);
                spaceAdded = true;
            }
        }
    }

    /**
     * The final pass ignores bufferSize and flushes pending hits without waiting for context; the
     * abort afterwards makes any later traversal a no-op.
     */
    public void finishSearch() {
        if (aborted) {
            return;
        }

        processBuffer(true);
        abort();
    }

    /**
     * Copies an abort requested through options into this helper the first time it is seen.
     */
    public boolean isAbort() {
        if (options.isAbort() && !aborted) {
            abort();
        }
        return aborted;
    }

    /**
     * Results survive, but pending hits still waiting for context are lost.
     */
    public void abort() {
        aborted = true;
        clearLists();
    }

    /**
     * 获取搜索结果。如果正在搜索中则立即停止并返回已检索到的结果。
     */
    public List<SearchResult> getSearchResult() {
        finishSearch();
        return new ArrayList<>(results);
    }

    @Override
    public void close() {
        // Afterwards the fields are null, so the helper cannot be reused.
        abort();

        results.clear();
        pattern = null;
        text = null;
        options = null;
        textSegments = null;
        pendingResults = null;
        results = null;
    }

    /**
     * Until the final call, nothing happens before bufferSize characters have accumulated past
     * searchOffset.
     */
    public final void processBuffer(boolean isFinish) {
        // 一次获取一段文本进行搜索
        if (!isFinish && text.length() < bufferSize + searchOffset) {
            return;
        }
        String buff = text.substring(searchOffset);
        // Positions in the collapsed copy can lie before the same text in buff, so locateMatch
        // maps each hit back.
        String collapsed = StringUtil.removeMultipleSpace(buff);

        Matcher matcher = pattern.matcher(collapsed);
        int[] startEnd = new int[2];

        while (matcher.find()) {
            String searchText = matcher.group();
            int matchStart = matcher.start();

            // startEnd still holds the previous hit's end in buff; a collapsed start that falls
            // before it restarts the scan at that end, so earlier text is not found twice.
            if (matchStart < startEnd[1]) {
                startEnd[0] = startEnd[1];
                startEnd[1] = startEnd[1] + matcher.end() - matchStart;
            } else {
                startEnd[0] = matchStart;
                startEnd[1] = matcher.end();
            }

            // 搜索文本中带有空格时精确确定提示的起始位置
            if (!locateMatch(buff, searchText, startEnd)) {
                System.err.println("Find search content position failed");
                abort();
                return;
            }

            // The reported text is the raw slice, so it may hold more whitespace than the regex
            // match.
            searchText = buff.substring(startEnd[0], startEnd[1]);
            int startOffset = searchOffset + startEnd[0];
            int endOffset = searchOffset + startEnd[1];

            // 确定搜索结果的XPath位置
            recordMatch(searchText, startOffset, endOffset);
        }

        flushResults(isFinish);

        // Re-scans a short tail so that hits split across two passes are found; e.g. text length
        // 2000, search text length 5 and offset 0 give 1996.
        if (!aborted && !isFinish) {
            // 更新下一次的起始匹配位置
            searchOffset = Math.max(searchOffset, text.length() - options.getSearchText().length()) + 1;
        }
    }

    /**
     * 将匹配到的文本作为结果进行记录
     */
    public final void recordMatch(String searchText, int startOffset, int endOffset) {
        SearchResult result = new SearchResult(searchText);

        boolean seek = false;

        // Segments passed before the end segment are removed; the end segment stays because the
        // next hit may start in it.
        Iterator<TextSegment> itr = textSegments.iterator();
        while (itr.hasNext()) {
            TextSegment sgmt = itr.next();

            // 确定起始XPath位置
            if (sgmt.containsOffset(startOffset, true)) {
                setStartPosition(sgmt, startOffset, result);
                seek = true;
            }

            // 确定结束XPath位置
            if (seek && sgmt.containsOffset(endOffset, false)) {
                setEndPosition(sgmt, endOffset, result);
                break;
            }

            itr.remove();
        }

        if (!result.isInvalid()) {
            pendingResults.add(result);
        } else {
            System.err.println("Find search result position failed");
        }
    }

    /**
     * 暂存的匹配结果超过一定数量或者所有结果已检索完毕后，则处理匹配结果，并将其提交到待处理的全部结果中
     *
     * @param isFinish 全部搜索是否已经结束
     */
    public final void flushResults(boolean isFinish) {
        if (pendingResults.isEmpty()) {
            return;
        }

        if (contextLength == 0) {
            // 未设置上下文时可以一次性加入到结果集
            if (options.getLimit() > 0 && results.size() + pendingResults.size() >= options.getLimit()) {
                // E.g. with limit 10, 8 stored and 5 pending, 2 are added and abort clears the
                // rest.
                results.addAll(pendingResults.subList(0, options.getLimit() - results.size()));
                abort();
                return;
            }
            results.addAll(pendingResults);
            pendingResults.clear();
            updateBufferSize();
            return;
        }

        Iterator<SearchResult> itr = pendingResults.iterator();
        while (itr.hasNext()) {
            SearchResult result = itr.next();

            // 如果接下来还有文本可搜索，则先判断该搜索结果的右侧是否有足够的文本
            if (!isFinish && result.endOffset + contextLength > text.length()) {
                // A hit that still lacks right context stops the loop, so it and every later hit
                // wait in order.
                break;
            }
            setLeftText(result);
            setRightText(result);

            itr.remove();
            results.add(result);

            // Stops at the limit; abort drops any hits still pending.
            if (options.getLimit() > 0 && results.size() >= options.getLimit()) {
                abort();
                break;
            }
        }

        if (!aborted && !isFinish) {
            // 搜索未结束时可以更新缓冲区大小
            updateBufferSize();
        }
    }

    /**
     * 根据搜索上下文长度获取左侧的上下文文本
     */
    public final void setLeftText(SearchResult result) {
        // A hit at offset 0 gets no left context.
        if (result.startOffset <= 0 || result.startOffset > text.length()) {
            return;
        }

        // Takes up to contextLength characters; separators are stripped afterwards, so the text
        // can come out shorter.
        int start = Math.max(result.startOffset - contextLength, 0);
        String leftText = text.substring(start, result.startOffset);
        result.leftText = leftText.replaceAll(SearchHelper.SEPARATOR, "");
    }

    /**
     * 根据搜索上下文长度获取右侧的上下文文本
     */
    public final void setRightText(SearchResult result) {
        // A hit that ends at the end of the text gets no right context.
        if (result.endOffset < 0 || result.endOffset >= text.length()) {
            return;
        }

        int end = Math.min(result.endOffset + contextLength, text.length());
        String rightText = text.substring(result.endOffset, end);
        result.rightText = rightText.replaceAll(SearchHelper.SEPARATOR, "");
    }

    /**
     * 设置待搜索结果的起始位置（字节偏移量和XPath）
     *
     * @param sgmt        搜索结果的起始XPath所在的文本片段
     * @param startOffset 搜索结果在文本缓冲区中的起始偏移量
     * @param result      搜索结果
     */
    public final void setStartPosition(TextSegment sgmt, int startOffset, SearchResult result) {
        // 由于节点和其XPath是一一对应的，所以这里需要计算节点XPath处的字符的字节偏移量，
        // 那样才能准确的用于直接定位到该段文本
        // 找到起始点所在的文本节点的偏移量
        int offsetInNode = startOffset - sgmt.start;
        String firstText = sgmt.node.getWholeText().substring(0, offsetInNode);
        // getBytes() uses the platform default charset, so the byte positions depend on it.
        int bytesOffset = firstText.getBytes().length;

        result.startXPath = sgmt.node.getXPath();
        // E.g. segment start 100, startOffset 103 and node text "héllo" give the prefix "hél",
        // which is 4 bytes in UTF-8.
        result.startPosition = sgmt.node.byteStartPos() + bytesOffset;
        result.startOffset = startOffset;
    }

    /**
     * 设置待搜索结果的终止位置（字节偏移量和XPath）
     *
     * @param sgmt      搜索结果的结束XPath所在的文本片段
     * @param endOffset 搜索结果在文本缓冲区中的结束偏移量
     * @param result    搜索结果
     */
    public final void setEndPosition(TextSegment sgmt, int endOffset, SearchResult result) {
        // 计算结束点在文本中的偏移量
        int offsetInNode = endOffset - sgmt.start - 1;
        // The minus one makes the position point at the first byte of the last matched character,
        // not past it.
        String lastText = sgmt.node.getWholeText().substring(0, offsetInNode);
        int bytesOffset = lastText.getBytes().length;

        result.endXPath = sgmt.node.getXPath();
        result.endPosition = sgmt.node.byteStartPos() + bytesOffset;
        result.endOffset = endOffset;
    }

    /**
     * 为解决搜索字符串中包含空格导致的匹配位置确定不准确的问题
     */
    public final boolean locateMatch(String buff, String searchText, int[] startEnd) {
        // 正在匹配的首个字符的位置
        int matchStart = startEnd[0];
        // 已匹配的字符数目
        int matchCount = 0;

        // Skips extra space separators in buff; e.g. buff "foo  bar" and searchText "foo bar" give
        // 0 and 8.
        char[] chars = buff.toCharArray();
        for (int i = startEnd[0]; i < chars.length; i++) {
            char ch = chars[i];

            // Only characters accepted by Character.isSpaceChar are skipped, not tabs or line
            // breaks.
            if (ch == searchText.charAt(matchCount)) {
                if (matchCount == 0) {
                    matchStart = i;
                }
                matchCount++;
            } else if (Character.isSpaceChar(ch)) {
                continue;
            } else if (matchCount > 0) {
                // 不匹配时从头开始
                matchCount = 0;
                matchStart = startEnd[0];
                // Retries the current character as a possible new first character.
                i--;
                continue;
            }

            if (matchCount >= searchText.length()) {
                startEnd[0] = matchStart;
                startEnd[1] = i + 1;
                return true;
            }
        }

        // A false result makes processBuffer abort the whole search.
        startEnd[0] = matchStart;
        return matchCount >= searchText.length();
    }

    /**
     * 根据是否还需要继续检索文档更新待搜索文本缓冲区大小
     */
    public final void updateBufferSize() {
        int limit = options.getLimit();
        if (limit > 0) {
            // Allows about 100 characters per missing result; e.g. limit 5 gives 500, which is
            // raised to 2000, and no limit uses the maximum.
            int size = (limit - results.size()) * 100;
            if (size < MIN_BUFFER_SIZE) {
                bufferSize = MIN_BUFFER_SIZE;
                return;
            } else if (size <= MAX_BUFFER_SIZE) {
                bufferSize = size;
                return;
            }
        }
        bufferSize = MAX_BUFFER_SIZE;
    }

    public final void appendText(TextNode node) {
        String txt = node.getWholeText();
        // Blank nodes add no segment and leave spaceAdded unchanged.
        if (StringUtil.isBlank(txt)) {
            return;
        }

        spaceAdded = false;

        int start = text.length();
        text.append(txt);
        int end = text.length();

        // The range is this node's span in text, with the end exclusive.
        TextSegment sgmt = new TextSegment(node, start, end);
        textSegments.add(sgmt);
    }

    /**
     * Keeps results, unlike close.
     */
    public final void clearLists() {
        textSegments.clear();
        pendingResults.clear();
    }
}
