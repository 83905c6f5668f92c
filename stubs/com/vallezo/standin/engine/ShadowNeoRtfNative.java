// Stand-in for the native methods of com.vallezo.engine.sdk.NeoRtfNative (native library engine_sdk, which no
// registry serves and a JVM cannot load): under Robolectric each one is answered by StandInEngine, the
// plain stand-in renderer, with the JSON the class parses.
package com.vallezo.standin.engine;

import android.graphics.Bitmap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vallezo.engine.sdk.NeoRtfNative", isInAndroidSdk = false)
public class ShadowNeoRtfNative {

    @Implementation
    protected void close(long a0) {
        StandInEngine.close(a0);
    }

    @Implementation
    protected boolean setupDisplayMetrics(long a0, String a1) {
        return StandInEngine.setupDisplayMetrics(a0, a1);
    }

    @Implementation
    protected long nativeForkForPagination(long a0) {
        return StandInEngine.fork(a0);
    }

    @Implementation
    protected boolean hasNextPage(long a0, String a1) {
        return StandInEngine.hasNextPage(a0, a1);
    }

    @Implementation
    protected String getChapterIdList(long a0, int a1, int a2) {
        return StandInEngine.chapterIdList(a0, a1, a2);
    }

    @Implementation
    protected void nativeRecycleChapter(long a0, String a1) {
        
    }

    @Implementation
    protected void nativeRecycleChapterByIndex(long a0, int a1) {
        
    }

    @Implementation
    protected String nextPage(long a0, String a1) {
        return StandInEngine.nextPage(a0, a1);
    }

    @Implementation
    protected boolean drawPage(long a0, String a1, Bitmap a2) {
        return StandInEngine.drawPage(a0, a1, a2);
    }

    @Implementation
    protected String gotoPage(long a0, String a1) {
        return StandInEngine.gotoPage(a0, a1);
    }

    @Implementation
    protected String nativePrevPage(long a0, String a1) {
        return StandInEngine.prevPage(a0, a1);
    }

    @Implementation
    protected String nativeGetChapterList(long a0, int a1, int a2) {
        return StandInEngine.chapterList(a0, a1, a2);
    }

    @Implementation
    protected boolean setReaderTextStyle(long a0, String a1) {
        return StandInEngine.setReaderTextStyle(a0, a1);
    }

    @Implementation
    protected String nativeFromPositionInt(long a0, String a1) {
        return StandInEngine.fromPositionInt(a0, a1);
    }

    @Implementation
    protected String nativeFromUtf8PositionInt(long a0, String a1) {
        return StandInEngine.fromPositionInt(a0, a1);
    }

    @Implementation
    protected String nativeCompatiblePosition(long a0, String a1) {
        return a1;
    }

    @Implementation
    protected void nativeAbortLayout(long a0) {
        
    }

    @Implementation
    protected void nativeAbortSearch(long a0) {
        
    }

    @Implementation
    protected boolean nativeCanGotoPage(long a0, String a1) {
        return StandInEngine.canGotoPage(a0, a1);
    }

    @Implementation
    protected String nativeGetCurrentPage(long a0) {
        return StandInEngine.currentPage(a0);
    }

    @Implementation
    protected String nativeGetPageLinks(long a0) {
        return StandInEngine.screenData(a0);
    }

    @Implementation
    protected boolean nativeHasPrevPage(long a0, String a1) {
        return StandInEngine.hasPrevPage(a0, a1);
    }

    @Implementation
    protected String getMetadata(long a0) {
        return StandInEngine.metadata(a0);
    }

    @Implementation
    protected String nativeOpen(String a0, @ClassName("com.vallezo.engine.sdk.DrmSDK") Object a1) {
        return StandInEngine.open(a0);
    }

    @Implementation
    protected Bitmap nativeReadBitmap(long a0, String a1) {
        return null;
    }

    @Implementation
    protected String nativeSearch(long a0, String a1) {
        return StandInEngine.search(a0, a1);
    }

    @Implementation
    protected String nativeGetTableOfContent(long a0, String a1) {
        return StandInEngine.tableOfContent(a0, a1);
    }

    @Implementation
    protected Bitmap nativeReadCover(long a0) {
        return null;
    }

    @Implementation
    protected String nativeGetFontFamilyList(long a0) {
        return "[]";
    }

    @Implementation
    protected int nativeGetDirection(long a0) {
        return 0;
    }

    @Implementation
    protected String nativeGetText(long a0, int a1, int a2) {
        return StandInEngine.text(a0, a1, a2);
    }

    @Implementation
    protected String nativeGetScreenData(long a0, String a1) {
        return StandInEngine.screenData(a0);
    }

    @Implementation
    protected String nativeGetSentenceList(long a0, String a1) {
        return StandInEngine.sentenceList(a0, a1);
    }

    @Implementation
    protected String nativeGetTextRunList(long a0, String a1) {
        return StandInEngine.screenData(a0);
    }

    @Implementation
    protected boolean nativeHasGrayArea(long a0, String a1) {
        return false;
    }

    @Implementation
    protected String nativeGetPageImages(long a0) {
        return StandInEngine.screenData(a0);
    }

    @Implementation
    protected boolean nativeIsImagePage(long a0, int a1) {
        return false;
    }

    @Implementation
    protected String nativeGetImagePage(long a0, int a1) {
        return null;
    }

    @Implementation
    protected String nativeGetLinkTarget(long a0, String a1) {
        return "[]";
    }

    @Implementation
    protected long nativeGetLayoutTime(long a0, boolean a1) {
        return 0;
    }
}
