/*
 * Base for Batik image-registry entries that decode streams through ImageUtils and wrap the result
 * in an AndroidRable. Both constructors register with priority 900 and hand the format name,
 * extensions, MIME types and magic numbers to Batik's magic-number matching. handleStream returns
 * a DeferRable at once and decodes on a newly started thread, which later fills in the deferred
 * source.
 */
package com.vallezo.batik.ext.awt.image;

import com.vallezo.batik.ext.awt.image.renderable.AndroidRable;
import com.drarorix.android.AndroidImage;
import com.drarorix.android.util.ImageUtils;

import java.io.InputStream;

import org.apache.batik.ext.awt.image.renderable.DeferRable;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.ext.awt.image.spi.MagicNumberRegistryEntry;
import org.apache.batik.util.ParsedURL;

public abstract class AndroidImageRegistryEntry extends
        MagicNumberRegistryEntry {

    public AndroidImageRegistryEntry(String fname, String[] exts,
                                     String[] mimeTypes, MagicNumber[] magicNumbers) {
        super(fname, 900, exts, mimeTypes, magicNumbers);
    }

    /**
     * Constructor for Single Magic Number case.
     */
    public AndroidImageRegistryEntry(String fname, String ext, String mimeType,
                                     int magicOffset, byte[] magicNumber) {
        super(fname, 900, ext, mimeType, magicOffset, magicNumber);
    }

    @Override
    public Filter handleStream(final InputStream inIS,
                               final ParsedURL origURL,
                               boolean needRawData) {
        final DeferRable dr = new DeferRable();

        // The error code and its parameters are fixed before the thread starts so that the worker
        // can capture them as finals. With a URL, the message carries both the format name and the
        // URL; otherwise it carries only the format name.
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

                AndroidImage image = ImageUtils.read(inIS);
                Filter filt;
                // A null result from ImageUtils.read counts as unreadable and yields Batik's
                // broken-link image instead.
                if (image == null) {
                    filt = ImageTagRegistry.getBrokenLinkImage
                            (AndroidImageRegistryEntry.this, errCode, errParam);
                } else {
                    filt = new AndroidRable(image);
                }
                dr.setSource(filt);
            }
        };
        t.start();

        return dr;
    }
}
