// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): an image file shown in the text (a grey
// box when the file can't be read).
package com.onegravity.rteditor.spans;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.media.RTImage;

public class ImageSpan extends android.text.style.ImageSpan implements RTSpan<RTImage> {

    private final RTImage mImage;

    public ImageSpan(RTImage image) {
        super(load(image.getFilePath(RTFormat.PLAIN_TEXT)));
        mImage = image;
    }

    /** The file's picture, or a 48 x 48 grey placeholder. */
    static Drawable load(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        Drawable d;
        if (bitmap != null) {
            d = new BitmapDrawable(Resources.getSystem(), bitmap);
            d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            d = new ColorDrawable(Color.LTGRAY);
            d.setBounds(0, 0, 48, 48);
        }
        return d;
    }

    public RTImage getImage() {
        return mImage;
    }

    @Override
    public RTImage getValue() {
        return mImage;
    }
}
