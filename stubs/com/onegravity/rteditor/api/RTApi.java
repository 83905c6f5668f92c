// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): what an RTManager works with: the
// context, the host proxy and the media factory.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    private final Context mContext;
    private final RTProxy mRTProxy;
    private final RTMediaFactory mMediaFactory;

    public RTApi(Context context, RTProxy rtProxy, RTMediaFactory mediaFactory) {
        mContext = context;
        mRTProxy = rtProxy;
        mMediaFactory = mediaFactory;
    }

    public Context getContext() {
        return mContext;
    }

    public RTProxy getRTProxy() {
        return mRTProxy;
    }

    public RTMediaFactory getMediaFactory() {
        return mMediaFactory;
    }
}
