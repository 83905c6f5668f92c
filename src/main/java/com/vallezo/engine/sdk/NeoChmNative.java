/*
 * Wraps one natively opened book behind the NeoBaseNative interface by holding a native handle and
 * the book's size, and forwarding each call to a private native method. Requests are serialized
 * with toJson() and replies parsed back with fromJson or parseList, so most public methods are a
 * single marshal, call and parse chain. open() must succeed before the handle becomes nonzero, and
 * close() releases it and resets both fields. The page-navigation checks first try a range test
 * against bookSize and fall back to native code only when that test fails.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoChmNative implements NeoBaseNative {
    /**
     * Native handle for the open book; 0 means none. It is set only by a successful open() or by
     * forkForPagination(), and cleared by close().
     */
    private long handle = 0;
    /**
     * Size reported by the native open, used as the exclusive upper bound in the shortcuts of
     * hasNextPage, hasPrevPage and canGotoPage; after close() it is 0, so those shortcuts fail for
     * non-negative positions and calls reach native code.
     */
    private int bookSize = 0;

    @Override
    public BookOpenResult open(final OpenOptions options) {
        // Options go to native code as JSON together with the DRM callback object, and the JSON
        // reply carries the error code, handle and size.
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(options.toJson(), options.getDrmCallback()));
        // Fields change only on OK; on any other error code the wrapper keeps the handle and size
        // it already had, and the caller still gets the full result.
        if (result.getErr() == HandleErrorCode.OK) {
            this.handle = result.getHandle();
            this.bookSize = result.getBookSize();
        }
        return result;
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
    public int getBookSize() { return this.bookSize; }

    @Override
    public void close() {
        this.bookSize = 0;
        // The zero check plus the reset below mean a second close() skips the native call.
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
    public NeoChmNative forkForPagination() {
        // The fork gets its own handle from native code and a copy of bookSize, so closing the
        // fork releases only the forked handle.
        NeoChmNative fork = new NeoChmNative();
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
        return drawPage(handle, null, bitmap);
    }

    @Override
    public Metadata getMetadata() { return Metadata.fromJson(getMetadata(handle)); }

    @Override
    public PageInfo getCurrentPage() { return PageInfo.fromJson(nativeGetCurrentPage(handle)); }

    @Override
    public boolean hasNextPage(final PageInfo info) {
        // Shortcut without native code: start non-negative and end below bookSize means a next
        // page exists. With bookSize 1000, start 0 and end 999 returns true at once, while end
        // 1000 or a negative start goes to the native check.
        if (info.getStartPositionInt() >= 0 && info.getEndPositionInt() < bookSize) return true;
        return hasNextPage(handle, info.toJson());
    }

    public boolean hasPrevPage(final PageInfo info) {
        int startPos = info.getStartPositionInt();
        // Start must be strictly above 0, so a page starting at position 0 always reaches
        // nativeHasPrevPage; with bookSize 1000, any start from 1 to 999 returns true directly.
        if (startPos > 0 && startPos < bookSize) {
            return true;
        }
        return nativeHasPrevPage(handle, info.toJson());
    }

    @Override
    public PageInfo gotoPage(final PageInfo info) { return PageInfo.fromJson(gotoPage(handle, info.toJson())); }

    @Override
    public long getLayoutTime(final boolean pagination) { return nativeGetLayoutTime(handle, pagination); }

    /**
     * The converter receives this wrapper's current handle and bookSize.
     */
    @Override
    public NeoPDFConverterNative createPDFConverter() { return new NeoPDFConverterNative(handle, bookSize); }

    @Override
    public PageInfo nextPage(final PageInfo info) { return PageInfo.fromJson(nextPage(handle, info.toJson())); }

    public PageInfo prevPage(final PageInfo info) { return PageInfo.fromJson(nativePrevPage(handle, info.toJson())); }

    @Override
    public boolean canGotoPage(final PageInfo info) {
        int startPos = info.getStartPositionInt();
        // Unlike hasPrevPage this accepts start 0: any start in [0, bookSize) is reported
        // reachable without native code, and only starts outside that range go to
        // nativeCanGotoPage.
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
        // Null or empty input returns false without calling native code.
        if (linkList == null || linkList.isEmpty()) return false;
        // The whole list is sent as one JSON array and the parsed replies are paired with the
        // links by index.
        List<LinkTarget> results = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(linkList)));
        // A count mismatch returns false before any link is changed, so either every target is set
        // or none is.
        if (results.size() != linkList.size()) return false;
        for (int i = 0; i < linkList.size(); ++i) {
            // Targets are written into the caller's LinkInfo objects in place.
            linkList.get(i).setTarget(results.get(i));
        }
        return true;
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(final TableOfContent.TocParameter param) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, param.toJson()));
    }

    @Override
    public DataList.StringList getChapterIdList(int startPosition, int endPosition) {
        return DataList.StringList.fromJson(getChapterIdList(handle, startPosition, endPosition));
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
        // The reply is parsed as full ScreenData and only its text runs are returned.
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
     * Every native method except nativeOpen takes the handle as its first argument; structured
     * data crosses as JSON strings, while bitmaps and primitive values pass directly.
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
