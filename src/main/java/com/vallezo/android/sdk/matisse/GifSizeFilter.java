/*
 * Passes width, height and size bounds to its parent and reports MimeType.ofGif() as the types it
 * constrains.
 */
package com.vallezo.android.sdk.matisse;

import java.util.Set;

public class GifSizeFilter extends ImageSizeFilter {
    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        super(minWidth, minHeight, maxSize);
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return MimeType.ofGif();
    }
}
