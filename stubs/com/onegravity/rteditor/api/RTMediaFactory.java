// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): makes the media objects for files in
// the text.
package com.onegravity.rteditor.api;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

public interface RTMediaFactory {

    RTImage createImage(String filePath);

    RTAudio createAudio(String filePath);

    RTVideo createVideo(String filePath);
}
