/*
 * Markdown counterpart with the same structure: a thin JNI bridge where open stores an engine
 * handle and book size, and each later call forwards that handle with JSON-encoded arguments to a
 * native method, then decodes the JSON reply. Navigation checks first try a cheap range test
 * against the stored book size before consulting the engine. close frees the native handle once
 * and zeroes both fields. forkForPagination creates a second instance with its own native handle.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoMarkdownNative implements NeoBaseNative {
    /**
     * Only this method runs without a handle; the rest all need the value it yields.
     */
    private native String nativeOpen(String optionsJson, DrmSDK callback);
    private native void nativeClose(long handle);
    private native String nativeGetMetadata(long handle);
    private native String nativeGetTableOfContent(long handle, String option);
    private native String nativeGetChapterIdList(long handle, int begin, int end);
    private native String nativeGetChapterList(long handle, int begin, int end);
    private native String nativeNextPage(long handle, String currentPageJson);
    private native String nativePrevPage(long handle, String currentPageJson);
    private native String nativeGetCurrentPage(long handle);
    private native String nativeGotoPage(long handle, String pageJson);
    private native boolean nativeHasNextPage(long handle, String currentPageJson);
    private native boolean nativeHasPrevPage(long handle, String currentPageJson);
    private native boolean nativeCanGotoPage(long handle, String pageJson);
    private native boolean nativeDrawPage(long handle, String pageJson, Bitmap bitmap);
    private native void nativeAbortLayout(long handle);
    private native String nativeCompatiblePosition(long handle, String positionOriginsJson);
    private native String nativeFromPositionInt(long handle, String positionsJson);
    private native int nativeGetDirection(long handle);
    private native String nativeGetFontFamilyList(long handle);
    private native String nativeGetText(long handle, int begin_position, int end_position);

    private native String nativeFromUtf8PositionInt(long handle, String positionsJson);

    private native long nativeGetLayoutTime(long handle, boolean finished);

    private native long nativeForkForPagination(long handle);

    private native boolean nativeSetReaderTextStyle(long handle, String readerStyleJson);

    private native String nativeGetSentenceList(long handle, String optionJson);

    private native void nativeRecycleChapter(long handle, String chapterId);

    private native boolean nativeSetupDisplayMetrics(long handle, String displayMetricsJson);

    private native boolean nativeIsImagePage(long handle, int pageIndex);

    private native Bitmap nativeReadCover(long handle);

    private native Bitmap nativeReadBitmap(long handle, String optionJson);

    private native String nativeSearch(long handle, String optionJson);

    private native void nativeAbortSearch(long handle);

    private native String nativeGetTextRunList(long handle, String optionJson);

    private native boolean nativeHasGrayArea(long handle, String optionJson);

    private native String nativeGetScreenData(long handle, String optionJson);

    private native String nativeGetImagePage(long handle, int pageIndex);

    private native String nativeGetPageLinks(long handle);

    private native String nativeGetPageImages(long handle);

    private native String nativeGetLinkTarget(long handle, String sourceJson);

    private native void nativeRecycleChapterByIndex(long handle, int pageIndex);

    /**
     * Engine handle for the open document, 0 while nothing is open.
     */
    private long handle;
    /**
     * Total size from the open result, used as the upper bound of the positions accepted in the
     * Java-side page checks.
     */
    private int bookSize;

    public BookOpenResult open(OpenOptions options) {
        // The options are serialized to JSON while the DRM callback object goes to native code as
        // a separate argument.
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(options.toJson(), options.getDrmCallback()));
        // A failed open leaves the fields untouched, so a previously opened book keeps its handle.
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
            bookSize = result.getBookSize();
        }
        return result;
    }

    public void close() {
        // Zeroed even when the handle is already 0, so a failed or repeated close still disables
        // the range shortcuts.
        bookSize = 0;
        if (handle != 0) {
            nativeClose(handle);
            // Prevents nativeClose from running twice for the same handle.
            handle = 0;
        }
    }

    public Metadata getMetadata() {
        return Metadata.fromJson(nativeGetMetadata(handle));
    }

    public DataList.StringList getChapterIdList(int begin, int end) {
        return DataList.StringList.fromJson(nativeGetChapterIdList(handle, begin, end));
    }

    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter param) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, param.toJson()));
    }

    public Chapter.ChapterList getChapterList(int begin, int end) {
        return Chapter.ChapterList.fromJson(nativeGetChapterList(handle, begin, end));
    }

    public int getBookSize() {
        return bookSize;
    }

    public PageInfo getCurrentPage() {
        return PageInfo.fromJson(nativeGetCurrentPage(handle));
    }

    public PageInfo nextPage(PageInfo currentPage) {
        return PageInfo.fromJson(nativeNextPage(handle, currentPage.toJson()));
    }

    public PageInfo prevPage(PageInfo currentPage) {
        return PageInfo.fromJson(nativePrevPage(handle, currentPage.toJson()));
    }

    public boolean hasNextPage(PageInfo currentPage) {
        // Returns true without native work when the page begins at or after 0 and ends before
        // bookSize; example with bookSize 500: start 100, end 250 gives true, end 500 asks the
        // engine.
        if (currentPage.getStartPositionInt() >= 0 && currentPage.getEndPositionInt() < bookSize) return true;
        return nativeHasNextPage(handle, currentPage.toJson());
    }

    public boolean hasPrevPage(PageInfo currentPage) {
        int position = currentPage.getStartPositionInt();
        // Requires start greater than 0, so a page at position 0 is always checked natively; start
        // 120 in a 500-size book returns true directly.
        if (position > 0 && position < bookSize) return true;
        return nativeHasPrevPage(handle, currentPage.toJson());
    }

    public boolean canGotoPage(PageInfo page) {
        int position = page.getStartPositionInt();
        // A start from 0 through bookSize minus 1 counts as reachable; negative or larger starts
        // go to the engine.
        if (position >= 0 && position < bookSize) return true;
        return nativeCanGotoPage(handle, page.toJson());
    }

    public PageInfo gotoPage(PageInfo page) {
        return PageInfo.fromJson(nativeGotoPage(handle, page.toJson()));
    }

    public boolean drawPage(PageInfo page, Bitmap bitmap) {
        return nativeDrawPage(handle, page.toJson(), bitmap);
    }

    public boolean drawPage(Bitmap bitmap) {
        // Null page JSON is sent; no PageInfo is serialized in this overload.
        return nativeDrawPage(handle, null, bitmap);
    }

    public void abortLayout() {
        nativeAbortLayout(handle);
    }

    public List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> originPositions) {
        // Origins are sent as one JSON array and parsed back into a new list.
        return CompatiblePosition.parseList(nativeCompatiblePosition(handle, JsonUtils.toJson(originPositions)));
    }

    public NeoPDFConverterNative createPDFConverter() {
        // Hands the current handle and size to the converter; no check is made that a book is
        // open.
        return new NeoPDFConverterNative(handle, bookSize);
    }

    public List<PinPosition> fromPositionInt(List<Integer> positions) {
        return PinPosition.parseList(nativeFromPositionInt(handle, JsonUtils.toJson(positions)));
    }

    public List<PinPosition> fromUtf8PositionInt(List<Integer> positions) {
        return PinPosition.parseList(nativeFromUtf8PositionInt(handle, JsonUtils.toJson(positions)));
    }

    public PageProgressionDirection getDirection() {
        // Converts the engine's int code into the enum through valueOf.
        return PageProgressionDirection.valueOf(nativeGetDirection(handle));
    }

    public List<FontSpec> getFontFamilyList() {
        return FontSpec.parseList(nativeGetFontFamilyList(handle));
    }

    public String getText(int begin_position, int end_position) {
        return nativeGetText(handle, begin_position, end_position);
    }

    @Override
    public long getLayoutTime(boolean preLayout) {
        // The preLayout flag is forwarded unchanged as the native finished argument.
        return nativeGetLayoutTime(handle, preLayout);
    }


    @Override
    public NeoMarkdownNative forkForPagination() {
        NeoMarkdownNative book = new NeoMarkdownNative();
        // Native code yields a separate handle for the copy, which is released by calling close on
        // the copy.
        book.handle = nativeForkForPagination(handle);
        // The size is carried over so the copy's shortcut checks use the same bound.
        book.bookSize = this.bookSize;
        return book;
    }

    @Override
    public boolean setReaderTextStyle(ReaderTextStyle readerStyle) {
        return nativeSetReaderTextStyle(handle, readerStyle.toJson());
    }

    @Override
    public List<Sentence> getSentenceList(SentenceParameter parameter) {
        return Sentence.parseList(nativeGetSentenceList(handle, parameter.toJson()));
    }

    @Override
    public void recycleChapter(String id) {
        nativeRecycleChapter(handle, id);
    }

    @Override
    public void recycleChapter(int index) {
        // Recycles by index through its own native entry point, distinct from the id overload
        // above.
        nativeRecycleChapterByIndex(handle, index);
    }

    @Override
    public boolean setupDisplayMetrics(DisplayMetrics metrics) {
        return nativeSetupDisplayMetrics(handle, metrics.toJson());
    }

    @Override
    public boolean isImagePage(int pageIndex) {
        return nativeIsImagePage(handle, pageIndex);
    }

    @Override
    public Bitmap readCover() {
        return nativeReadCover(handle);
    }

    @Override
    public Bitmap readBitmap(Resource resource) {
        return nativeReadBitmap(handle, resource.toJson());
    }

    @Override
    public List<SearchResult> search(SearchOptions options) {
        // The search reply is decoded by ChapterSearchResult and returned as SearchResult entries.
        return ChapterSearchResult.parseList(nativeSearch(handle, options.toJson()));
    }

    @Override
    public void abortSearch() {
        nativeAbortSearch(handle);
    }

    @Override
    public List<TextRun> getTextRunList(TextRunParameter parameter) {
        // The native reply has the ScreenData shape; only the text runs are kept.
        return ScreenData.fromJson(nativeGetTextRunList(handle, parameter.toJson())).getTextRunList();
    }

    @Override
    public boolean hasGrayArea(GrayAreaParameter parameter) {
        return nativeHasGrayArea(handle, parameter.toJson());
    }

    @Override
    public ScreenData getScreenData(TextRunParameter parameter) {
        return ScreenData.fromJson(nativeGetScreenData(handle, parameter.toJson()));
    }

    @Override
    public ImageInfo getImagePage(int pageIndex) {
        return ImageInfo.fromJson(nativeGetImagePage(handle, pageIndex));
    }

    @Override
    public List<LinkInfo> getPageLinks() {
        // Reuses the ScreenData parser and returns only its links.
        return ScreenData.fromJson(nativeGetPageLinks(handle)).getLinkList();
    }

    @Override
    public List<ImageInfo> getPageImages() {
        // Reuses the ScreenData parser and returns only its images.
        return ScreenData.fromJson(nativeGetPageImages(handle)).getImageList();
    }

    @Override
    public boolean getLinkTarget(List<LinkInfo> links) {
        // Null or empty input returns false with no native call.
        if (links == null || links.isEmpty()) {
            return false;
        }
        List<LinkTarget> targets = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(links)));
        // A count mismatch, such as 4 targets for 5 links, returns false before any link is
        // touched, since pairing is by index.
        if (targets.size() != links.size()) {
            return false;
        }
        // Assigns targets in order, so link i receives target i.
        for (int i = 0; i < links.size(); i++) {
            links.get(i).setTarget(targets.get(i));
        }
        return true;
    }
}
