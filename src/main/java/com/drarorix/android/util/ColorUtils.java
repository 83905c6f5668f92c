/*
 * Converts pixel data between Android's packed ARGB ints, one int per pixel, and AWT raster sample
 * arrays, one int per band per pixel. The raster's sample model chooses the path. Single-band
 * rasters pass the array through unchanged. A SinglePixelPackedSampleModel uses its bit offsets.
 * Any other model assumes one byte per channel in R, G, B[, A] order. It also converts Color
 * arrays to ints, reads an alpha from a Composite and swaps red and blue.
 */
package com.drarorix.android.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;

import sun.java2d.loops.XORComposite;

public class ColorUtils {
    public static final String TAG = "ColorUtils";
    public static final int OPAQUE = 255;



    /**
     * Android-to-AWT direction. For one band, the same array is returned, not a copy.
     */
    public static int[] toJavaPixels(Raster raster, int[] pixelArray) {
        SampleModel model = raster.getSampleModel();
        int bandCount = model.getNumBands();
        if (bandCount == 1) {
            return pixelArray;
        }
        if (model instanceof SinglePixelPackedSampleModel) {
            SinglePixelPackedSampleModel smodel = (SinglePixelPackedSampleModel) model;
            return toJavaPixels(pixelArray, smodel.getBitMasks(), smodel.getBitOffsets(), smodel.getSampleSize(), bandCount);
        }
        return toJavaPixels(pixelArray, bandCount);
    }

    /**
     * AWT-to-Android direction. An IndexColorModel is checked first, because indexed rasters are
     * single-band and would otherwise pass through as raw palette indices.
     */
    public static int[] toAndroidPixels(Raster raster, ColorModel colorModel, int[] pixelArray) {
        if (colorModel instanceof IndexColorModel) {
            return toAndroidPixels((IndexColorModel) colorModel, pixelArray);
        }
        SampleModel model = raster.getSampleModel();
        int bandCount = model.getNumBands();
        if (bandCount == 1) {
            return pixelArray;
        }
        if (model instanceof SinglePixelPackedSampleModel) {
            SinglePixelPackedSampleModel smodel = (SinglePixelPackedSampleModel) model;
            return toAndroidPixels(pixelArray, smodel.getBitMasks(), smodel.getBitOffsets(), bandCount);
        }
        return toAndroidPixels(pixelArray, bandCount);
    }

    /**
     * Each band's slot is its bit offset divided by its sample size, with slots 0 and 2 swapped.
     * With 8-bit samples and offsets 16, 8 and 0, red (offset 16, pos 2) goes to slot 0, green to
     * slot 1 and blue (pos 0) to slot 2. An offset of 24 gives slot 3.
     */
    private static int[] toJavaPixels(int[] pixelArray, int[] bitMasks, int[] bitOffsets, int[] sizeOffsets, int bandCount) {
        int[] newPixels = new int[pixelArray.length * bandCount];
        for (int i = 0; i < pixelArray.length; i++) {
            int pixel = pixelArray[i];
            for (int a = 0; a < bandCount; a++) {
                int pos = bitOffsets[a] / sizeOffsets[a];
                if (pos == 0) {
                    int r = (pixel >> bitOffsets[a]) & 0xFF;
                    newPixels[i * bandCount + 2] = r;
                } else {
                    if (pos == 2) {
                        int b = (pixel >> bitOffsets[a]) & 0xFF;
                        newPixels[i * bandCount] = b;
                    } else {
                        newPixels[i * bandCount + pos] = (pixel >> bitOffsets[a]) & 0xFF;
                    }
                }
            }
        }
        return newPixels;
    }

    private static int[] toAndroidPixels(IndexColorModel colorModel, int[] pixelArray) {
        int[] result = new int[pixelArray.length];
        for (int i = 0; i < pixelArray.length; i++) {
            result[i] = colorModel.getRGB(pixelArray[i]);
        }
        return result;
    }

    private static int[] toAndroidPixels(int[] pixelArray, int[] bitMasks, int[] bitOffsets, int bandCount) {
        // Each output pixel packs bandCount consecutive samples, each shifted to its band's offset
        // and masked. With three bands, alpha is forced opaque, so samples (255,128,0) at offsets
        // 16, 8 and 0 give 0xFFFF8000.
        int[] newPixels = new int[pixelArray.length / bandCount];
        for (int i = 0; i < newPixels.length; i++) {
            int value = 0;
            for (int a = 0; a < bandCount; a++) {
                int index = i * bandCount + a;
                int alpha = pixelArray[index] & 0xFF;
                int ca = alpha << bitOffsets[a];
                value = value | (ca & bitMasks[a]);
            }
            if (bandCount <= 3) {
                value = value | ((int) OPAQUE << 24);
            }
            newPixels[i] = value;
        }
        return newPixels;
    }

    /**
     * The first three samples are packed high to low as R<<16, G<<8 and B. A fourth sample becomes
     * alpha; otherwise alpha is 255. Any further bands are ignored.
     */
    private static int[] toAndroidPixels(int[] pixelArray, int bandCount) {
        int[] newPixels = new int[pixelArray.length / bandCount];
        int limitedBandCount = Math.min(bandCount, 3);
        for (int i = 0; i < newPixels.length; i++) {
            int value = 0;
            for (int a = 0; a < limitedBandCount; a++) {
                int index = i * bandCount + a;
                int alpha = pixelArray[index] & 0xFF;
                int offset = (limitedBandCount - a - 1) * 8;
                int ca = alpha << offset;
                value = value | ca;
            }
            int b = bandCount <= 3 ? (int) OPAQUE << 24 : pixelArray[i * bandCount + 3] << 24;
            value = value | b;
            newPixels[i] = value;
        }
        return newPixels;
    }

    /**
     * Inverse of the unpacked path above. Bits 16-23 go to slot 0, 8-15 to slot 1 and 0-7 to slot
     * 2, and alpha goes to slot 3 only when there are exactly four bands. Any other extra slots
     * stay 0.
     */
    private static int[] toJavaPixels(int[] pixelArray, int bandCount) {
        int[] newPixels = new int[pixelArray.length * bandCount];
        int limitedBandCount = Math.min(bandCount, 3);
        for (int i = 0; i < pixelArray.length; i++) {
            int value = pixelArray[i];
            for (int a = 0; a < limitedBandCount; a++) {
                int offset = (limitedBandCount - a - 1) * 8;
                int color = (value>>offset) & 0xFF;
                newPixels[i * bandCount + a] = color;
            }
            if (bandCount == 4) {
                newPixels[i * bandCount + 3] = (value>>24) & 0xFF;
            }
        }
        return newPixels;
    }

    /**
     * Swaps bits 0-7 with bits 16-23 in place, keeping alpha and green, and returns the same
     * array. For example, 0xFF112233 becomes 0xFF332211.
     */
    public static int[] BGRToRGB(int[] pixelArray) {
        for (int i = 0; i < pixelArray.length; i++) {
            int src = pixelArray[i];
            int a = ((src >> 24) & 0xFF) << 24;
            int rgb = (src & 0xFF) << 16;
            int mg =  (src >> 8) & 0xFF;
            int mgv = mg << 8;
            int mb = src >> 16 & 0xFF;
            pixelArray[i] = rgb | a | mgv | mb;
        }
        return pixelArray;
    }


    /**
     * Returns 255 for a null or unrecognized composite. An AlphaComposite's 0..1 alpha is scaled
     * and truncated, so 0.5 gives 127.
     */
    public static int getAlphaFromComposite(Composite composite) {
        if (composite == null) {
            return OPAQUE;
        }
        if (composite instanceof AlphaComposite) {
            AlphaComposite alphaComposite = (AlphaComposite) composite;
            return (int) Math.min(alphaComposite.getAlpha() * 255, 255);
        }
        if (composite instanceof XORComposite) {
            return ((XORComposite) composite).getXorColor().getAlpha();
        }

        return OPAQUE;
    }


    /**
     * Each Color becomes its packed sRGB ARGB int, in the same order.
     */
    public static int[] toColorInt(Color[] array) {
        int[] newC = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            newC[i] = array[i].getRGB();
        }
        return newC;
    }

    /**
     * Single-band rasters return the input unchanged. Otherwise the output holds bandCount ints
     * per pixel. For packed models, each sample is the pixel shifted right by the band's bit
     * offset and then ANDed with that band's bit mask.
     */
    public static int[] toRasterPixels(Raster raster, int[] pixels) {
        int bandCount = raster.getNumBands();
        if (bandCount == 1) {
            return pixels;
        }
        SampleModel model = raster.getSampleModel();
        int[] newPixels = new int[pixels.length * bandCount];
        if (model instanceof SinglePixelPackedSampleModel) {
            SinglePixelPackedSampleModel smodel = (SinglePixelPackedSampleModel) model;
            int[] bitMasks = smodel.getBitMasks();
            int[] bitOffsets = smodel.getBitOffsets();
            for (int i = 0; i < pixels.length; i++) {
                int pixel = pixels[i];
                for (int a = 0; a < bandCount; a++) {
                    int r = (pixel >> bitOffsets[a]) & bitMasks[a];
                    newPixels[i * bandCount + a] = r;
                }
            }
            return newPixels;
        }
        for (int i = 0; i < pixels.length; i++) {
            int value = 0;
            for (int a = 0; a < bandCount; a++) {
                int offset = (bandCount - a - 1) * 8;
                int color = (value>>offset) & 0xFF;
                newPixels[i * bandCount + a] = color;
            }
        }
        return newPixels;
    }


}
