// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a media file (Image) in the text.
package com.onegravity.rteditor.api.media;

import com.onegravity.rteditor.api.format.RTFormat;

import java.io.File;

public class RTImage {

    private final String mFilePath;

    public RTImage(String filePath) {
        mFilePath = filePath;
    }

    /** In HTML the file is given as a file URI, otherwise as its path. */
    public String getFilePath(RTFormat format) {
        if (mFilePath == null) {
            return null;
        }
        return format == RTFormat.HTML ? "file://" + mFilePath : mFilePath;
    }

    public String getFileName() {
        return mFilePath == null ? null : new File(mFilePath).getName();
    }

    public boolean exists() {
        return mFilePath != null && new File(mFilePath).exists();
    }
}
