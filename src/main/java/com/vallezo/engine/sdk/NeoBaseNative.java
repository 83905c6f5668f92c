/*
 * Declares what a document engine backend offers: opening and closing a book, laying out, drawing
 * and paging through pages, search, text and sentence extraction, links, images, chapters and the
 * table of contents. The default methods build on the abstract ones by passing freshly built
 * parameter objects or by pulling paged results in a loop. The chapter and chapter-id defaults
 * fetch batches of 100 until the reported total is reached or a short batch arrives. The
 * table-of-contents default walks the tree depth-first and shares one TocParameter whose start,
 * path and loadRootTitle change as it goes.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public interface NeoBaseNative {

    void abortLayout();

    void abortSearch();

    boolean canGotoPage(PageInfo pageInfo);

    void close();

    boolean drawPage(Bitmap bitmap);

    boolean drawPage(PageInfo pageInfo, Bitmap bitmap);

    /**
     * 打开文档
     */
    BookOpenResult open(OpenOptions options);

    NeoPDFConverterNative createPDFConverter();

    /**
     * 生成新epub，默认未实现
     */
    default String generateEpub(String outputPath) {
        // The default only logs and returns null, so callers must handle null unless an
        // implementation overrides it.
        Log.e(this.getClass().getSimpleName(), "Not implemented");
        return null;
    }

    PageProgressionDirection getDirection();

    PageInfo getCurrentPage();

    int getBookSize();
    Metadata getMetadata();

    default TableOfContent getTableOfContent() {
        return this.getTableOfContent(true);
    }

    /**
     * Builds a fresh tree and fills it recursively from its root. The root title is taken from the
     * first batch only.
     */
    default TableOfContent getTableOfContent(boolean loadPosition) {
        final TableOfContent toc = new TableOfContent();
        toc.setLoadPosition(loadPosition);
        final TableOfContent.TocParameter p = new TableOfContent.TocParameter();
        p.loadPosition = loadPosition;
        p.loadRootTitle = true;
        p.recursive = true;
        getTableOfContent(toc.getRoot(), p);
        return toc;
    }

    TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter parameter);

    /**
     * Fills root's children in batches, then recurses into each child that reports children. p is
     * shared and changed as the walk goes: start is the offset of the next batch, path holds the
     * child indices leading to the entry being loaded, and loadRootTitle is cleared after first
     * use.
     */
    default boolean getTableOfContent(final TableOfContentEntry root, final TableOfContent.TocParameter p) {
        TableOfContent.EntryList res;
        while (true) {
            res = this.getTableOfContent(p);
            root.setChildrenSize(res.total);
            root.addAll(res.list);
            if (p.loadRootTitle) {
                root.setTitle(res.title);
                p.loadRootTitle = false;
            }
            // Stops when every reported child is loaded or a batch is shorter than p.limit;
            // otherwise the next request starts at the count loaded so far. For example, a total
            // of 250 with a limit of 100 leads to requests at 0, 100 and 200.
            if (root.size() >= res.total || res.size() < p.limit) {
                break;
            }
            p.start = root.size();
        }
        // The children size is the total reported by the last batch, so a total of zero returns
        // false without descending.
        if (root.getChildrenSize() <= 0) {
            // 没有children，要提前去掉自己的位置
            p.path.pollLast();
            return false;
        }
        // With recursion off, only this entry's own children are loaded.
        if (!p.recursive) {
            return true;
        }
        final List<TableOfContentEntry> children = root.getChildren();
        for (int i = 0; i < children.size(); i++) {
            final TableOfContentEntry subEntry = children.get(i);
            // Descends only into children that report a nonzero total. start is reset because each
            // child's list is paged from 0, and i is pushed onto path, which travels in p to the
            // backend call that loads that child.
            if (subEntry.getChildrenSize() > 0) {
                p.start = 0;
                p.path.addLast(i);
                getTableOfContent(subEntry, p);
            }
        }
        // 用完，去掉自己
        p.path.pollLast();
        return true;
    }


    List<FontSpec> getFontFamilyList();
    String getText(int start, int limit);

    List<SearchResult> search(SearchOptions search);

    ScreenData getScreenData(TextRunParameter parameter);

    /**
     * The no-argument defaults pass a newly constructed parameter object, which carries its own
     * default values.
     */
    default ScreenData getScreenData() {
        return getScreenData(new TextRunParameter());
    }

    default List<TextRun> getTextRunList() {
        return getTextRunList(new TextRunParameter());
    }

    default List<CellOfScreen> getCellOfScreenList() {
        return getCellOfScreenList(new TextRunParameter());
    }

    /**
     * Flattens the cells of every text run, in run order, into one new list.
     */
    default List<CellOfScreen> getCellOfScreenList(TextRunParameter parameter) {
        final List<CellOfScreen> cellOfScreenList = new ArrayList<>();
        final List<TextRun> textRunList = getTextRunList(parameter);
        for (TextRun textRun : textRunList) {
            cellOfScreenList.addAll(textRun.getCellOfScreenList());
        }
        return cellOfScreenList;
    }

    List<TextRun> getTextRunList(TextRunParameter textRunParameter);

    List<Sentence> getSentenceList(SentenceParameter parameter);

    default List<Sentence> getSentenceList() {
        return getSentenceList(new SentenceParameter());
    }

    Chapter.ChapterList getChapterList(int start, int limit);

    default Chapter.ChapterList getChapterList(int limit) {
        return getChapterList(0, limit);
    }

    // 分批拉取全部章节，每批 100 条
    default List<Chapter> getChapterList() {
        final List<Chapter> list = new ArrayList<>();
        Chapter.ChapterList res;
        while (true) {
            // Each request starts at the number of chapters already gathered.
            res = this.getChapterList(list.size(), 100);
            Utils.safelyAddAll(list, res.getList());
            // Stops at the reported total or at a batch under 100. For example, a total of 230
            // gives requests at 0, 100 and 200, and the last batch returns 30.
            if (list.size() >= res.total || res.size() < 100) {
                break;
            }
        }
        return list;
    }

    DataList.StringList getChapterIdList(int start, int limit);

    default DataList.StringList getChapterIdList(int limit) {
        return getChapterIdList(0, limit);
    }

    /**
     * Same batching as the chapter list, but for chapter ids.
     */
    default List<String> getChapterIdList() {
        final List<String> list = new ArrayList<>();
        DataList.StringList res;
        while (true) {
            res = this.getChapterIdList(list.size(), 100);
            Utils.safelyAddAll(list, res.getList());
            if (list.size() >= res.total || res.size() < 100) {
                break;
            }
        }
        return list;
    }

    List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> listOfCompatiblePositions);

    boolean setReaderTextStyle(ReaderTextStyle readerTextStyle);

    boolean setupDisplayMetrics(DisplayMetrics displayMetrics);

    List<PinPosition> fromPositionInt(List<Integer> intPositions);

    List<PinPosition> fromUtf8PositionInt(List<Integer> pageList);

    List<LinkInfo> getPageLinks();

    List<ImageInfo> getPageImages();

    boolean isImagePage(int pageIndex);

    ImageInfo getImagePage(int pageIndex);

    boolean getLinkTarget(List<LinkInfo> links);

    /**
     * 正向翻页
     */
    PageInfo nextPage(PageInfo p);

    boolean hasNextPage(PageInfo p);

    /**
     * 跳转到指定页面
     */
    PageInfo gotoPage(PageInfo p);

    boolean hasGrayArea(GrayAreaParameter parameter);

    Bitmap readCover();

    Bitmap readBitmap(Resource resource);

    /**
     * 获取排版的耗时
     */
    long getLayoutTime(boolean forceCommit);

    /**
     * 回收对应章节
     */
    void recycleChapter(int index);

    void recycleChapter(String nodeId);

    NeoBaseNative forkForPagination();
}
