/*
 * Gives one natively opened book the NeoBaseNative interface: it keeps the native handle and book
 * size from open() and relays each call to a matching private native method. Arguments are turned
 * into JSON with toJson(), and native replies are rebuilt into Java objects with fromJson or
 * parseList. Calls other than open() pass whatever handle is current, which stays 0 until open()
 * succeeds and returns to 0 after close(). The next, previous and goto checks answer from bookSize
 * when a position is in range and ask native code otherwise, and forkForPagination() produces a
 * separate wrapper over a forked handle.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoEpubNative implements NeoBaseNative {
    /**
     * Handle to the native book, 0 when nothing is open; only a successful open(), a fork, or
     * close() changes it.
     */
    private long handle = 0;
    /**
     * Book size from the native open result, the exclusive limit for the position shortcuts below;
     * close() sets it to 0.
     */
    private int bookSize = 0;

    @Override
    public int getBookSize() { return this.bookSize; }

    @Override
    public Metadata getMetadata() {
        return Metadata.fromJson(getMetadata(handle));
    }

    @Override
    public BookOpenResult open(final OpenOptions options) {
        // The DRM callback is handed to native code alongside the JSON options; the JSON reply is
        // parsed into the result.
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(options.toJson(), options.getDrmCallback()));
        // Handle and size are stored only when the error code is OK, so a failed open leaves the
        // previous values untouched and the error is reported only through the returned result.
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
            this.bookSize = result.getBookSize();
        }
        return result;
    }

    @Override
    public DataList.StringList getChapterIdList(int startPosition, int endPosition) {
        return DataList.StringList.fromJson(getChapterIdList(handle, startPosition, endPosition));
    }

    @Override
    public NeoPDFConverterNative createPDFConverter() {
        // Built from the handle and size this wrapper holds at the time of the call.
        return new NeoPDFConverterNative(handle, bookSize);
    }

    @Override
    public boolean isImagePage(final int page_no) {
        return nativeIsImagePage(handle, page_no);
    }

    @Override
    public ImageInfo getImagePage(final int page_no) {
        return ImageInfo.fromJson(nativeGetImagePage(handle, page_no));
    }

    @Override
    public void close() {
        // The size is cleared whether or not a handle is held.
        this.bookSize = 0;
        // Guarding on nonzero and zeroing afterwards keeps a repeated close() from reaching native
        // code again.
        if (handle != 0) {
            close(handle);
            handle = 0;
        }
    }

    @Override
    public boolean setReaderTextStyle(final ReaderTextStyle style) { return setReaderTextStyle(handle, style.toJson()); }

    @Override
    public boolean setupDisplayMetrics(final DisplayMetrics metrics) { return setupDisplayMetrics(handle, metrics.toJson()); }

    @Override
    public void abortLayout() { nativeAbortLayout(handle); }

    @Override
    public NeoEpubNative forkForPagination() {
        // The new wrapper owns a handle forked by native code and copies bookSize, so it can be
        // closed on its own without closing this one.
        NeoEpubNative fork = new NeoEpubNative();
        fork.handle = nativeForkForPagination(handle);
        fork.bookSize = this.bookSize;
        return fork;
    }

    @Override
    public boolean drawPage(final PageInfo info, final Bitmap bitmap) {
        return drawPage(handle, info.toJson(), bitmap);
    }

    @Override
    public boolean drawPage(final Bitmap bitmap) {
        // Uses the same native call as the two-argument overload, with null in place of the page
        // JSON.
        return drawPage(handle, null, bitmap);
    }

    @Override
    public PageInfo getCurrentPage() { return PageInfo.fromJson(nativeGetCurrentPage(handle)); }

    @Override
    public boolean hasNextPage(final PageInfo info) {
        // Answered locally when start is at least 0 and end is below bookSize; with bookSize 500,
        // start 100 and end 499 returns true, and end 500 falls through to the native call.
        if (info.getStartPositionInt() >= 0 && info.getEndPositionInt() < bookSize) return true;
        return hasNextPage(handle, info.toJson());
    }

    public boolean hasPrevPage(final PageInfo info) {
        int startPos = info.getStartPositionInt();
        // Position 0 is excluded here, so a page starting at 0 is always checked natively; with
        // bookSize 500, starts 1 through 499 return true immediately.
        if (startPos > 0 && startPos < bookSize) {
            return true;
        }
        return nativeHasPrevPage(handle, info.toJson());
    }

    @Override
    public PageInfo gotoPage(final PageInfo info) { return PageInfo.fromJson(gotoPage(handle, info.toJson())); }

    @Override
    public long getLayoutTime(final boolean pagination) { return nativeGetLayoutTime(handle, pagination); }

    @Override
    public PageInfo nextPage(final PageInfo info) { return PageInfo.fromJson(nextPage(handle, info.toJson())); }

    public PageInfo prevPage(final PageInfo info) { return PageInfo.fromJson(nativePrevPage(handle, info.toJson())); }

    @Override
    public boolean canGotoPage(final PageInfo info) {
        int startPos = info.getStartPositionInt();
        // Any start from 0 up to bookSize minus 1 passes without native code; only a negative or
        // too-large start, or any start once bookSize is 0, is checked by nativeCanGotoPage.
        if (startPos >= 0 && startPos < bookSize) {
            return true;
        }
        return nativeCanGotoPage(handle, info.toJson());
    }

    @Override
    public List<SearchResult> search(final SearchOptions options) { return ChapterSearchResult.parseList(nativeSearch(handle, options.toJson())); }

    @Override
    public void abortSearch() { nativeAbortSearch(handle); }

    @Override
    public List<LinkInfo> getPageLinks() { return ScreenData.fromJson(nativeGetPageLinks(handle)).getLinkList(); }

    @Override
    public boolean getLinkTarget(final List<LinkInfo> linkList) {
        // Empty or null input yields false and no native call.
        if (linkList == null || linkList.isEmpty()) return false;
        // One JSON array carries all links, and results are matched back to them by position in
        // the list.
        List<LinkTarget> results = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(linkList)));
        // If the native side returns a different count, nothing is assigned and false is returned.
        if (results.size() != linkList.size()) return false;
        for (int i = 0; i < linkList.size(); ++i) {
            // Each caller-supplied LinkInfo is updated in place with the target at the same index.
            linkList.get(i).setTarget(results.get(i));
        }
        return true;
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(final TableOfContent.TocParameter param) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, param.toJson()));
    }

    @Override
    public Chapter.ChapterList getChapterList(int startIndex, int endIndex) {
        return Chapter.ChapterList.fromJson(nativeGetChapterList(handle, startIndex, endIndex));
    }

    @Override
    public boolean hasGrayArea(final GrayAreaParameter param) { return nativeHasGrayArea(handle, param.toJson()); }

    @Override
    public void recycleChapter(int index) { nativeRecycleChapterByIndex(handle, index); }

    @Override
    public void recycleChapter(String chapterId) { nativeRecycleChapter(handle, chapterId); }

    @Override
    public ScreenData getScreenData(final TextRunParameter param) {
        return ScreenData.fromJson(nativeGetScreenData(handle, param.toJson()));
    }

    @Override
    public List<TextRun> getTextRunList(final TextRunParameter param) {
        // Only the text-run part of the parsed ScreenData reply is returned.
        return ScreenData.fromJson(nativeGetTextRunList(handle, param.toJson())).getTextRunList();
    }

    @Override
    public List<ImageInfo> getPageImages() { return ScreenData.fromJson(nativeGetPageImages(handle)).getImageList(); }

    @Override
    public PageProgressionDirection getDirection() { return PageProgressionDirection.valueOf(nativeGetDirection(handle)); }

    @Override
    public List<FontSpec> getFontFamilyList() { return FontSpec.parseList(nativeGetFontFamilyList(handle)); }

    @Override
    public List<PinPosition> fromPositionInt(final List<Integer> positionList) {
        return PinPosition.parseList(nativeFromPositionInt(handle, JsonUtils.toJson(positionList)));
    }

    @Override
    public List<PinPosition> fromUtf8PositionInt(final List<Integer> positionList) {
        return PinPosition.parseList(nativeFromUtf8PositionInt(handle, JsonUtils.toJson(positionList)));
    }

    @Override
    public List<CompatiblePosition> compatiblePosition(final List<CompatiblePosition> positionList) {
        return CompatiblePosition.parseList(nativeCompatiblePosition(handle, JsonUtils.toJson(positionList)));
    }

    @Override
    public List<Sentence> getSentenceList(final SentenceParameter param) {
        return Sentence.parseList(nativeGetSentenceList(handle, param.toJson()));
    }

    @Override
    public Bitmap readBitmap(final Resource resource) {
        return nativeReadBitmap(handle, resource.toJson());
    }

    @Override
    public Bitmap readCover() {
        return nativeReadCover(handle);
    }

    @Override
    public String getText(int startPosition, int endPosition) {
        return nativeGetText(handle, startPosition, endPosition);
    }

    /**
     * Apart from nativeOpen, each native method receives the handle first; objects cross the
     * boundary as JSON strings, and bitmaps and primitives are passed as they are.
     */
    private native String nativeOpen(String options, DrmSDK drmSdk);
    private native boolean setReaderTextStyle(long handle, String style);
    private native boolean setupDisplayMetrics(long handle, String metrics);
    private native void nativeAbortLayout(long handle);
    private native long nativeForkForPagination(long handle);
    private native boolean drawPage(long handle, String page_info, Bitmap bitmap);
    private native String getMetadata(long handle);
    private native String nativeGetCurrentPage(long handle);
    private native boolean hasNextPage(long handle, String page_info);
    private native boolean nativeHasPrevPage(long handle, String page_info);
    private native String gotoPage(long handle, String page_info);
    private native long nativeGetLayoutTime(long handle, boolean pagination);
    private native String nextPage(long handle, String page_info);
    private native String nativePrevPage(long handle, String page_info);
    private native boolean nativeCanGotoPage(long handle, String page_info);
    private native String nativeGetImagePage(long handle, int page_no);
    private native String nativeSearch(long handle, String options);
    private native String nativeGetPageLinks(long handle);
    private native String nativeGetLinkTarget(long handle, String links);
    private native String nativeGetTableOfContent(long handle, String param);
    private native String getChapterIdList(long handle, int startPosition, int endPosition);
    private native String nativeGetChapterList(long handle, int startIndex, int endIndex);
    private native boolean nativeHasGrayArea(long handle, String param);
    private native void nativeRecycleChapterByIndex(long handle, int index);
    private native void nativeRecycleChapter(long handle, String chapterId);
    private native String nativeGetScreenData(long handle, String param);
    private native String nativeGetTextRunList(long handle, String param);
    private native String nativeGetPageImages(long handle);
    private native void nativeAbortSearch(long handle);
    private native int nativeGetDirection(long handle);
    private native String nativeGetFontFamilyList(long handle);
    private native String nativeFromPositionInt(long handle, String position_int_list);
    private native String nativeFromUtf8PositionInt(long handle, String position_int_list);
    private native String nativeCompatiblePosition(long handle, String compatible_list);
    private native String nativeGetSentenceList(long handle, String param);
    private native boolean nativeIsImagePage(long handle, int page_no);
    private native Bitmap nativeReadBitmap(long handle, String param);
    private native Bitmap nativeReadCover(long handle);
    private native String nativeGetText(long handle, int startPosition, int endPosition);
    private native void close(long handle);
}
