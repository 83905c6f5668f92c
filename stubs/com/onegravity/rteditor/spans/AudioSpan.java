// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): a audio file in the text, shown as a box.
package com.onegravity.rteditor.spans;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.media.RTAudio;

public class AudioSpan extends android.text.style.ImageSpan implements RTSpan<RTAudio> {

    private final RTAudio mAudio;

    public AudioSpan(RTAudio media) {
        super(ImageSpan.load(null));
        mAudio = media;
    }

    public RTAudio getAudio() {
        return mAudio;
    }

    @Override
    public RTAudio getValue() {
        return mAudio;
    }

    public String getFilePath(RTFormat format) {
        return mAudio.getFilePath(format);
    }
}
