/*
 * Wraps a native book engine behind the NeoBaseNative interface for mobi books. Each public method
 * turns its arguments into JSON, passes them with the stored handle to a matching native method,
 * and parses the JSON string that comes back into model objects such as PageInfo, ScreenData or
 * PinPosition. open() is the only method that sets the handle and book size, so every other call
 * depends on a successful open first, and close() resets both. Three page checks answer from the
 * cached book size before they ask native code.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

// mobi native class
public class NeoMobiNative implements NeoBaseNative {

    /**
     * Opaque native id from a successful open() or a fork. 0 means nothing is open, and close()
     * only calls into native code when it is non-zero.
     */
    private long handle;
    /**
     * Book size reported by open(). The page checks below treat 0 up to bookSize minus one as
     * inside the book, so once close() sets it to 0 none of those local shortcuts can pass.
     */
    private int bookSize;

    /**
     * The private natives take the handle as their first argument, except nativeOpen, which
     * produces it. Several share names with the public methods (close, drawPage, gotoPage,
     * nextPage and others) and are told apart by that leading long parameter.
     */
    private native void nativeAbortLayout(long handle);

    private native void nativeAbortSearch(long handle);

    private native boolean nativeCanGotoPage(long handle, String pageInfoJson);

    private native void close(long handle);

    private native String nativeCompatiblePosition(long handle, String positionListJson);

    private native boolean drawPage(long handle, String pageInfoJson, Bitmap bitmap);

    private native String nativeFromPositionInt(long handle, String positionListJson);

    private native String nativeFromUtf8PositionInt(long handle, String positionListJson);

    private native String nativeGenerateEpub(long handle, String landmarks);

    private native String nativeGetChapterList(long handle, int pageIndex, int pageSize);

    private native String nativeGetCurrentPage(long handle);

    private native int nativeGetDirection(long handle);

    private native String nativeGetFontFamilyList(long handle);

    private native String nativeGetImagePage(long handle, int imageIndex);

    private native long nativeGetLayoutTime(long handle, boolean reset);

    private native String nativeGetLinkTarget(long handle, String linkListJson);

    private native String nativeGetPageImages(long handle);

    private native String nativeGetPageLinks(long handle);

    private native String nativeGetScreenData(long handle, String paramJson);

    private native String nativeGetSentenceList(long handle, String paramJson);

    private native String nativeGetTableOfContent(long handle, String paramJson);

    private native String nativeGetText(long handle, int chapterStartPosition, int pageSize);

    private native String nativeGetTextRunList(long handle, String paramJson);

    private native boolean nativeHasGrayArea(long handle, String paramJson);

    private native boolean nativeHasPrevPage(long handle, String pageInfoJson);

    private native boolean nativeIsImagePage(long handle, int imageIndex);

    /**
     * Takes no handle because it creates one. The DRM callback object from OpenOptions is passed
     * straight through to native code.
     */
    private native String nativeOpen(String paramJson, DrmSDK drm);

    private native String nativePrevPage(long handle, String pageInfoJson);

    private native Bitmap nativeReadBitmap(long handle, String resourceJson);

    private native Bitmap nativeReadCover(long handle);

    private native void nativeRecycleChapter(long handle, String chapterId);

    private native void nativeRecycleChapterByIndex(long handle, int chapterIndex);

    /**
     * Returns a second native handle for the same book, which forkForPagination stores in a new
     * instance.
     */
    private native long nativeForkForPagination(long handle);

    private native String nativeSearch(long handle, String searchParams);

    private native boolean setReaderTextStyle(long handle, String styleJson);

    private native boolean setupDisplayMetrics(long handle, String metricsJson);

    private native String getMetadata(long handle);

    private native String getChapterIdList(long handle, int pageIndex, int pageSize);

    private native String gotoPage(long handle, String pageInfoJson);

    private native boolean hasNextPage(long handle, String pageInfoJson);

    private native String nextPage(long handle, String pageInfoJson);

    // API class functions.

    /**
     * Interrupt layout.
     */
    @Override
    public void abortLayout() {
        nativeAbortLayout(handle);
    }

    @Override
    public void abortSearch() {
        nativeAbortSearch(handle);
    }

    @Override
    public boolean canGotoPage(PageInfo pageInfo) {
        // Answers true without a native call when the start lies inside the book. With bookSize
        // 1000, a start of 999 returns here, while 1000 or -1 falls through to the native check.
        if (pageInfo.getStartPositionInt() >= 0 && pageInfo.getStartPositionInt() < bookSize) {
            return true;
        }
        return nativeCanGotoPage(handle, pageInfo.toJson());
    }

    @Override
    public void close() {
        // bookSize is cleared even when no book is open. The handle is zeroed after the native
        // close, so a second close() makes no native call.
        bookSize = 0;
        if (handle != 0) {
            close(handle);
            handle = 0;
        }
    }

    @Override
    public List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> compatiblePositionList) {
        // The whole list goes out as one JSON array, and the reply is parsed into a new list, so
        // the caller's list is not updated.
        return CompatiblePosition.parseList(nativeCompatiblePosition(handle, JsonUtils.toJson(compatiblePositionList)));
    }

    @Override
    public NeoPDFConverterNative createPDFConverter() {
        // The converter keeps this handle as its format handle, and its own close() never releases
        // it, so the handle stays owned by this object.
        return new NeoPDFConverterNative(handle, bookSize);
    }

    @Override
    public List<PinPosition> fromPositionInt(List<Integer> absolutePositionList) {
        // Absolute positions go out as a JSON array of integers, and the PinPosition objects are
        // parsed from the reply. The UTF-8 variant below works the same way.
        return PinPosition.parseList(nativeFromPositionInt(handle, JsonUtils.toJson(absolutePositionList)));
    }

    @Override
    public List<PinPosition> fromUtf8PositionInt(List<Integer> utf8PositionList) {
        return PinPosition.parseList(nativeFromUtf8PositionInt(handle, JsonUtils.toJson(utf8PositionList)));
    }

    @Override
    public String generateEpub(String landmarksJson) {
        // Unlike most wrappers here, the native reply string is returned unparsed, and the
        // landmarks JSON is passed through unchanged.
        return nativeGenerateEpub(handle, landmarksJson);
    }

    @Override
    public int getBookSize() {
        return bookSize;
    }

    @Override
    public Chapter.ChapterList getChapterList(int chapterIndex, int maxChapterSize) {
        return Chapter.ChapterList.fromJson(nativeGetChapterList(handle, chapterIndex, maxChapterSize));
    }

    @Override
    public PageInfo getCurrentPage() {
        return PageInfo.fromJson(nativeGetCurrentPage(handle));
    }

    @Override
    public PageProgressionDirection getDirection() {
        // The native side returns an int code, which PageProgressionDirection.valueOf maps to the
        // enum.
        return PageProgressionDirection.valueOf(nativeGetDirection(handle));
    }

    @Override
    public List<FontSpec> getFontFamilyList() {
        return FontSpec.parseList(nativeGetFontFamilyList(handle));
    }

    @Override
    public ImageInfo getImagePage(int start) {
        return ImageInfo.fromJson(nativeGetImagePage(handle, start));
    }

    @Override
    public long getLayoutTime(boolean clear) {
        return nativeGetLayoutTime(handle, clear);
    }

    @Override
    public boolean getLinkTarget(List<LinkInfo> linkList) {
        // A null or empty list returns false with no native call.
        if (linkList == null || linkList.isEmpty()) {
            return false;
        }
        List<LinkTarget> targetList = LinkTarget.parseList(nativeGetLinkTarget(handle, JsonUtils.toJson(linkList)));
        // Targets are matched to links by index, so a reply of a different length returns false
        // before any link is touched.
        if (targetList.size() != linkList.size()) {
            return false;
        }

        for (int i = 0; i < linkList.size(); i++) {
            // Sets each target on the caller's own LinkInfo objects, so the result reaches the
            // caller through the list, while the boolean only reports success.
            linkList.get(i).setTarget(targetList.get(i));
        }

        return true;
    }

    @Override
    public Metadata getMetadata() {
        return Metadata.fromJson(getMetadata(handle));
    }

    @Override
    public List<ImageInfo> getPageImages() {
        // Page images and page links both arrive in the ScreenData JSON shape, and each of these
        // two methods keeps just one list from it.
        return ScreenData.fromJson(nativeGetPageImages(handle)).getImageList();
    }

    @Override
    public List<LinkInfo> getPageLinks() {
        return ScreenData.fromJson(nativeGetPageLinks(handle)).getLinkList();
    }

    @Override
    public DataList.StringList getChapterIdList(int pageIndex, int maxPageSize) {
        return DataList.StringList.fromJson(getChapterIdList(handle, pageIndex, maxPageSize));
    }

    @Override
    public ScreenData getScreenData(TextRunParameter parameter) {
        return ScreenData.fromJson(nativeGetScreenData(handle, parameter.toJson()));
    }

    @Override
    public List<Sentence> getSentenceList(SentenceParameter parameter) {
        return Sentence.parseList(nativeGetSentenceList(handle, parameter.toJson()));
    }

    @Override
    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter tocParameter) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, tocParameter.toJson()));
    }

    @Override
    public String getText(int chapterStartPosition, int pageSize) {
        return nativeGetText(handle, chapterStartPosition, pageSize);
    }

    @Override
    public List<TextRun> getTextRunList(TextRunParameter parameter) {
        // Text runs use the same ScreenData reply shape as getScreenData, but only the run list is
        // returned.
        return ScreenData.fromJson(nativeGetTextRunList(handle, parameter.toJson())).getTextRunList();
    }

    @Override
    public boolean hasGrayArea(GrayAreaParameter parameter) {
        return nativeHasGrayArea(handle, parameter.toJson());
    }

    public boolean hasPrevPage(PageInfo pageInfo) {
        int startPositionInt = pageInfo.getStartPositionInt();
        // Unlike canGotoPage, the start must be strictly above 0. A page starting at 0 is always
        // left to the native check, while a start of 1 with bookSize 1000 returns true here.
        if (startPositionInt > 0 && startPositionInt < bookSize) {
            return true;
        }
        return nativeHasPrevPage(handle, pageInfo.toJson());
    }

    @Override
    public boolean isImagePage(int pageStartPosition) {
        return nativeIsImagePage(handle, pageStartPosition);
    }

    @Override
    public BookOpenResult open(OpenOptions openOptions) {
        BookOpenResult result = BookOpenResult.fromJson(nativeOpen(openOptions.toJson(), openOptions.getDrmCallback()));
        // handle and bookSize change only on OK. On any other error code the previous values
        // remain, and the result is still returned so the caller can read the error.
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
            bookSize = result.getBookSize();
        }
        return result;
    }

    public PageInfo prevPage(PageInfo pageInfo) {
        return PageInfo.fromJson(nativePrevPage(handle, pageInfo.toJson()));
    }

    @Override
    public Bitmap readBitmap(Resource resource) {
        return nativeReadBitmap(handle, resource.toJson());
    }

    @Override
    public Bitmap readCover() {
        return nativeReadCover(handle);
    }

    @Override
    public void recycleChapter(int chapterIndex) {
        // Two overloads release a chapter in native code: this one by index, the next one by
        // chapter id.
        nativeRecycleChapterByIndex(handle, chapterIndex);
    }

    @Override
    public void recycleChapter(String chapterId) {
        nativeRecycleChapter(handle, chapterId);
    }

    @Override
    public boolean setReaderTextStyle(ReaderTextStyle readerTextStyle) {
        return setReaderTextStyle(handle, readerTextStyle.toJson());
    }

    @Override
    public boolean setupDisplayMetrics(DisplayMetrics displayMetrics) {
        return setupDisplayMetrics(handle, displayMetrics.toJson());
    }

    @Override
    public boolean drawPage(PageInfo info, Bitmap bitmap) {
        return drawPage(handle, info.toJson(), bitmap);
    }

    @Override
    public boolean drawPage(Bitmap bitmap) {
        // Same native draw as the overload above, except that null is sent in place of the page
        // JSON.
        return drawPage(handle, null, bitmap);
    }

    @Override
    public List<SearchResult> search(SearchOptions searchOptions) {
        return ChapterSearchResult.parseList(nativeSearch(handle, searchOptions.toJson()));
    }

    @Override
    public NeoMobiNative forkForPagination() {
        // The fork is a separate instance with its own native handle and a copy of bookSize.
        // Closing one does not close the other.
        NeoMobiNative result = new NeoMobiNative();
        result.handle = nativeForkForPagination(handle);
        result.bookSize = bookSize;
        return result;
    }


    @Override
    public boolean hasNextPage(PageInfo pageInfo) {
        // This shortcut tests the page end, not its start. With bookSize 1000, a page ending at
        // 999 returns true, while one ending at 1000 asks native code.
        if (pageInfo.getStartPositionInt() >= 0 && pageInfo.getEndPositionInt() < bookSize) {
            return true;
        }
        return hasNextPage(handle, pageInfo.toJson());
    }

    @Override
    public PageInfo nextPage(PageInfo pageInfo) {
        // nextPage and gotoPage send the given page as JSON and return a fresh PageInfo parsed
        // from the native reply.
        return PageInfo.fromJson(nextPage(handle, pageInfo.toJson()));
    }

    @Override
    public PageInfo gotoPage(PageInfo pageInfo) {
        return PageInfo.fromJson(gotoPage(handle, pageInfo.toJson()));
    }

}
