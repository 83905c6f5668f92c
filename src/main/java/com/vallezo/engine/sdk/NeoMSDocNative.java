/*
 * Wraps a native document engine behind the NeoBaseNative interface. open sends the options as
 * JSON, together with the DRM callback, to native code; when the result reports OK it keeps the
 * returned handle and book size in this object. Every other call passes that handle, plus any
 * arguments serialized to JSON, to a matching native method and parses the JSON reply into SDK
 * types. Bitmaps, ints and booleans cross the boundary directly. Calls only make sense between a
 * successful open and close, which releases the handle.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoMSDocNative implements NeoBaseNative {
    /**
     * Apart from nativeOpen, every native method takes the stored handle as its first argument, so
     * all of them depend on open having succeeded first.
     */
    private native String nativeOpen(String optionsJson, DrmSDK callback);
    private native void nativeClose(long handle);
    private native String nativeGetMetadata(long handle);
    private native String nativeGetTableOfContent(long handle, String option);
    private native String nativeGetChapterIdList(long handle, int begin_position, int end_position);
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
    private native long nativeGetLayoutTime(long handle, boolean finished);
    private native long nativeForkForPagination(long handle);
    private native boolean nativeSetReaderTextStyle(long handle, String readerStyleJson);
    private native String nativeGetSentenceList(long handle, String optionJson);
    private native String nativeFromUtf8PositionInt(long handle, String positionsJson);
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
     * Zero means no book is held: before a successful open and after close. It is set only by open
     * or by forkForPagination.
     */
    private long handle;
    /**
     * Size reported by the engine at open, in the same position units as PageInfo start and end
     * positions; the page checks below compare against it.
     */
    private int bookSize;

    @Override
    public BookOpenResult open(OpenOptions options) {
        // The DRM callback object is handed to native code as is, not serialized with the other
        // options.
        BookOpenResult r = BookOpenResult.fromJson(nativeOpen(options.toJson(), options.getDrmCallback()));
        // On any other error code, handle and bookSize keep their previous values and the caller
        // must check the returned result.
        if (r.getErr() == HandleErrorCode.OK) {
            this.handle = r.getHandle();
            this.bookSize = r.getBookSize();
        }
        return r;
    }

    @Override
    public void close() {
        // Reset first, so the Java-side page checks stop passing even when no native handle is
        // held.
        bookSize = 0;
        if (handle != 0) {
            nativeClose(handle);
            // Clearing the handle makes a second close skip nativeClose instead of releasing the
            // same native handle twice.
            handle = 0;
        }
    }

    @Override
    public Metadata getMetadata() {
        return Metadata.fromJson(nativeGetMetadata(handle));
    }

    public DataList.StringList getChapterIdList(int begin_position, int end_position) {
        return DataList.StringList.fromJson(nativeGetChapterIdList(handle, begin_position, end_position));
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter param) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, param.toJson()));
    }

    public Chapter.ChapterList getChapterList(int begin, int end) {
        return Chapter.ChapterList.fromJson(nativeGetChapterList(handle, begin, end));
    }

    @Override
    public int getBookSize() {
        return bookSize;
    }

    @Override
    public PageInfo getCurrentPage() {
        return PageInfo.fromJson(nativeGetCurrentPage(handle));
    }

    @Override
    public PageInfo nextPage(PageInfo currentPage) {
        return PageInfo.fromJson(nativeNextPage(handle, currentPage.toJson()));
    }

    public PageInfo prevPage(PageInfo currentPage) {
        return PageInfo.fromJson(nativePrevPage(handle, currentPage.toJson()));
    }

    @Override
    public boolean hasNextPage(PageInfo currentPage) {
        // Fast path without a native call: with bookSize 1000, a page spanning 200 to 450 returns
        // true at once, while a page ending at 1000 falls through to the engine.
        if (currentPage.getStartPositionInt() >= 0 && currentPage.getEndPositionInt() < bookSize) return true;
        // Only positions outside the fast-path range, such as the last page or negative positions,
        // are decided natively.
        return nativeHasNextPage(handle, currentPage.toJson());
    }

    public boolean hasPrevPage(PageInfo currentPage) {
        int position = currentPage.getStartPositionInt();
        // Start 0 is excluded, so the first page is always checked by the engine; a start of 300
        // in a 1000-size book returns true immediately.
        if (position > 0 && position < bookSize) return true;
        return nativeHasPrevPage(handle, currentPage.toJson());
    }

    @Override
    public boolean canGotoPage(PageInfo page) {
        int position = page.getStartPositionInt();
        // Any start inside 0 to bookSize minus 1 is accepted without asking the engine; other
        // positions are checked natively.
        if (position >= 0 && position < bookSize) return true;
        return nativeCanGotoPage(handle, page.toJson());
    }

    @Override
    public PageInfo gotoPage(PageInfo page) {
        return PageInfo.fromJson(nativeGotoPage(handle, page.toJson()));
    }

    @Override
    public boolean drawPage(PageInfo page, Bitmap bitmap) {
        return nativeDrawPage(handle, page.toJson(), bitmap);
    }

    @Override
    public boolean drawPage(Bitmap bitmap) {
        // Passes null in place of page JSON; unlike the other overload, no PageInfo is serialized.
        return nativeDrawPage(handle, null, bitmap);
    }

    @Override
    public void abortLayout() {
        nativeAbortLayout(handle);
    }

    @Override
    public List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> originPositions) {
        // The whole list goes out as one JSON array and comes back as one reply, parsed into a new
        // list.
        return CompatiblePosition.parseList(nativeCompatiblePosition(handle, JsonUtils.toJson(originPositions)));
    }

    @Override
    public NeoPDFConverterNative createPDFConverter() {
        // The converter receives the current handle value and size; it is built even if no book is
        // open, when handle is 0.
        return new NeoPDFConverterNative(handle, bookSize);
    }

    @Override
    public List<PinPosition> fromPositionInt(List<Integer> positions) {
        return PinPosition.parseList(nativeFromPositionInt(handle, JsonUtils.toJson(positions)));
    }

    @Override
    public List<PinPosition> fromUtf8PositionInt(List<Integer> positions) {
        return PinPosition.parseList(nativeFromUtf8PositionInt(handle, JsonUtils.toJson(positions)));
    }

    @Override
    public PageProgressionDirection getDirection() {
        // The engine returns a plain int that is mapped to the enum through valueOf.
        return PageProgressionDirection.valueOf(nativeGetDirection(handle));
    }

    @Override
    public List<FontSpec> getFontFamilyList() {
        return FontSpec.parseList(nativeGetFontFamilyList(handle));
    }

    @Override
    public String getText(int begin_position, int end_position) {
        return nativeGetText(handle, begin_position, end_position);
    }

    @Override
    public long getLayoutTime(boolean preLayout) {
        // The flag is forwarded unchanged as the native finished argument.
        return nativeGetLayoutTime(handle, preLayout);
    }

    @Override
    public NeoMSDocNative forkForPagination() {
        NeoMSDocNative book = new NeoMSDocNative();
        // The fork gets its own handle from the engine, so closing the fork goes through
        // nativeClose with that handle, not this one.
        book.handle = nativeForkForPagination(handle);
        // Copied rather than re-read, so the fork's Java-side page checks use the same limit as
        // this book.
        book.bookSize = bookSize;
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
        // Index overload goes to a separate native entry point from the id-based one.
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
        // The reply is parsed with ChapterSearchResult's parser and returned as a list of
        // SearchResult.
        return ChapterSearchResult.parseList(nativeSearch(handle, options.toJson()));
    }

    @Override
    public void abortSearch() {
        nativeAbortSearch(handle);
    }

    @Override
    public List<TextRun> getTextRunList(TextRunParameter parameter) {
        // The engine replies with a ScreenData JSON; only its text run list is returned.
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
        // Same ScreenData reply shape as getTextRunList, keeping just the links.
        return ScreenData.fromJson(nativeGetPageLinks(handle)).getLinkList();
    }

    @Override
    public List<ImageInfo> getPageImages() {
        return ScreenData.fromJson(nativeGetPageImages(handle)).getImageList();
    }

    @Override
    public boolean getLinkTarget(List<LinkInfo> links) {
        // Returns false without a native call when there is nothing to resolve.
        if (links == null || links.isEmpty()) {
            return false;
        }
        List<LinkTarget> targets = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(links)));
        // Targets are matched to links by position, so a reply with a different count, for example
        // 2 targets for 3 links, returns false and leaves every link unchanged.
        if (targets.size() != links.size()) {
            return false;
        }
        // Each link i receives target i, relying on the engine answering in request order.
        for (int i = 0; i < links.size(); i++) {
            links.get(i).setTarget(targets.get(i));
        }
        return true;
    }
}
