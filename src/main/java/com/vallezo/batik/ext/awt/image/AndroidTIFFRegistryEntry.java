/*
 * Registry entry for TIFF that recognizes streams by either of two four-byte signatures at offset
 * zero, plus the tiff and tif extensions and MIME types. Because the TIFF decoder reads from a
 * file, handleStream starts a thread that copies the stream to a temporary file, decodes it with
 * TiffBitmapFactory, deletes the file and wraps the bitmap in an AndroidRable. Until that
 * finishes, the caller holds a DeferRable, and its source becomes the broken-link image if any
 * step fails.
 */
package com.vallezo.batik.ext.awt.image;

import android.graphics.Bitmap;

import com.vallezo.batik.ext.awt.image.renderable.AndroidRable;
import com.vallezo.common.util.FileUtils;
import com.drarorix.android.AndroidImage;

import java.io.File;
import java.io.InputStream;

import org.apache.batik.ext.awt.image.renderable.DeferRable;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.util.ParsedURL;
import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public class AndroidTIFFRegistryEntry extends AndroidImageRegistryEntry {

    static final byte[] sig1 = new byte[]{
            0x49, 0x49, 0x2A, 0x00
    };

    static final byte[] sig2 = new byte[]{
            0x4D, 0x4D, 0x00, 0x2A
    };

    /**
     * Both signatures are tested at offset 0, and a match on either one selects this entry.
     */
    static MagicNumber magicNumbers[] = new MagicNumber[]{
            new MagicNumber(0, sig1),
            new MagicNumber(0, sig2),
    };

    static final String[] exts = {
            "tiff", "tif"
    };
    static final String[] mimeTypes = {
            "image/tiff", "image/tif"
    };

    public AndroidTIFFRegistryEntry() {
        super("TIFF", exts, mimeTypes, magicNumbers);
    }

    /**
     * Returns null when the copy to disk fails or when decoding yields no bitmap, and in both
     * cases the temporary file has already been deleted.
     */
    private Filter readTiff(InputStream inputStream) {
        File file = FileUtils.createTempFile("tif", null);
        if (!FileUtils.saveToFile(inputStream, file)) {
            FileUtils.deleteFile(file);
            return null;
        }
        TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
        // This requests a full decode rather than a bounds-only pass, so that decodeFile returns
        // actual pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = TiffBitmapFactory.decodeFile(file, options);
        FileUtils.deleteFile(file);
        if (bitmap == null) {
            return null;
        }
        return new AndroidRable(new AndroidImage(bitmap));
    }

    @Override
    public Filter handleStream(final InputStream inIS,
                               final ParsedURL origURL,
                               boolean needRawData) {
        final DeferRable dr = new DeferRable();

        final String errCode;
        final Object[] errParam;
        if (origURL != null) {
            errParam = new Object[]{getFormatName(), origURL};
            errCode = "url.format.unreadable";
        } else {
            errParam = new Object[]{getFormatName()};
            errCode = "stream.format.unreadable";
        }

        Thread t = new Thread() {
            @Override
            public void run() {
                Filter filt = readTiff(inIS);
                if (filt == null) {
                    filt = ImageTagRegistry.getBrokenLinkImage(AndroidTIFFRegistryEntry.this, errCode, errParam);
                }
                dr.setSource(filt);
            }
        };
        t.start();
        return dr;
    }
}
