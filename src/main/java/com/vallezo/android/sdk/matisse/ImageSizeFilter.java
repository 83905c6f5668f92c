/*
 * Passes width, height and size bounds to SizeFilter and reports MimeType.ofImage() as the types
 * it constrains.
 */
package com.vallezo.android.sdk.matisse;

import java.util.Set;

public class ImageSizeFilter extends SizeFilter {
    public ImageSizeFilter(int minWidth, int minHeight, int maxSize) {
        super(minWidth, minHeight, maxSize);
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }
}
