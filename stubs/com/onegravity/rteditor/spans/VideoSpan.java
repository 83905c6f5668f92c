// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a video file in the text, shown as a box.
package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.media.RTVideo;

public class VideoSpan extends android.text.style.ImageSpan implements RTSpan<RTVideo> {

    private final RTVideo mVideo;

    public VideoSpan(RTVideo media) {
        super(ImageSpan.load(null));
        mVideo = media;
    }

    public RTVideo getVideo() {
        return mVideo;
    }

    @Override
    public RTVideo getValue() {
        return mVideo;
    }

    public String getFilePath(RTFormat format) {
        return mVideo.getFilePath(format);
    }
}
