/*
 * Wraps a native reading engine for a single opened book. Each public method passes the stored
 * handle to a private native method, sending arguments as JSON strings or plain ints and parsing
 * the JSON reply into SDK model objects. open must succeed first: it stores the handle and book
 * size that every later call depends on, and close releases the handle and resets both. The stored
 * book size lets canGotoPage, hasNextPage and hasPrevPage answer positions inside the book in Java
 * without a native call.
 */
package com.vallezo.engine.sdk;

import android.graphics.Bitmap;

import java.util.List;

public class NeoFBNative implements NeoBaseNative {
    /**
     * Native pointer from a successful open. It is 0 until then and is set back to 0 by close, and
     * each native call receives it as its first argument.
     */
    private long handle;
    /**
     * Book length in the same integer units as PageInfo start and end positions, as reported by
     * open. While it is 0, no position satisfies the range checks below, so those questions always
     * go to native code.
     */
    private int bookSize = 0;

    public NeoFBNative() {}

    public void abortLayout() { nativeAbortLayout(handle); }
    public void abortSearch() { nativeAbortSearch(handle); }
    /**
     * With bookSize 500, a page starting at 499 returns true at once, while a page starting at 500
     * or at -1 is serialized and decided by nativeCanGotoPage.
     */
    public boolean canGotoPage(PageInfo currentPage) {
        // positions inside the book are answered without asking the native side
        if (currentPage.getStartPositionInt() >= 0 && currentPage.getStartPositionInt() < bookSize) {
            return true;
        }
        return nativeCanGotoPage(handle, currentPage.toJson());
    }
    /**
     * The whole list goes out as one JSON array and the reply is parsed into a new list, so the
     * input objects are not modified.
     */
    public List<CompatiblePosition> compatiblePosition(List<CompatiblePosition> compatiblePositionList) {
        String pinPositionRsp = nativeCompatiblePosition(handle, JsonUtils.toJson(compatiblePositionList));
        return CompatiblePosition.parseList(pinPositionRsp);
    }
    /**
     * Calling this repeatedly is harmless. The handle check skips the native release when nothing
     * is open, and zeroing the handle afterwards keeps a second call from releasing the same
     * pointer again.
     */
    public void close() {
        bookSize = 0;
        if (handle != 0) {
            close(handle);
        }
        handle = 0;
    }
    /**
     * The converter receives primitive copies of the handle and book size as they are now, so a
     * later close or open on this object does not change the values it holds.
     */
    public NeoPDFConverterNative createPDFConverter() { return new NeoPDFConverterNative(handle, bookSize); }
    public boolean drawPage(PageInfo currentPage, Bitmap bitmap) {
        return drawPage(handle, currentPage.toJson(), bitmap);
    }
    /**
     * Sends null instead of page JSON, leaving the native side to decide which page to render.
     */
    public boolean drawPage(Bitmap bitmap) {
        return drawPage(handle, null, bitmap);
    }
    /**
     * Converts all positions in one native round trip: one JSON array in, one out.
     */
    public List<PinPosition> fromPositionInt(List<Integer> positionList) {
        String pinPositionRsp = nativeFromPositionInt(handle, JsonUtils.toJson(positionList));
        return PinPosition.parseList(pinPositionRsp);
    }
    public List<PinPosition> fromUtf8PositionInt(List<Integer> utf8PositionList) {
        String pinPositionRsp = nativeFromUtf8PositionInt(handle, JsonUtils.toJson(utf8PositionList));
        return PinPosition.parseList(pinPositionRsp);
    }
    public int getBookSize() {
        return bookSize;
    }
    public DataList.StringList getChapterIdList(int startIndex, int endIndex) {
        String idListJson = getChapterIdList(handle, startIndex, endIndex);
        return DataList.StringList.fromJson(idListJson);
    }
    public Chapter.ChapterList getChapterList(int startIndex, int endIndex) {
        String chapterListJson = nativeGetChapterList(handle, startIndex, endIndex);
        return Chapter.ChapterList.fromJson(chapterListJson);
    }
    public PageInfo getCurrentPage() {
        return PageInfo.fromJson(nativeGetCurrentPage(handle));
    }
    public PageProgressionDirection getDirection() {
        return PageProgressionDirection.valueOf(nativeGetDirection(handle));
    }
    public List<FontSpec> getFontFamilyList() {
        return FontSpec.parseList(nativeGetFontFamilyList(handle));
    }
    public ImageInfo getImagePage(int position) {
        return ImageInfo.fromJson(nativeGetImagePage(handle, position));
    }
    public long getLayoutTime(boolean lastPageOnly) {
        return nativeGetLayoutTime(handle, lastPageOnly);
    }
    public Metadata getMetadata() { return Metadata.fromJson(getMetadata(handle)); }
    /**
     * Assigns targets to the caller's LinkInfo objects in place and reports whether it did. Null
     * or empty input returns false without a native call. Targets are matched to links only by
     * index, so a reply of a different length, such as 2 targets for 3 links, assigns nothing and
     * returns false.
     */
    public boolean getLinkTarget(List<LinkInfo> linkList) {
        if (linkList == null || linkList.isEmpty()) {
            return false;
        }

        String rsp = nativeGetLinkTarget(handle, JsonUtils.toJson(linkList));
        List<LinkTarget> targetList = LinkTarget.parseList(rsp);

        if (targetList.size() != linkList.size()) {
            return false;
        }

        for (int i = 0; i < linkList.size(); i++) {
            linkList.get(i).setTarget(targetList.get(i));
        }
        return true;
    }
    /**
     * The native reply has the ScreenData shape, and only the image list is kept; getPageLinks and
     * getTextRunList read other lists from the same shape.
     */
    public List<ImageInfo> getPageImages() {
        ScreenData screenData = ScreenData.fromJson(nativeGetPageImages(handle));
        return screenData.getImageList();
    }
    public List<LinkInfo> getPageLinks() {
        ScreenData screenData = ScreenData.fromJson(nativeGetPageLinks(handle));
        return screenData.getLinkList();
    }
    public ScreenData getScreenData(TextRunParameter param) {
        return ScreenData.fromJson(nativeGetScreenData(handle, param.toJson()));
    }
    public List<Sentence> getSentenceList(SentenceParameter param) {
        String sentenceListJson = nativeGetSentenceList(handle, param.toJson());
        return Sentence.parseList(sentenceListJson);
    }
    public TableOfContent.EntryList getTableOfContent(TableOfContent.TocParameter param) {
        return TableOfContent.EntryList.fromJson(nativeGetTableOfContent(handle, param.toJson()));
    }
    public String getText(int startPosition, int endPosition) {
        return nativeGetText(handle, startPosition, endPosition);
    }
    public List<TextRun> getTextRunList(TextRunParameter param) {
        String textRunList = nativeGetTextRunList(handle, param.toJson());
        ScreenData screenData = ScreenData.fromJson(textRunList);
        return screenData.getTextRunList();
    }
    public PageInfo gotoPage(PageInfo currentPage) {
        return PageInfo.fromJson(gotoPage(handle, currentPage.toJson()));
    }
    public boolean hasGrayArea(GrayAreaParameter param) {
        return nativeHasGrayArea(handle, param.toJson());
    }
    public boolean hasNextPage(PageInfo currentPage) {
        // a page ending inside the book always has a successor
        if (currentPage.getStartPositionInt() >= 0 && currentPage.getEndPositionInt() < bookSize) {
            return true;
        }
        return hasNextPage(handle, currentPage.toJson());
    }
    /**
     * Start must be strictly positive here because a page starting at 0 has no predecessor in
     * range. With bookSize 800, start 1 returns true, while start 0 and start 800 fall through to
     * nativeHasPrevPage.
     */
    public boolean hasPrevPage(PageInfo pageInfo) {
        if (pageInfo.getStartPositionInt() > 0 && pageInfo.getStartPositionInt() < bookSize) {
            return true;
        }
        return nativeHasPrevPage(handle, pageInfo.toJson());
    }
    public boolean isImagePage(int position) { return nativeIsImagePage(handle, position); }
    /**
     * Handle and bookSize change only when the result reports HandleErrorCode.OK. On any other
     * error this object keeps whatever it held before, and the result is returned either way so
     * the caller can read the error.
     */
    public BookOpenResult open(OpenOptions options) {
        String resultJson = nativeOpen(options.toJson(), options.getDrmCallback());
        BookOpenResult result = BookOpenResult.fromJson(resultJson);
        if (result.getErr() == HandleErrorCode.OK) {
            handle = result.getHandle();
            bookSize = result.getBookSize();
        }
        return result;
    }
    public PageInfo nextPage(PageInfo currentPage) {
        return PageInfo.fromJson(nextPage(handle, currentPage.toJson()));
    }
    public PageInfo prevPage(PageInfo currentPage) {
        return PageInfo.fromJson(nativePrevPage(handle, currentPage.toJson()));
    }
    public Bitmap readBitmap(Resource resource) {
        return nativeReadBitmap(handle, resource.toJson());
    }
    public Bitmap readCover() {
        return nativeReadCover(handle);
    }
    public List<SearchResult> search(SearchOptions option) {
        return ChapterSearchResult.parseList(nativeSearch(handle, option.toJson()));
    }

    /**
     * Builds a separate wrapper around a new handle derived from this one and copies bookSize so
     * the child's range checks match. The child's handle field is its own, so closing one object
     * clears only that object's field.
     */
    public NeoFBNative forkForPagination() {
        NeoFBNative child = new NeoFBNative();
        child.handle = nativeForkForPagination(handle);
        child.bookSize=this.bookSize;
        return child;
    }

    /**
     * Chapters can be released either by index or by id through the two overloads.
     */
    public void recycleChapter(int chapterIndex) {
        nativeRecycleChapterByIndex(handle, chapterIndex);
    }
    public void recycleChapter(String chapterId) {
        nativeRecycleChapter(handle, chapterId);
    }

    public boolean setReaderTextStyle(ReaderTextStyle style) {
        return setReaderTextStyle(handle, style.toJson());
    }

    public boolean setupDisplayMetrics(DisplayMetrics metrics) {
        return setupDisplayMetrics(handle, metrics.toJson());
    }

    /**
     * Native methods that share a name with a public method are separate overloads, distinguished
     * by the leading long handle parameter.
     */
    private native long nativeForkForPagination(long handle);

    private native void close(long handle);
    private native boolean drawPage(long handle, String pageInfo, Bitmap bitmap);
    private native String getChapterIdList(long handle, int startIndex, int endIndex);
    private native String getMetadata(long handle);
    private native String gotoPage(long handle, String currentPage);
    private native boolean hasNextPage(long handle, String currentPage);
    private native String nextPage(long handle, String currentPage);
    private native boolean setReaderTextStyle(long handle, String p_Style);
    private native boolean setupDisplayMetrics(long handle, String displayMetrics);

    private native void nativeAbortLayout(long handle);
    private native void nativeAbortSearch(long handle);
    private native boolean nativeCanGotoPage(long handle, String currentPage);
    private native String nativeCompatiblePosition(long handle, String compatiblePositionList);
    private native String nativeFromPositionInt(long handle, String posIntList);
    private native String nativeFromUtf8PositionInt(long handle, String posIntUtf8List);
    private native String nativeGetChapterList(long handle, int startIndex, int endIndex);
    private native String nativeGetCurrentPage(long handle);
    private native int nativeGetDirection(long handle);
    private native String nativeGetFontFamilyList(long handle);
    private native String nativeGetImagePage(long handle, int position);
    private native long nativeGetLayoutTime(long handle, boolean lastPageOnly);
    private native String nativeGetLinkTarget(long handle, String rsp);
    private native String nativeGetPageImages(long handle);
    private native String nativeGetPageLinks(long handle);
    private native String nativeGetScreenData(long handle, String param);
    private native String nativeGetSentenceList(long handle, String param);
    private native String nativeGetTableOfContent(long handle, String param);
    private native String nativeGetText(long handle, int start, int end);
    private native String nativeGetTextRunList(long handle, String param);
    private native boolean nativeHasGrayArea(long handle, String param);
    private native boolean nativeHasPrevPage(long handle, String currentPage);
    private native boolean nativeIsImagePage(long handle, int position);
    private native String nativeOpen(String options, DrmSDK callback);
    private native String nativePrevPage(long handle, String currentPage);
    private native Bitmap nativeReadBitmap(long handle, String resource);
    private native Bitmap nativeReadCover(long handle);
    private native String nativeSearch(long handle, String option);
    private native void nativeRecycleChapter(long handle, String chapterId);
    private native void nativeRecycleChapterByIndex(long handle, int chapterIndex);

}
