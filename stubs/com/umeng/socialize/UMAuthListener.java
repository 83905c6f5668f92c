// Stand-in for Umeng Share (com.umeng.umsdk:share-core, not served): told how a sign-in with a platform went.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA media);

    void onComplete(SHARE_MEDIA media, int code, Map<String, String> data);

    void onError(SHARE_MEDIA media, int code, Throwable throwable);

    void onCancel(SHARE_MEDIA media, int code);
}
