package com.vallezo.galaxy.booxreader.common.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The API class Glide's annotation processor names after ReaderAppGlideModule's glideName: loads in
 * this app start here, and Glide set up through GeneratedAppGlideModuleImpl serves them, with the
 * loaders ReaderAppGlideModule registers.
 */
public final class GlideReader {
    private GlideReader() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull View view) {
        return Glide.with(view);
    }
}
