// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): media objects for files given by path
// (a file: URI is turned into its path).
package com.onegravity.rteditor.api;

import android.content.Context;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

public class RTMediaFactoryImpl implements RTMediaFactory {

    private final Context mContext;

    public RTMediaFactoryImpl(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private static String path(String filePath) {
        if (filePath != null && filePath.startsWith("file://")) {
            return filePath.substring("file://".length());
        }
        return filePath;
    }

    @Override
    public RTImage createImage(String filePath) {
        return new RTImage(path(filePath));
    }

    @Override
    public RTAudio createAudio(String filePath) {
        return new RTAudio(path(filePath));
    }

    @Override
    public RTVideo createVideo(String filePath) {
        return new RTVideo(path(filePath));
    }
}
